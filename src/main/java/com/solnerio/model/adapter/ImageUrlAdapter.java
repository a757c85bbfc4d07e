/*
 * Backs a list of plain image tiles from URL strings. setUrls copies the URLs into the adapter's
 * own list. getView reuses or inflates the shared product-item row, hides its text and loads the
 * URL at that position through FrescoManager at thumbnail size.
 */
package com.solnerio.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.constants.CommonSettings;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.sdk.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageUrlAdapter extends BaseAdapter {

    private final String logTag = getClass().getName();
    private final List<String> urls = new ArrayList<>();
    private final Context context;

    public ImageUrlAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置数据
     */
    public void setUrls(List<String> urls) {
        // A null or empty list is ignored, so the shown URLs stay as they were and no refresh is
        // posted.
        if (null != urls && urls.size() > 0) {
            this.urls.clear();
            this.urls.addAll(urls);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.urls.size();
    }

    @Override
    public Object getItem(int position) {
        return this.urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ImageViewHolder holder;

        // A new row is set up once: its text view is hidden because tiles show only the image, and
        // the holder is stored in the tag for recycling.
        if (view == null) {
            holder = new ImageViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.model_detail_brand_product_item, null);
            holder.image = (SimpleDraweeView) view.findViewById(R.id.iv_content);
            TextView desc = (TextView) view.findViewById(R.id.tv_content);
            desc.setVisibility(View.GONE);
            GenericDraweeHierarchy gdh = holder.image.getHierarchy();
            gdh.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

            holder.layout = (RelativeLayout) view.findViewById(R.id.model_detail_brand_product_item_layout);

            view.setTag(holder);
        } else {
            holder = (ImageViewHolder) view.getTag();
        }

        // Rows get 10dp left padding and the last also gets 10dp right padding. Both branches set
        // every side because a recycled row may carry the other value.
        if (position == this.urls.size() - 1) {
            // 最后一项
            holder.layout.setPadding(ToolUtil.dip2px(this.context, 10.0F), 0, ToolUtil.dip2px(this.context, 10.0F), 0);
        } else {
            // 非最后一项
            holder.layout.setPadding(ToolUtil.dip2px(this.context, 10.0F), 0, 0, 0);
        }

        // 加载图片
        String url = this.urls.get(position);
        // The URL is used as given, with no host prefix, unlike the model image adapters.
        LogUtil.i(this.context, this.logTag, "====> 请求图片地址:" + url, true);
        holder.image.setHierarchy(FrescoManager.getGenericDraweeHierarchy(this.context, R.drawable.mll_model_default_pic));
        try {
            FrescoManager.setImageUri(holder.image, url, CommonSettings.thumbnailSize);
        } catch (OutOfMemoryError e) {
            Fresco.getImagePipeline().clearMemoryCaches();
            System.gc();
            FrescoManager.setImageUri(holder.image, url, CommonSettings.thumbnailSize);
        }

        return view;
    }

    class ImageViewHolder {
        private RelativeLayout layout;
        private SimpleDraweeView image;
    }
}
