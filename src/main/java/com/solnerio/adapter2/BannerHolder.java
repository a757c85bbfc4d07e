/*
 * Supplies one banner page to the CBPageAdapter carousel. createView builds a single full-width
 * SimpleDraweeView with a fixed aspect ratio, and each later UpdateUI call casts the page data to
 * an ad item and loads its image into that same view. createView must run before UpdateUI, because
 * createView is what assigns the view field.
 */
package com.solnerio.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.AdPositionBean;
import com.solnerio.constants.CommonSettings;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.widget.convenientbanner.CBPageAdapter;

public class BannerHolder implements CBPageAdapter.Holder {
	
	private SimpleDraweeView imageView;

	@Override
	public void UpdateUI(Context context, int position, Object data) {
		// The cast throws ClassCastException if the carousel is given any other data type.
		AdPositionBean.Ipadhomepagead item = (AdPositionBean.Ipadhomepagead) data;
		bindImage(context,position,item);
	}

	@Override
	public View createView(Context context) {
		imageView = new SimpleDraweeView(context);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		imageView.setAspectRatio(2.5263157f);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}
	
	public void bindImage(Context context,int position, AdPositionBean.Ipadhomepagead item){
		String mAdUrl="http://image.store.example/"+item.getSrc();

        imageView.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.home_page_default_pic));

        // On OutOfMemoryError the Fresco memory caches are cleared, a collection is requested and
        // the load is retried once; a second error is not caught here.
        try{
			FrescoManager.setImageUri(imageView,mAdUrl, CommonSettings.bannerSize);
		}catch (OutOfMemoryError e){
			Fresco.getImagePipeline().clearMemoryCaches();
			System.gc();
			FrescoManager.setImageUri(imageView,mAdUrl, CommonSettings.bannerSize);
		}
	}


}
