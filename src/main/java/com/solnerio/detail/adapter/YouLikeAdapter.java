/*
 * Lays out recommended products two per row: row n shows items 2n and 2n+1 in a left and a right
 * column. A lone item fills the left column of a single row, and the right column is hidden. Each
 * column layout carries its item index as a tag, and the shared YouLikeClickListener forwards that
 * index to the handler passed in. Image URLs come from two helpers that prefix a relative picture
 * or thumbnail path.
 */
package com.solnerio.detail.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.YouLikeBean.YouLikeItem;
import com.solnerio.constants.CommonSettings;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.ToolUtil;

import java.util.List;

public abstract class YouLikeAdapter extends BaseAdapter{

	private final LayoutInflater inflater;
	/**
	 * Public and read directly by getCount and getView on every call, so any change to it must be
	 * followed by notifyDataSetChanged.
	 */
	public  List<YouLikeItem> items;
	private final Context context;
	/**
	 * Package-private so that YouLikeClickListener can send click messages through it.
	 */
	final Handler handler;
	private final View.OnClickListener itemClickListener;

	public YouLikeAdapter(Context context,List<YouLikeItem> datas,Handler handler) {
		itemClickListener = new YouLikeClickListener(this);
		this.context=context;
		inflater = LayoutInflater.from(context);
		items=datas;
		this.handler=handler;
	}

	@Override
	public int getCount() {
		// One item gives one row. More items give size/2 rows by integer division, so 5 items give
		// 2 rows showing items 0 to 3. Zero items give zero rows.
		return items.size()!=1?(items.size()>1?items.size()/2:items.size()):1;

	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers cannot look up items through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.grid_you_like_item_new, null);
			holder.leftLayout= (LinearLayout) convertView.findViewById(R.id.linear_left);
			holder.rightLayout= (LinearLayout) convertView.findViewById(R.id.linear_right);
			holder.leftLayout.setOnClickListener(itemClickListener);
			holder.rightLayout.setOnClickListener(itemClickListener);
			holder.leftImage = (SimpleDraweeView) convertView.findViewById(R.id.goods_img_id1);
			holder.leftTitle = (TextView) convertView.findViewById(R.id.minute_id1);
			holder.leftPrice = (TextView) convertView.findViewById(R.id.price_id1);
			holder.leftSales = (TextView) convertView.findViewById(R.id.deal_number_id1);
			holder.rightImage = (SimpleDraweeView) convertView.findViewById(R.id.goods_img_id2);
			holder.rightTitle = (TextView) convertView.findViewById(R.id.minute_id2);
			holder.rightPrice = (TextView) convertView.findViewById(R.id.price_id2);
			holder.rightSales = (TextView) convertView.findViewById(R.id.deal_number_id2);
			// The context must be an Activity, because it is cast to one to read the display
			// width.
			int screenWidthPx = ToolUtil.getDisplayWidth((Activity) context);
			// Each column is half of the screen width minus 30dp, and the image height keeps a
			// 320:218 width-to-height ratio. Example: a 1080px-wide screen at 3x density gives
			// 30dp as 90px, so width is 495 and height is 495*218/320 = 337 after integer
			// division.
			int width = (screenWidthPx - ToolUtil.dip2px(context, 30.0F)) / 2;
			int childHeight=width*218/320;
			holder.leftImage.getLayoutParams().height=childHeight;
			holder.rightImage.getLayoutParams().height=childHeight;
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Tags hold indexes into items, which YouLikeClickListener sends as arg1. In the
		// single-item case only the left column gets a tag.
		if (items.size()==1) {
			holder.leftLayout.setTag(0);
		}else if(items.size()>1){
			holder.leftLayout.setTag(position*2);
			holder.rightLayout.setTag(position*2+1);
		}

		if(items.size()==1){
			// position is always 0 here, because getCount returns 1 when there is a single item.
			YouLikeItem youLikeItem = items.get(position);
			//设置标题
			String title="[" + youLikeItem.brand + "]" + youLikeItem.style + "  " + youLikeItem.goods_name;
			holder.leftTitle.setText(title);
			//设置售价
			holder.leftPrice.setText("" + youLikeItem.goods_price);
			//设置销量
			holder.leftSales.setText("" + youLikeItem.goods_total_sale);
			holder.leftImage.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.home_page_default_pic));
			// On OutOfMemoryError the memory caches are cleared, a collection is requested and the
			// load is retried once.
			try{
				FrescoManager.setImageUri(holder.leftImage,getPictureUrl(youLikeItem),getThumbUrl(youLikeItem), CommonSettings.mediumImageSize);
			}catch(OutOfMemoryError e){
				Fresco.getImagePipeline().clearMemoryCaches();
				System.gc();
				FrescoManager.setImageUri(holder.leftImage,getPictureUrl(youLikeItem),getThumbUrl(youLikeItem), CommonSettings.mediumImageSize);
			}
			// INVISIBLE still takes up layout space, unlike GONE.
			holder.rightLayout.setVisibility(View.INVISIBLE);
		}
		else {
			// Visibility is restored here because a recycled row may come from the single-item
			// case, where the right column was hidden.
			holder.rightLayout.setVisibility(View.VISIBLE);
			YouLikeItem leftItem = items.get(position *2);
			YouLikeItem rightItem = items.get(position *2+1);
			//设置标题
			String leftTitle="[" + leftItem.brand + "]" + leftItem.style + "  " + leftItem.goods_name;
			holder.leftTitle.setText(leftTitle);
			//设置售价
			holder.leftPrice.setText("" + leftItem.goods_price);
			//设置销量
			holder.leftSales.setText("" + leftItem.goods_total_sale);
			holder.leftImage.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.home_page_default_pic));
			try{
				FrescoManager.setImageUri(holder.leftImage,getPictureUrl(leftItem),getThumbUrl(leftItem), CommonSettings.mediumImageSize);
			}catch(OutOfMemoryError e){
				Fresco.getImagePipeline().clearMemoryCaches();
				System.gc();
				FrescoManager.setImageUri(holder.leftImage,getPictureUrl(leftItem),getThumbUrl(leftItem), CommonSettings.mediumImageSize);
			}

			//设置标题
			String rightTitle="[" + rightItem.brand + "]" + rightItem.style + "  " + rightItem.goods_name;
			holder.rightTitle.setText(rightTitle);
			//设置售价
			holder.rightPrice.setText("" + rightItem.goods_price);
			//设置销量
			holder.rightSales.setText("" + rightItem.goods_total_sale);
			holder.rightImage.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.home_page_default_pic));
			try{
				FrescoManager.setImageUri(holder.rightImage,getPictureUrl(rightItem),getThumbUrl(rightItem), CommonSettings.mediumImageSize);
			}catch(OutOfMemoryError e){
				Fresco.getImagePipeline().clearMemoryCaches();
				System.gc();
				FrescoManager.setImageUri(holder.rightImage,getPictureUrl(rightItem),getThumbUrl(rightItem), CommonSettings.mediumImageSize);
			}

		}
		return convertView;
	}
	/**
	 * Returns null when picture is null or empty; otherwise it prefixes the image host.
	 */
	private String getPictureUrl(YouLikeItem youLikeItem) {
		String mPictureUrl=null;
		if(youLikeItem.picture!=null&&!"".equals(youLikeItem.picture)){
			mPictureUrl="http://image.store.example/"+youLikeItem.picture;
		}
		return mPictureUrl;
	}
	/**
	 * Falls back from goods_thumb__2 to goods_thumb_1, and returns null when both are null or
	 * empty.
	 */
	private String getThumbUrl(YouLikeItem youLikeItem){
		String mItemThumbUrl=null;
		if(youLikeItem.goods_thumb__2!=null&&!"".equals( youLikeItem.goods_thumb__2)){
			mItemThumbUrl="http://image.store.example/"+youLikeItem.goods_thumb__2;
		}else if(youLikeItem.goods_thumb_1!=null&&!"".equals( youLikeItem.goods_thumb_1)){
			mItemThumbUrl="http://image.store.example/"+youLikeItem.goods_thumb_1;
		}
		return mItemThumbUrl;
	}
	class ViewHolder {
		LinearLayout leftLayout;
		LinearLayout rightLayout;
		SimpleDraweeView leftImage;
		TextView leftTitle;
		TextView leftPrice;
		TextView leftSales;
		SimpleDraweeView rightImage;
		TextView rightTitle;
		TextView rightPrice;
		TextView rightSales;
	}
}
