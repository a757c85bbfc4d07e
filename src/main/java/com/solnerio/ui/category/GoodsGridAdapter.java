/*
 * RecyclerView adapter for goods cards. bindGoods fills each card with a bracketed brand title, a
 * price rounded up, a sold count and a thumbnail loaded through FrescoManager. It then attaches a
 * GoodsClickListener that calls the abstract onItemClicked. addGoods either replaces or appends to
 * the backing list, which is the caller's list edited in place. Card padding alternates by
 * position parity.
 */
package com.solnerio.ui.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.constants.CommonSettings;
import com.solnerio.contentprovider.mllcategory.module.GoodsBean;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.ToolUtil;

import java.util.List;

public abstract class GoodsGridAdapter extends RecyclerView.Adapter<GoodsGridAdapter.GoodsViewHolder> {
    private final Context context;
    private final List<GoodsBean> goods;

    public GoodsGridAdapter(Context context, List<GoodsBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    public GoodsViewHolder createItemView(ViewGroup parent, int viewType){
        final View view = View.inflate(context, R.layout.grid_item, null);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        bindGoods(holder, position);
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public void bindGoods(GoodsViewHolder holder, int position){
        // If even and odd positions sit side by side, their outer edges get 10dp and the gap
        // between them 5 + 5 = 10dp.
        if(position % 2 == 0){
            holder.itemLayout.setPadding(ToolUtil.dip2px(context, 10F), 0, ToolUtil.dip2px(context, 5F), 0);
        }else{
            holder.itemLayout.setPadding(ToolUtil.dip2px(context, 5F), 0, ToolUtil.dip2px(context, 10F), 0);
        }
        // Fixes the image's width-to-height ratio so its height follows from the card's width.
        holder.image.setAspectRatio(1.467889908F);

        GoodsBean goodsBean = goods.get(position);

        // goods_uri values containing that marker get a title without style_name; others put it
        // between brand and name, e.g. brand A, style S, name N gives "[A] S N".
        if(goodsBean.goods_uri != null && !goodsBean.goods_uri.equals("") && goodsBean.goods_uri.contains("chuangdian")){
            holder.minuteText.setText("["+goodsBean.brand_name+"] "+goodsBean.new_goods_name);
        }else{
            holder.minuteText.setText("["+goodsBean.brand_name+"] "+goodsBean.style_name+" "+goodsBean.new_goods_name);
        }

        // Rounds up before the int cast, so a price of 199.01 shows as 200 and 199.0 stays 199.
        holder.priceText.setText(""+(int)Math.ceil(goodsBean.show_price));
        holder.dealText.setText(""+goodsBean.total_sold_yes_count);

        // 初始化图片資源
        holder.image.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context,R.drawable.home_page_default_pic));
        // imageUrl comes only from goods_thumb; the fallback tries goods_thumb_2, then
        // goods_thumb_1, and either URL may stay null.
        String imageUrl = null;
        String defaultImageUrl = null;
        if(goodsBean.goods_thumb != null && !"".equals(goodsBean.goods_thumb)){
            imageUrl = goodsBean.goods_thumb;
        }

        if(goodsBean.goods_thumb_2 != null && !"".equals(goodsBean.goods_thumb_2)){
            defaultImageUrl = goodsBean.goods_thumb_2;
        }else  if(goodsBean.goods_thumb_1 != null && !"".equals(goodsBean.goods_thumb_1)){
            defaultImageUrl = goodsBean.goods_thumb_1;
        }

        // Values without "http" are treated as paths and prefixed with the image host; values
        // containing it are used as they are.
        if(imageUrl != null && !imageUrl.contains("http")){
            imageUrl = "http://image.store.example/"+ imageUrl;
        }

        if(defaultImageUrl != null && !defaultImageUrl.contains("http")){
            defaultImageUrl = "http://image.store.example/"+ defaultImageUrl;
        }

        try {
            FrescoManager.setImageUri(holder.image, imageUrl, defaultImageUrl, CommonSettings.mediumImageSize);
        }catch (OutOfMemoryError e){
            // 内存不足时清理后重试
            Fresco.getImagePipeline().clearMemoryCaches();
            System.gc();
            // A second OutOfMemoryError on this retry is not caught and propagates out of
            // bindGoods.
            FrescoManager.setImageUri(holder.image, imageUrl, defaultImageUrl, CommonSettings.mediumImageSize);
        }

        holder.itemLayout.setOnClickListener(new GoodsClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public abstract void onItemClicked(int position);

    public void addGoods(List<GoodsBean> goodsInfos, int loadType){
        // Null or empty input does nothing, even with loadType 1, so an empty reload never clears
        // the grid.
        if(goodsInfos == null || goodsInfos.size() <= 0) return;
        // loadType 1 replaces the current goods; any other value appends to them.
        if(loadType == 1){
            goods.clear();
        }
        goods.addAll(goodsInfos);
        notifyDataSetChanged();
    }

    /**
     * Viewholder
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder{
        final SimpleDraweeView image;
        final TextView minuteText;//商品名称
        final TextView priceText;//价格
        final TextView dealText;//成交量
        /**
         * Card container that receives the parity-based padding and the click listener.
         */
        final LinearLayout itemLayout;
        public GoodsViewHolder(View itemView) {
            super(itemView);
            this.image = (SimpleDraweeView) itemView.findViewById(R.id.goods_img_id);
            this.minuteText = (TextView) itemView.findViewById(R.id.minute_id);
            this.priceText = (TextView) itemView.findViewById(R.id.price_id);
            this.dealText = (TextView) itemView.findViewById(R.id.deal_number_id);
            this.itemLayout = (LinearLayout) itemView.findViewById(R.id.customer_list_item_linear);
        }
    }
}
