/*
 * Backs a pager of full images from its own copy of the image list. Each page inflates a layout
 * and sizes its image view from the container width. It then loads the image's big_img_url under
 * the image host through FrescoManager. Pages are keyed by their root view, which destroyItem
 * removes again.
 */
package com.solnerio.model.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.model.bean.ModelImages;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class ImageGalleryAdapter extends PagerAdapter {

    private final Context context;
    private final List<ModelImages> images = new ArrayList<>();

    public ImageGalleryAdapter(List<ModelImages> images,Context context) {
        // The list is copied, so later changes to the caller's list do not reach the pager until
        // setImages is called.
        this.images.clear();
        this.images.addAll(images);
        this.context = context;
    }

    public void setImages(List<ModelImages> images){
        // Clears before the null check, so setImages(null) empties the list; notifyDataSetChanged
        // is called either way to keep the pager in step with getCount.
        this.images.clear();
        if(images!=null)
        {
            this.images.addAll(images);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        Logger.logVerbose("float", "position" + position);

        final ModelImages modelImage = this.images.get(position);

        final LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_photo_viewpager_adapter, null);

        SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.item_imageview);


        ViewGroup.LayoutParams layoutParams  = image.getLayoutParams();

        // The image is made twice as tall as the container is wide, so a 540px wide container
        // gives a 1080px image.
        layoutParams.height = container.getWidth() * 2;

        // A new hierarchy with the placeholder replaces the inflated one, and the scale type is
        // then set on that new hierarchy.
        image.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.home_page_default_pic));

        GenericDraweeHierarchy gdh = image.getHierarchy();
        gdh.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);

        try {
            FrescoManager.setImageUri(image, "http://image.store.example/" + modelImage.big_img_url);
        } catch (OutOfMemoryError e) {
            Fresco.getImagePipeline().clearMemoryCaches();
            System.gc();
            FrescoManager.setImageUri(image, "http://image.store.example/" + modelImage.big_img_url);
        }

        Logger.logVerbose("TAg", "imageUrl1 :"+"http://image.store.example/" + modelImage.big_img_url);

        // The page is added to the container before it is returned, as PagerAdapter expects.
        container.addView(view);

        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed and rebuilt on notifyDataSetChanged, so no page keeps
        // its old view and image.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout)object);
    }
}
