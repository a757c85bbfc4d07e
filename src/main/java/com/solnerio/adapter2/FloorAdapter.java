/*
 * Shows home-page floors, where each list position holds a list of FloorEntity and the position
 * picks one of three sections in one shared item layout: 0, 3 and 6 use the two section, 1 and 4
 * the three section, 2 and 5 the four section, and any other position shows nothing. In the two
 * and four sections the first entry supplies the title text and link and later entries supply
 * images; the three section treats entries as images only. Every image and title gets a click
 * listener that calls back into openUrl, which resolves relative links and opens WebActivity.
 */
package com.solnerio.adapter2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.FloorBean;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.ui.WebActivity;

import java.util.List;

/**
 * 楼层适配器
 */
public class FloorAdapter extends BaseAdapter {

	/**
	 * Read by the click listeners in this package when they log analytics events.
	 */
	final Context context;
	private final LayoutInflater inflater;
	/**
	 * Held by reference, not copied; the outer index is the list position, the inner list the
	 * entries of one floor.
	 */
	private final List<List<FloorBean.FloorEntity>> floors;

	public FloorAdapter(Context context, List<List<FloorBean.FloorEntity>> floors) {
		this.context = context;
		this.floors = floors;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return floors.size();
	}

	@Override
	public Object getItem(int position) {
		return floors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FloorViewHolder holder;
		if (convertView == null) {
			// Aspect ratios, placeholder hierarchies and FIT_XY scaling for the two and four
			// sections are set only when a row is inflated, so they persist across reuse; the
			// three section's images are configured on every bind instead.
			convertView = inflater.inflate(R.layout.index_floor_item, parent, false);
			holder = new FloorViewHolder(convertView);
			holder.twoImageOne.setAspectRatio(0.93979055F);
			holder.twoImageTwo.setAspectRatio(1.8795811F);
			holder.twoImageThree.setAspectRatio(1.8795811F);
			holder.twoImageOne.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context,R.drawable.home_page_default_pic));
			holder.twoImageOne.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
			holder.twoImageTwo.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context,R.drawable.home_page_default_pic));
			holder.twoImageTwo.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
			holder.twoImageThree.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context,R.drawable.home_page_default_pic));
			holder.twoImageThree.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
			holder.fourImageOne.setAspectRatio(1.8795811F);
			holder.fourImageThree.setAspectRatio(0.93979055F);
			holder.fourImageTwo.setAspectRatio(1.8795811F);
			holder.fourImageOne.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context,R.drawable.home_page_default_pic));
			holder.fourImageOne.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
			holder.fourImageThree.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context,R.drawable.home_page_default_pic));
			holder.fourImageThree.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
			holder.fourImageTwo.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context,R.drawable.home_page_default_pic));
			holder.fourImageTwo.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
			convertView.setTag(holder);
		} else {
			holder = (FloorViewHolder) convertView.getTag();
		}

		// Every section is hidden first, because a recycled row may still show the section of the
		// position it last held.
		hideLayouts(holder);

		// A null or empty floor list leaves all three sections hidden, giving a blank row; e.g.
		// position 4 with entries shows only the three section.
		List<FloorBean.FloorEntity> items = floors.get(position);
		// 按位置选择楼层布局
		if (position == 0 || position == 3 || position == 6) {
			if (items != null && items.size() > 0) {
				holder.twoLayout.setVisibility(View.VISIBLE);
				bindTwoLayout(items, holder);
			}

		} else if (position == 1 || position == 4) {
			if (items != null && items.size() > 0) {
				holder.threeLayout.setVisibility(View.VISIBLE);
				bindThreeLayout(items, holder);
			}

		} else if (position == 2 || position == 5) {
			if (items != null && items.size() > 0) {
				holder.fourLayout.setVisibility(View.VISIBLE);
				bindFourLayout(items, holder);
			}

		}
		return convertView;
	}

	/**
	 * Finds every child of index_floor_item once per inflation; the three sections all live in the
	 * same layout and are toggled by visibility.
	 */
	public class FloorViewHolder {
		// two
		public final LinearLayout twoTitleLayout;
		public final TextView twoTitle;
		public final SimpleDraweeView twoImageOne;
		public final SimpleDraweeView twoImageTwo;
		public final SimpleDraweeView twoImageThree;
		public final LinearLayout twoLayout;

		// three
		public final SimpleDraweeView threeImageOne;
		public final SimpleDraweeView threeImageTwo;
		public final SimpleDraweeView threeImageThree;
		public final LinearLayout threeImageLayout;
		public final LinearLayout threeLayout;

		// four
		public final LinearLayout fourTitleLayout;
		public final TextView fourTitle;
		public final SimpleDraweeView fourImageOne;
		public final SimpleDraweeView fourImageThree;
		public final SimpleDraweeView fourImageTwo;
		public final LinearLayout fourLayout;

		public FloorViewHolder(View view) {
			// two
			twoTitleLayout = (LinearLayout) view
					.findViewById(R.id.f_two_activity_title);
			twoTitle = (TextView) view.findViewById(R.id.f_two_activity_name);
			twoImageOne = (SimpleDraweeView) view.findViewById(R.id.f_two_img_one);
			twoImageTwo = (SimpleDraweeView) view.findViewById(R.id.f_two_img_two);
			twoImageThree = (SimpleDraweeView) view
					.findViewById(R.id.f_two_img_three);
			twoLayout = (LinearLayout) view.findViewById(R.id.f_two_layout);

			// three
			threeImageOne = (SimpleDraweeView) view
					.findViewById(R.id.f_three_img_one);
			threeImageTwo = (SimpleDraweeView) view
					.findViewById(R.id.f_three_img_two);
			threeImageThree = (SimpleDraweeView) view
					.findViewById(R.id.f_three_img_three);
			threeImageLayout = (LinearLayout) view.findViewById(R.id.f_three_ll_pic);
			threeLayout = (LinearLayout) view.findViewById(R.id.f_three_layout);

			// four
			fourTitleLayout = (LinearLayout) view
					.findViewById(R.id.f_four_activity_title);
			fourTitle = (TextView) view.findViewById(R.id.f_four_activity_name);
			fourImageOne = (SimpleDraweeView) view.findViewById(R.id.f_four_img_one);
			fourImageThree = (SimpleDraweeView) view
					.findViewById(R.id.f_four_img_three);
			fourImageTwo = (SimpleDraweeView) view.findViewById(R.id.f_four_img_two);
			fourLayout = (LinearLayout) view.findViewById(R.id.f_four_layout);
		}
	}

	/**
	 * Hides the two, three and four sections; getView then shows at most one of them.
	 */
	private void hideLayouts(FloorViewHolder holder) {
		holder.twoLayout.setVisibility(View.GONE);
		holder.threeLayout.setVisibility(View.GONE);
		holder.fourLayout.setVisibility(View.GONE);

	}

	/**
	 * 1:初始化title 2：按照个数初始化图片
	 * 
	 * @param items
	 * @param holder
	 */
	private void bindTwoLayout(List<FloorBean.FloorEntity> items,
			FloorViewHolder holder) {
		// Unpacks up to four entries: entry 0 gives the title text and link, entries 1 to 3 give
		// image sources and links for the three image slots. Any size above four leaves everything
		// null, so no image gets a URI and every click only logs. E.g. with three entries,
		// twoImageThree receives no new URI and its listener gets a null link.
		String desc = null;
		String url = null;
		String src1 = null;
		String url1 = null;
		String src2 = null;
		String url2 = null;
		String src3 = null;
		String url3 = null;

		// Size 0 never arrives here because getView checks for a non-empty list first.
		if (items.size() == 1) {
			desc = items.get(0).desc;
			url = items.get(0).url;
		} else if (items.size() == 2) {
			desc = items.get(0).desc;
			url = items.get(0).url;
			src1 = items.get(1).src;
			url1 = items.get(1).url;
		} else if (items.size() == 3) {
			desc = items.get(0).desc;
			url = items.get(0).url;
			src1 = items.get(1).src;
			url1 = items.get(1).url;

			src2 = items.get(2).src;
			url2 = items.get(2).url;
		} else if (items.size() == 4) {
			desc = items.get(0).desc;
			url = items.get(0).url;

			src1 = items.get(1).src;
			url1 = items.get(1).url;

			src2 = items.get(2).src;
			url2 = items.get(2).url;

			src3 = items.get(3).src;
			url3 = items.get(3).url;
		}

		// The title listener is always attached; with a null or empty link, openUrl does nothing.
		holder.twoTitleLayout.setOnClickListener(new TwoTitleClickListener(this,url));
		// An empty title leaves the text view with whatever it showed before.
		if (desc != null && !"".equals(desc)) {
			holder.twoTitle.setText(desc);
		}

		// A source containing http anywhere is used as is; otherwise it is appended to the image
		// host, e.g. a/b.jpg becomes the host path followed by a/b.jpg.
		if(src1!=null && !"".equals(src1)){
			if (src1.contains("http")) {
				FrescoManager.setImageUri(holder.twoImageOne,src1);
			}else{
				FrescoManager.setImageUri(holder.twoImageOne,"http://image.shop.example/" + src1);
			}
		}
		
		if(src2!=null && !"".equals(src2)){
			if (src2.contains("http")) {
				FrescoManager.setImageUri(holder.twoImageTwo,src2);
			}else{
				FrescoManager.setImageUri(holder.twoImageTwo,"http://image.shop.example/" + src2);
			}
		}
		
		if(src3!=null && !"".equals(src3)){
			if (src3.contains("http")) {
				FrescoManager.setImageUri(holder.twoImageThree,src3);
			}else{
				FrescoManager.setImageUri(holder.twoImageThree,"http://image.shop.example/" +src3);
			}
		}
		// Each image listener gets the floor title, used as the analytics label, and the link of
		// its own entry.
		holder.twoImageOne.setOnClickListener(new TwoImageOneClickListener(this,desc,url1));
		holder.twoImageTwo.setOnClickListener(new TwoImageTwoClickListener(this,desc,url2));
		holder.twoImageThree.setOnClickListener(new TwoImageThreeClickListener(this,desc,url3));
	}

	/**
	 * 
	 * 1：title 2：按照个数初始化图片
	 * 
	 * @param items
	 * @param holder
	 */
	private void bindFourLayout(List<FloorBean.FloorEntity> items,
			FloorViewHolder holder) {

		// Same unpacking as bindTwoLayout: entry 0 is the title, entries 1 to 3 are images, and
		// more than four entries bind nothing.
		String desc = null;
		String url = null;
		String src1 = null;
		String url1 = null;
		String src2 = null;
		String url2 = null;
		String src3 = null;
		String url3 = null;

		if (items.size() == 1) {
			desc = items.get(0).desc;
			url = items.get(0).url;
		} else if (items.size() == 2) {
			desc = items.get(0).desc;
			url = items.get(0).url;
			src1 = items.get(1).src;
			url1 = items.get(1).url;
		} else if (items.size() == 3) {
			desc = items.get(0).desc;
			url = items.get(0).url;
			src1 = items.get(1).src;
			url1 = items.get(1).url;

			src2 = items.get(2).src;
			url2 = items.get(2).url;
		} else if (items.size() == 4) {
			desc = items.get(0).desc;
			url = items.get(0).url;

			src1 = items.get(1).src;
			url1 = items.get(1).url;

			src2 = items.get(2).src;
			url2 = items.get(2).url;

			src3 = items.get(3).src;
			url3 = items.get(3).url;
		}

		holder.fourTitleLayout.setOnClickListener(new FourTitleClickListener(this,url));
		if (desc != null && !"".equals(desc)) {
			holder.fourTitle.setText(desc);
		}

		if (src1 != null && !"".equals(src1)) {
			if (src1.contains("http")) {
				FrescoManager.setImageUri(holder.fourImageOne,src1);
			}else {
				FrescoManager.setImageUri(holder.fourImageOne,"http://image.shop.example/" + src1);
			}
		}
		// Entry 2 goes to fourImageThree and entry 3 to fourImageTwo, so slot order follows entry
		// order rather than the view names.
		if (src2 != null && !"".equals(src2)) {
			if (src2.contains("http")) {
				FrescoManager.setImageUri(holder.fourImageThree,src2);
			}else {
				FrescoManager.setImageUri(holder.fourImageThree,"http://image.shop.example/" + src2);
			}

		}
		if (src3 != null && !"".equals(src3)) {
			if (src3.contains("http")) {
				FrescoManager.setImageUri(holder.fourImageTwo,src3);
			}else {
				FrescoManager.setImageUri(holder.fourImageTwo,"http://image.shop.example/" + src3);
			}
		}

		// Listener names follow entry order too: fourImageThree gets the FourImageTwo listener and
		// fourImageTwo the FourImageThree listener, which is what their logged suffixes reflect.
		holder.fourImageOne.setOnClickListener(new FourImageOneClickListener(this,desc,url1));
		holder.fourImageThree.setOnClickListener(new FourImageTwoClickListener(this,desc,url2));
		holder.fourImageTwo.setOnClickListener(new FourImageThreeClickListener(this,desc,url3));

	}

	/**
	 * 1:title 2：按照个数初始化图片
	 * 
	 * @param items
	 * @param holder
	 */
	private void bindThreeLayout(List<FloorBean.FloorEntity> items,
			FloorViewHolder holder) {
		// One entry shows a single wide banner and hides the pair; two entries hide the banner and
		// show a side-by-side pair. Any other count changes neither visibility nor image, leaving
		// whatever the row showed last.
		if (items.size() == 1) {
			String src = items.get(0).src;
			String desc = items.get(0).desc;
			String url1 = items.get(0).url;

			holder.threeImageOne.setVisibility(View.VISIBLE);
			// Ratio, placeholder and scaling are applied on every bind here because this section
			// is not configured when the row is inflated.
			holder.threeImageOne.setAspectRatio(4.6153846F);
			holder.threeImageOne.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context,R.drawable.home_page_default_pic));
			holder.threeImageOne.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

			holder.threeImageLayout.setVisibility(View.GONE);
			if (src != null && !"".equals(src)) {
				if (!src.contains("http")) {
					FrescoManager.setImageUri(holder.threeImageOne,"http://image.shop.example/"+src);
				}else{
					FrescoManager.setImageUri(holder.threeImageOne,src);
				}
			}
			holder.threeImageOne.setOnClickListener(new ThreeSingleImageClickListener(this,desc,url1));

		} else if (items.size() == 2) {
			String src1 = items.get(0).src;
			String src2 = items.get(1).src;

			// Only entry 0's desc is read, so both pair listeners log the same title.
			String desc = items.get(0).desc;
			String url1 = items.get(0).url;
			String url2 = items.get(1).url;

			holder.threeImageTwo.setAspectRatio(2.5407407F);
			holder.threeImageThree.setAspectRatio(2.5407407F);
			holder.threeImageTwo.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context,R.drawable.home_page_default_pic));
			holder.threeImageTwo.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
			holder.threeImageThree.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context,R.drawable.home_page_default_pic));
			holder.threeImageThree.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
			
			holder.threeImageOne.setVisibility(View.GONE);
			holder.threeImageLayout.setVisibility(View.VISIBLE);
			// The http test is written inverted here but picks the same URI as in bindTwoLayout.
			if (src1 != null && !"".equals(src1)) {
				if(!src1.contains("http")){
					FrescoManager.setImageUri(holder.threeImageTwo, "http://image.shop.example/"+src1);
				}else{
					FrescoManager.setImageUri(holder.threeImageTwo,src1);
				}
			}
			if (src2 != null && !"".equals(src2)) {
				if(!src2.contains("http")){
					FrescoManager.setImageUri(holder.threeImageThree, "http://image.shop.example/"+src2);
				}else{
					FrescoManager.setImageUri(holder.threeImageThree,src2);
				}
			}

			// threeImageTwo takes entry 0 and threeImageThree entry 1, matching the ThreeImageOne
			// and ThreeImageTwo listeners.
			holder.threeImageTwo.setOnClickListener(new ThreeImageOneClickListener(this,desc,url1));
			holder.threeImageThree.setOnClickListener(new ThreeImageTwoClickListener(this,desc,url2));
		}
	}

	/**
	 * 跳转到webactivity
	 * 
	 * @param url
	 */
	void openUrl(String url) {
		// A null or empty link does nothing. A link without http is appended to the mobile site
		// host before being passed to WebActivity under the urlKey extra.
		if (url != null && url.length() > 0) {
			if (!url.contains("http")) {
				url = "http://m.shop.example/" + url;
			}
			Intent intent = new Intent(context, WebActivity.class);
			intent.putExtra("urlKey", url);
			context.startActivity(intent);
		}
	}

}
