/*
 * Shows a list of image urls as swipeable pages. updateData stores the urls and builds one
 * SimpleDraweeView per url up front, and instantiateItem only loads the image into the prebuilt
 * view for a position and adds that view to the pager. The page object returned to the pager is
 * the view itself, which is why isViewFromObject compares identity. All pages share one click
 * listener, which must be set before updateData because each view receives it when it is created.
 */
package com.solnerio.adapter2;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 商品描述图片的viewpager的adapter
 * 
 */
public class GoodsImagePagerAdapter extends PagerAdapter {

	// uris of image views
	private final List<String> imageUrls = new ArrayList<String>();
	/**
	 * Parallel to imageUrls: index i holds the view for url i.
	 */
	private final List<View> imageViews = new ArrayList<View>();

	private final Context context;
	private View.OnClickListener itemClickListener;

	public GoodsImagePagerAdapter(Context context) {
		this.context = context;
	}

	public void setOnItemClickListener(
			View.OnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void updateData(List<String> uris) {
		// A null or empty list is ignored. The first notifyDataSetChanged runs while both lists
		// are empty, so the pager drops its old pages before they are rebuilt.
		if (uris != null && uris.size() > 0) {
			imageUrls.clear();
			imageViews.clear();
			notifyDataSetChanged();
			imageUrls.addAll(uris);
			Logger.logInfo("TAG", "更新数据"+uris.size());
			createImageViews();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes the pager destroy and recreate all pages on each
		// notifyDataSetChanged, so the rebuilt views replace the old ones.
		return POSITION_NONE;
	}

	

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		try {
			FrescoManager.setImageUri(
					((SimpleDraweeView) imageViews.get(position)),
					"http://image.shop.example/" + imageUrls.get(position));
		} catch (OutOfMemoryError e) {
			Fresco.getImagePipeline().clearMemoryCaches();
			System.gc();
			FrescoManager.setImageUri(
					((SimpleDraweeView) imageViews.get(position)),
					imageUrls.get(position));
		}
		container.addView(imageViews.get(position));
		return imageViews.get(position);
	}


	private SimpleDraweeView createImageView() {
		SimpleDraweeView v = new SimpleDraweeView(context);
		v.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return v;
	}

	private void createImageViews() {
		Logger.logInfo("TAG", "parseBitmap2ImageView  :" + imageUrls.size());
		for (int i = 0; i < imageUrls.size(); i++) {
			SimpleDraweeView iv = createImageView();
			String url = imageUrls.get(i);
			LogUtil.d(context, "GoodsDescriptionImagePagerAdapter","====> 请求图片地址:" + url,true);
			// The index tag lets the shared listener tell which page was tapped.
			iv.setTag(i);
			iv.setOnClickListener(itemClickListener);
			imageViews.add(iv);

			iv.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context,
					R.drawable.home_page_default_pic));
			iv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);

			FrescoManager.setImageUri(iv, url);
		}
	}

}
