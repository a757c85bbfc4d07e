/*
 * Shows matched goods two per row in a ListView, each half with image, title, price and sold
 * count. getCount maps the goods list to rows. getView fills the left half with goods[2*position]
 * and the right with goods[2*position+1], or only the left for a single item. Each half is tagged
 * with its goods index so the shared GoodsGridClickListener can post that index to the handler
 * given at construction. getCoverUrl and getDetailUrl pick the first non-empty image field to
 * load.
 */
package com.solnerio.detail.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.MatcjGoodsBean;
import com.solnerio.constants.CommonSettings;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.ToolUtil;

import java.util.List;

public class MatchGoodsAdapter extends BaseAdapter {

    private final Context context;

    private final LayoutInflater inflater;
    /**
     * Package-visible so GoodsGridClickListener can send it a Message whose arg1 is the tapped
     * goods index.
     */
    final Handler handler;

    public List<MatcjGoodsBean.TuijianBean> goods;

    public MatchGoodsAdapter(Context context, List<MatcjGoodsBean.TuijianBean> goods, Handler handler) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.goods = goods;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        // One item gives 1 row, an empty list gives 0, and larger lists give size/2 rows. For
        // example, 6 gives 3 rows and 5 gives 2 rows covering indexes 0 to 3.
        return goods.size() != 1 ? goods.size() > 1 ? goods.size() / 2 : goods.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsGridHolder holder;
        if (convertView == null) {
            holder = new GoodsGridHolder();
            convertView = inflater.inflate(R.layout.grid_item_new, null);
            holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.linear_left);
            holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.linear_right);
            // Listeners are attached once per inflated view, because the shared listener reads the
            // goods index from the tag set on each bind.
            holder.leftLayout.setOnClickListener(itemClickListener);
            holder.rightLayout.setOnClickListener(itemClickListener);
            holder.leftImage = (SimpleDraweeView) convertView.findViewById(R.id.goods_img_id1);
            holder.leftTitle = (TextView) convertView.findViewById(R.id.minute_id1);
            holder.leftPrice = (TextView) convertView.findViewById(R.id.price_id1);
            holder.leftSold = (TextView) convertView.findViewById(R.id.deal_number_id1);
            holder.rightImage = (SimpleDraweeView) convertView.findViewById(R.id.goods_img_id2);
            holder.rightTitle = (TextView) convertView.findViewById(R.id.minute_id2);
            holder.rightPrice = (TextView) convertView.findViewById(R.id.price_id2);
            holder.rightSold = (TextView) convertView.findViewById(R.id.deal_number_id2);
            // Example: with a display width of 1080 and dip2px returning 90, each image is
            // (1080-90)/2 = 495 wide. Its height is 495*218/320 = 337.
            int imageWidth = (ToolUtil.getDisplayWidth((Activity) context) - ToolUtil.dip2px(context, 30f)) / 2;
            holder.leftImage.getLayoutParams().height = (imageWidth * 218 / 320);
            holder.rightImage.getLayoutParams().height = imageWidth * 218 / 320;
            convertView.setTag(holder);
        } else {
            holder = (GoodsGridHolder) convertView.getTag();
        }


        // Tags are reset on every bind so a recycled row reports the indexes of the goods it now
        // shows.
        if (goods.size() == 1) {
            holder.leftLayout.setTag(0);
        } else if (goods.size() > 1) {
            holder.leftLayout.setTag(position * 2);
            holder.rightLayout.setTag(position * 2 + 1);
        }

        if (goods.size() == 1) {

            // position is 0 here, because getCount returns 1 for a single item.
            MatcjGoodsBean.TuijianBean bean = goods.get(position);
            holder.leftTitle.setText("[" + bean.brand_name + "]" + bean.style_name + "  " + bean.goods_name);
            holder.leftPrice.setText(bean.effect_price + "");
            holder.leftSold.setText(bean.total_sold_count + "");

            holder.leftImage.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.home_page_default_pic));
            try {
                FrescoManager.setImageUri(holder.leftImage, getCoverUrl(bean), getDetailUrl(bean), CommonSettings.mediumImageSize);
            } catch (OutOfMemoryError e) {
                Fresco.getImagePipeline().clearMemoryCaches(); // 清除内存
                System.gc();
                FrescoManager.setImageUri(holder.leftImage, getCoverUrl(bean), getDetailUrl(bean), CommonSettings.mediumImageSize);
            }
            // INVISIBLE keeps the right half's space, so the single item still takes only the left
            // half.
            holder.rightLayout.setVisibility(View.INVISIBLE);

        } else {
            MatcjGoodsBean.TuijianBean leftBean = goods.get(position * 2);
            MatcjGoodsBean.TuijianBean rightBean = goods.get(position * 2 + 1);
            // A recycled row may have had its right half hidden by the single-item branch, so it
            // is made visible again.
            holder.rightLayout.setVisibility(View.VISIBLE);

            holder.leftTitle.setText("[" + leftBean.brand_name + "]" + leftBean.style_name + "  " + leftBean.goods_name);
            holder.leftPrice.setText(leftBean.effect_price + "");
            holder.leftSold.setText(leftBean.total_sold_count + "");

            holder.leftImage.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.home_page_default_pic));
            try {
                // As with the other loads, an OutOfMemoryError clears the Fresco memory caches,
                // requests a GC and retries once.
                FrescoManager.setImageUri(holder.leftImage, getCoverUrl(leftBean), getDetailUrl(leftBean), CommonSettings.mediumImageSize);
            } catch (OutOfMemoryError e) {

                Fresco.getImagePipeline().clearMemoryCaches(); // 清除内存
                System.gc();
                FrescoManager.setImageUri(holder.leftImage, getCoverUrl(leftBean), getDetailUrl(leftBean), CommonSettings.mediumImageSize);
            }


            holder.rightTitle.setText("[" + rightBean.brand_name + "]" + rightBean.style_name + "  " + rightBean.goods_name);
            holder.rightPrice.setText(rightBean.effect_price + "");
            holder.rightSold.setText(rightBean.total_sold_count + "");
            holder.rightImage.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.home_page_default_pic));

            try {
                FrescoManager.setImageUri(holder.rightImage, getCoverUrl(rightBean), getDetailUrl(rightBean), CommonSettings.mediumImageSize);
            } catch (OutOfMemoryError e) {
                Fresco.getImagePipeline().clearMemoryCaches(); // 清除内存
                System.gc();
                FrescoManager.setImageUri(holder.rightImage, getCoverUrl(rightBean), getDetailUrl(rightBean), CommonSettings.mediumImageSize);
            }

        }
        return convertView;
    }

    /**
     * Field initializers run before the constructor body, but the listener reads handler only when
     * clicked, by which time it is assigned.
     */
    private final View.OnClickListener itemClickListener = new GoodsGridClickListener(this);

    class GoodsGridHolder {
        LinearLayout leftLayout;
        LinearLayout rightLayout;
        SimpleDraweeView leftImage;
        TextView leftTitle;
        TextView leftPrice;
        TextView leftSold;
        SimpleDraweeView rightImage;
        TextView rightTitle;
        TextView rightPrice;
        TextView rightSold;
    }

    /**
     * Prefers goods_thumb_576_382 as given, otherwise goods_thumb with a fixed base prefix;
     * returns null if both are empty.
     */
    private String getCoverUrl(MatcjGoodsBean.TuijianBean goods) {
        String coverUrl = null;
        if (goods.goods_thumb_576_382 != null && !"".equals(goods.goods_thumb_576_382)) {
            coverUrl = goods.goods_thumb_576_382;
        } else if (goods.goods_thumb != null && !"".equals(goods.goods_thumb)) {
            coverUrl = "http://image.shop.example/" + goods.goods_thumb;
        }
        return coverUrl;
    }

    /**
     * Tries goods_thumb_1 with the same base prefix, then the two sized fields as given; returns
     * null if all are empty.
     */
    private String getDetailUrl(MatcjGoodsBean.TuijianBean goods) {
        String detailUrl = null;
        if (goods.goods_thumb_1 != null && !"".equals(goods.goods_thumb_1)) {
            detailUrl = "http://image.shop.example/" + goods.goods_thumb_1;
        } else if (goods.goods_thumb_1_345_229 != null && !"".equals(goods.goods_thumb_1_345_229)) {
            detailUrl = goods.goods_thumb_1_345_229;
        } else if (goods.goods_thumb_1_576_382 != null && !"".equals(goods.goods_thumb_1_576_382)) {
            detailUrl = goods.goods_thumb_1_576_382;
        }
        return detailUrl;
    }
}
