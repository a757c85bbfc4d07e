/*
 * Pages through a set of images in a ViewPager, one SimpleDraweeView per URL. setUrls replaces the
 * URL list and builds every page view up front through populateViews. instantiateItem and
 * destroyItem only attach and detach those prebuilt views, so each page keeps its loaded image
 * across swipes. Each view carries its page index as a tag and shares the click listener passed to
 * the constructor.
 */
package com.solnerio.detail.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class DescriptionPagerAdapter  extends PagerAdapter {
    private final Context context;
    private final List<String> urls = new ArrayList<String>();
    private final List<View> views = new ArrayList<View>();

    private final View.OnClickListener listener;

    public DescriptionPagerAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setUrls(List<String> urls) {
        // A null or empty list is ignored, leaving the previous pages in place.
        if (urls != null && urls.size() > 0) {
            this.urls.clear();
            // Views are cleared together with urls so that index i in views always belongs to url
            // i.
            this.views.clear();
            this.urls.addAll(urls);
            Logger.logInfo("TAG","更新数据"+urls.size());
            populateViews();
        }
    }
    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached; it stays in views and is re-added if the page comes back.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    private SimpleDraweeView createPageView() {
        SimpleDraweeView imageView = new SimpleDraweeView(this.context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    private void populateViews() {
        for (int i = 0; i < this.urls.size(); i++) {
            SimpleDraweeView imageView = createPageView();
            String url = this.urls.get(i);
            LogUtil.d(this.context, "GoodsDescriptionImagePagerAdapter", "====> 请求图片地址:" + url, true);
            // The tag is the page index as an Integer, letting the shared listener tell which page
            // was tapped.
            imageView.setTag(i);
            imageView.setOnClickListener(this.listener);
            this.views.add(imageView);
            imageView.setHierarchy(FrescoManager.getGenericDraweeHierarchy(this.context, R.drawable.home_page_default_pic));
            // The scale type is set after setHierarchy, which replaces the hierarchy it would
            // otherwise apply to.
            imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            FrescoManager.setImageUri(imageView, url);
        }
    }
}
