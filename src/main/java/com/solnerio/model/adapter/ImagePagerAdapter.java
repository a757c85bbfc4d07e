/*
 * Backs a pager whose pages are SimpleDraweeViews built in code and filling the container. Each
 * page loads an image's big_img_url under the image host at the large image size. The image list
 * is copied once in the constructor, and every page is reported as changed, so a data refresh
 * rebuilds them all.
 */
package com.solnerio.model.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.model.bean.ModelImages;
import com.solnerio.constants.CommonSettings;
import com.solnerio.sdk.manager.FrescoManager;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private final List<ModelImages> images = new ArrayList<>();

    public ImagePagerAdapter(List<ModelImages> images) {
        this.images.clear();
        this.images.addAll(images);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A position past the list gets a placeholder page with no image request, so such a
        // position yields a page instead of an index error.
        if (position >= this.images.size()) {
            SimpleDraweeView image = new SimpleDraweeView(container.getContext());
            image.setHierarchy(FrescoManager.getGenericDraweeHierarchy(container.getContext(), R.drawable.test));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(image, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return image;
        }

        ModelImages modelImage = this.images.get(position);
        SimpleDraweeView image = new SimpleDraweeView(container.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setHierarchy(FrescoManager.getGenericDraweeHierarchy(container.getContext(), R.drawable.home_page_default_pic));
        try {
            FrescoManager.setImageUri(image, "http://image.store.example/" + modelImage.big_img_url, CommonSettings.largeImageSize);
        } catch (OutOfMemoryError e) {
            Fresco.getImagePipeline().clearMemoryCaches();
            System.gc();
            FrescoManager.setImageUri(image, "http://image.store.example/" + modelImage.big_img_url, CommonSettings.largeImageSize);
        }

        container.addView(image, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, the same object instantiateItem returns and
        // destroyItem removes.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
