/*
 * Binds YouLikeBean items to a grid. Each row shows a composed title, a price, a sales count and
 * an image that is built from up to two image paths. updateItems replaces the rows in place and
 * tells the grid to redraw.
 */
package com.solnerio.adapter2;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.YouLikeBean;
import com.solnerio.constants.CommonSettings;
import com.solnerio.sdk.manager.FrescoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 猜你喜欢的产品列表的adapter
 * 
 */
public class YouLikeAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * After construction this refers to the caller's list itself, so updateItems clears and
	 * refills that same list object.
	 */
	private List<YouLikeBean.YouLikeItem> items = new ArrayList<YouLikeBean.YouLikeItem>();

	public YouLikeAdapter(Context context, List<YouLikeBean.YouLikeItem> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;

	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * 更新数据
	 * 
	 * @param youLikeItems
	 */
	public void updateItems(List<YouLikeBean.YouLikeItem> youLikeItems) {
		// A null list is ignored; an empty list clears the grid.
		if (youLikeItems != null) {
			items.clear();
			items.addAll(youLikeItems);
			notifyDataSetChanged();
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.grid_you_like_item, null);
			// setBackground exists from API 16; on those devices the inflated background is
			// removed, while older devices get the bg_expr_choose drawable.
			if (Build.VERSION.SDK_INT >= 16) {// 这里的Build.VERSION_CODES.**代表某一个api数字
				convertView.setBackground(null);
			} else {
				convertView.setBackgroundResource(R.drawable.bg_expr_choose);
			}
			holder.image = (SimpleDraweeView) convertView
					.findViewById(R.id.goods_img_id);
			holder.title = (TextView) convertView.findViewById(R.id.minute_id);
			holder.price = (TextView) convertView.findViewById(R.id.price_id);
			holder.dealNumber = (TextView) convertView
					.findViewById(R.id.deal_number_id);
			// The image height follows a fixed aspect ratio, set once per inflated view.
			holder.image.setAspectRatio(1.4678899f);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		YouLikeBean.YouLikeItem item = items.get(position);

		// Title format is "[brand] style name", e.g. brand "A", style "B" and name "C" give "[A] B
		// C".
		holder.title.setText("[" + item.brand + "]" + " " + item.style + " "
				+ item.goods_name);
		holder.price.setText(item.goods_price);
		holder.dealNumber.setText("已售" + item.goods_total_sale);
		holder.image.setHierarchy(FrescoManager.getGenericDraweeHierarchy(
				context, R.drawable.home_page_default_pic));
		// A non-empty picture becomes a full url on the image host; otherwise picturePath stays
		// null.
		String picturePath = null;
		if(item.picture != null && !"".equals(item.picture)){
			picturePath="http://image.shop.example/"+item.picture;
		}
		
		String imgPath;
		// The thumbnail prefers goods_thumb__2, falls back to goods_thumb_1, and is null when both
		// are empty.
		if (item.goods_thumb__2 != null && !"".equals(item.goods_thumb__2)) {
			imgPath = "http://image.shop.example/" + item.goods_thumb__2;
		} else if (item.goods_thumb_1 != null && !"".equals(item.goods_thumb_1)) {
			imgPath = "http://image.shop.example/" + item.goods_thumb_1;
		}else
		{
			imgPath = null; 
		}

		// Both paths go to FrescoManager with the medium image size. On OutOfMemoryError the
		// Fresco memory caches are cleared, a GC is requested, and the same call is made once
		// more.
		try {
			FrescoManager.setImageUri(holder.image,picturePath, imgPath,
					CommonSettings.mediumImageSize);
		} catch (OutOfMemoryError e) {
			Fresco.getImagePipeline().clearMemoryCaches();
			System.gc();
			FrescoManager.setImageUri(holder.image,picturePath, imgPath,
					CommonSettings.mediumImageSize);
		}

		return convertView;
	}

	class ViewHolder {
		SimpleDraweeView image;
		TextView title;
		TextView price;
		TextView dealNumber;

	}
}
