/*
 * Pages through product images in a ViewPager. setImageUrls stores the URLs and eagerly builds one
 * SimpleDraweeView per URL, each already loading its image, and instantiateItem later hands the
 * prebuilt view for a position to the pager. Because getItemPosition always answers POSITION_NONE,
 * every notifyDataSetChanged makes the pager drop and recreate all pages. The click listener is
 * attached while the views are built, so setOnImageClickListener must be called before
 * setImageUrls for the listener to reach them.
 */
package com.solnerio.detail.adapter;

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

public class GoodsImagePagerAdapter extends PagerAdapter {

	private View.OnClickListener clickListener;
	private final List<String> urls = new ArrayList<String>();
	private final List<View> imageViews = new ArrayList<View>();
	private final Context context;

	public GoodsImagePagerAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setOnImageClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setImageUrls(List<String> url) {
		// Null or empty input leaves the current pages as they are. The first notify lets the
		// pager drop the old pages before the new views are built.
		if (null != url && url.size() > 0) {
			urls.clear();
			imageViews.clear();
			notifyDataSetChanged();
			urls.addAll(url);
			Logger.logInfo("TAG","更新数据"+url.size());
			buildImageViews();
			notifyDataSetChanged();
		}
	}
	
	public ArrayList<String> getImageUrls() {
		// The cast holds because the field is an ArrayList, and the caller receives the live list.
		return (ArrayList<String>) urls;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public int getItemPosition(Object object) {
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

		try{
			// Loads the URL for this position into its prebuilt view again. On OutOfMemoryError
			// the memory caches are cleared, a collection is requested and the load is retried
			// once.
			FrescoManager.setImageUri((SimpleDraweeView) imageViews.get(position),urls.get(position));
		}catch (OutOfMemoryError e){
			Fresco.getImagePipeline().clearMemoryCaches();
			System.gc();
			FrescoManager.setImageUri((SimpleDraweeView) imageViews.get(position),urls.get(position));
		}

		container.addView(imageViews.get(position));
		return imageViews.get(position);
	}

	private SimpleDraweeView createImageView() {
		SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
		simpleDraweeView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		return simpleDraweeView;
	}
	


	private void buildImageViews() {
		Logger.logInfo("TAG","parseBitmap2ImageView" + "  :" + urls.size());
		for (int i = 0; i < urls.size(); i++) {
			final SimpleDraweeView simpleDraweeView = createImageView();
			String imgUrl=urls.get(i);
			LogUtil.d(context, "GoodsDescriptionImagePagerAdapter", "====> 请求图片地址:" + imgUrl, true);
			// The Integer tag is the image's index, which lets the shared click listener tell
			// which image was tapped.
			simpleDraweeView.setTag(Integer.valueOf(i));
			simpleDraweeView.setOnClickListener(clickListener);
			imageViews.add(simpleDraweeView);
			simpleDraweeView.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.home_page_default_pic));
			simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
			FrescoManager.setImageUri(simpleDraweeView,imgUrl);


		}
	}
}
