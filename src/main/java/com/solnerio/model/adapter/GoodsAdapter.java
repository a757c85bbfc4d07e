/*
 * Backs a list of goods cards in the same row layout the brand list uses. setGoods copies the
 * goods into the adapter's own list. getView inflates or reuses a row, caches its views in a
 * GoodsViewHolder tag and loads the goods images through FrescoManager. It labels the row with the
 * brand name in square brackets followed by the category name.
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
import com.solnerio.apis.model.bean.ModelDetailBean;
import com.solnerio.constants.CommonSettings;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.sdk.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends BaseAdapter {

    private final String logTag = getClass().getName();
    private final ArrayList<ModelDetailBean.GoodsInfo> goods = new ArrayList<>();
    private final Context context;

    public GoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置数据
     */
    public void setGoods(List<ModelDetailBean.GoodsInfo> goods) {
        // A null or empty list is ignored, leaving the current goods and skipping the refresh.
        if (null != goods && goods.size() > 0) {
            this.goods.clear();
            this.goods.addAll(goods);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.goods.size();
    }

    @Override
    public Object getItem(int position) {
        // The modulo keeps any position below the size unchanged, so position 2 of 4 reads index
        // 2.
        return this.goods.get(position % this.goods.size());
    }

    @Override
    public long getItemId(int position) {
        return position % this.goods.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        GoodsViewHolder holder;

        // Only a newly inflated row looks up its views; a recycled row takes the holder from its
        // tag.
        if (view == null) {
            holder = new GoodsViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.model_detail_brand_product_item, null);
            holder.image = (SimpleDraweeView) view.findViewById(R.id.iv_content);
            holder.name = (TextView) view.findViewById(R.id.tv_content);
            GenericDraweeHierarchy gdh = holder.image.getHierarchy();
            gdh.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

            holder.layout = (RelativeLayout) view.findViewById(R.id.model_detail_brand_product_item_layout);

            view.setTag(holder);
        } else {
            holder = (GoodsViewHolder) view.getTag();
        }

        // Rows get 10dp left padding and only the last also gets 10dp right padding. Each branch
        // sets all four sides because recycled rows may hold the other setting.
        if (position == this.goods.size() - 1) {
            // 最后一项
            holder.layout.setPadding(ToolUtil.dip2px(this.context, 10.0F), 0, ToolUtil.dip2px(this.context, 10.0F), 0);
        } else {
            // 非最后一项
            holder.layout.setPadding(ToolUtil.dip2px(this.context, 10.0F), 0, 0, 0);
        }

        // 加载图片
        String imageBigUrl = null, imageSmallUrl = null;
        // img_315 becomes the large URL and img_210 the small one, each only when non-empty.
        // Unlike brands there is no logo fallback, so both may be null.
        if (this.goods.get(position % this.goods.size()).img_315 != null
                && !"".equals(this.goods.get(position % this.goods.size()).img_315)) {
            imageBigUrl = this.goods.get(position % this.goods.size()).img_315;
        }
        if (this.goods.get(position % this.goods.size()).img_210 != null
                && !"".equals(this.goods.get(position % this.goods.size()).img_210)) {
            imageSmallUrl = this.goods.get(position % this.goods.size()).img_210;
        }
        LogUtil.i(this.context, this.logTag, "====> 请求图片地址:" + imageSmallUrl, true);
        holder.image.setHierarchy(FrescoManager.getGenericDraweeHierarchy(this.context, R.drawable.mll_model_default_pic));
        try {
            FrescoManager.setImageUri(holder.image, imageBigUrl, imageSmallUrl, CommonSettings.thumbnailSize);
        } catch (OutOfMemoryError e) {
            Fresco.getImagePipeline().clearMemoryCaches();
            System.gc();
            FrescoManager.setImageUri(holder.image, imageBigUrl, imageSmallUrl, CommonSettings.thumbnailSize);
        }

        // For brand name B and category C the label reads [B]C; a null field prints as null.
        holder.name.setText("[" + this.goods.get(position % this.goods.size()).brand_name + "]"
                + this.goods.get(position % this.goods.size()).cat_name);

        return view;
    }

    class GoodsViewHolder {
        private RelativeLayout layout;
        private SimpleDraweeView image;
        private TextView name;
    }
}
