/*
 * Backs a list of brand cards. setBrands copies the brands into the adapter's own list. getView
 * inflates or reuses a row and keeps its views in a BrandViewHolder tag. It then picks a large and
 * a small image URL from the brand, loads them through FrescoManager and shows the brand
 * description.
 */
package com.solnerio.model.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.solnerio.apis.model.bean.ModelDetailBean;
import com.solnerio.constants.CommonSettings;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.sdk.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends BaseAdapter {

    private final String logTag = getClass().getName();
    private final ArrayList<ModelDetailBean.Brand> brands = new ArrayList<>();
    private final Context context;

    public BrandAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置数据
     */
    public void setBrands(List<ModelDetailBean.Brand> brands) {
        // A null or empty list is ignored, so the previous brands stay shown.
        if (null != brands && brands.size() > 0) {
            this.brands.clear();
            this.brands.addAll(brands);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.brands.size();
    }

    @Override
    public Object getItem(int position) {
        // The modulo leaves any position below the size unchanged, so position 3 of 5 gives index
        // 3.
        return this.brands.get(position % this.brands.size());
    }

    @Override
    public long getItemId(int position) {
        return position % this.brands.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BrandViewHolder holder;

        // Views are looked up and styled only for a newly inflated row; a recycled row reuses the
        // holder in its tag.
        if (view == null) {
            holder = new BrandViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.model_detail_brand_product_item, null);
            holder.image = (SimpleDraweeView) view.findViewById(R.id.iv_content);
            holder.description = (TextView) view.findViewById(R.id.tv_content);
            GenericDraweeHierarchy gdh = holder.image.getHierarchy();
            gdh.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            holder.description.setBackgroundColor(Color.parseColor("#00000000"));
            holder.description.setTextColor(Color.parseColor("#333333"));

            holder.layout = (RelativeLayout) view.findViewById(R.id.model_detail_brand_product_item_layout);

            view.setTag(holder);
        } else {
            holder = (BrandViewHolder) view.getTag();
        }

        // Every row gets 10dp left padding and only the last also gets 10dp right padding, so rows
        // sit 10dp apart with 10dp at both ends. Both branches set every side because a recycled
        // row may carry the other padding.
        if (position == this.brands.size() - 1) {
            // 最后一项
            holder.layout.setPadding(ToolUtil.dip2px(this.context, 10.0F), 0, ToolUtil.dip2px(this.context, 10.0F), 0);
        } else {
            // 非最后一项
            holder.layout.setPadding(ToolUtil.dip2px(this.context, 10.0F), 0, 0, 0);
        }

        // 加载图片
        String imageBigUrl = null, imageSmallUrl = null;
        if (this.brands.get(position % this.brands.size()).img_315 != null
                && !"".equals(this.brands.get(position % this.brands.size()).img_315)) {
            imageBigUrl = this.brands.get(position % this.brands.size()).img_315;
        }
        // The large URL is img_315 when non-empty. The small URL prefers img_210, else brand_loge
        // with the image host prefixed, and either may stay null.
        if (this.brands.get(position % this.brands.size()).img_210 != null
                && !"".equals(this.brands.get(position % this.brands.size()).img_210)) {
            imageSmallUrl = this.brands.get(position % this.brands.size()).img_210;
        } else if (this.brands.get(position % this.brands.size()).brand_loge != null
                && !"".equals(this.brands.get(position % this.brands.size()).brand_loge)) {
            imageSmallUrl = "http://image.store.example/" + this.brands.get(position % this.brands.size()).brand_loge;
        }
        LogUtil.i(this.context, this.logTag, "====> 请求图片地址:" + imageSmallUrl, true);
        // Each bind sets a new hierarchy with the placeholder, replacing the one set up at
        // inflation, so the scale type must be applied again.
        holder.image.setHierarchy(FrescoManager.getGenericDraweeHierarchy(this.context, R.drawable.mll_model_default_pic));
        holder.image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        try {
            FrescoManager.setImageUri(holder.image, imageBigUrl, imageSmallUrl, CommonSettings.thumbnailSize);
        } catch (OutOfMemoryError e) {
            Fresco.getImagePipeline().clearMemoryCaches();
            System.gc();
            FrescoManager.setImageUri(holder.image, imageBigUrl, imageSmallUrl, CommonSettings.thumbnailSize);
        }

        holder.description.setText(this.brands.get(position % this.brands.size()).description);

        return view;
    }

    class BrandViewHolder {
        private RelativeLayout layout;
        private SimpleDraweeView image;
        private TextView description;
    }
}
