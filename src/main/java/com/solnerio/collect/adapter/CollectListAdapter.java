/*
 * Binds a list of collected goods to RecyclerView rows and tracks which goods_ids are checked.
 * onCreateViewHolder and onBindViewHolder delegate to createHolder and bindHolder. bindHolder
 * paints one row from items and selectedIds, then attaches this package's listener classes. Those
 * listeners write selectedIds back or call the abstract callbacks onGoodsClicked, onCheckChanged
 * and onShowOptions. The highlighted index and selectedIds are read on every bind, so changes to
 * them show only once rows are rebound.
 */
package com.solnerio.collect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.constants.CommonSettings;
import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.utils.DateFormatter;
import com.solnerio.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the goods-click, check-change and removal callbacks. The package-level
 * listeners below read items and selectedIds directly.
 */
public abstract class CollectListAdapter extends RecyclerView.Adapter<CollectListAdapter.CollectItemHolder>{

    private final LayoutInflater inflater;
    /**
     * Public and read by the listener classes by bound position; getItemCount reads its size
     * directly, so it must not be null.
     */
    public List<MyCollectListBean> items;

    private final Context context;

    /**
     * Goods ids of checked rows. getSelectedIds returns this same list object, so callers see and
     * can change the live selection.
     */
    public List<String> selectedIds = new ArrayList<String>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CollectItemHolder holder, int position) {
        bindHolder(holder,position);
    }

    @Override
    public CollectItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }


    /**
     * Looks up every row view once per inflated view, so bindHolder can set them on each bind
     * without repeated findViewById calls.
     */
    public static class CollectItemHolder extends RecyclerView.ViewHolder {
        final LinearLayout rootLayout;
        final SimpleDraweeView image;
        final CheckBox checkBox;
        final TextView timeText;
        final LinearLayout timeLayout;
        final TextView nameText;
        final TextView priceText;
        final TextView soldText;
        final TextView typeText;
        final ImageView button;
        public CollectItemHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.root_layout);
            image = (SimpleDraweeView) itemView.findViewById(R.id.goods_img_id);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_box_id);
            timeText = (TextView) itemView.findViewById(R.id.time_id);
            timeLayout = (LinearLayout)itemView.findViewById(R.id.time_liner_id);
            nameText = (TextView) itemView.findViewById(R.id.name_id);
            priceText = (TextView) itemView.findViewById(R.id.price_id);
            soldText = (TextView) itemView.findViewById(R.id.total_sold_yes_count);
            typeText = (TextView) itemView.findViewById(R.id.type_id);
            button = (ImageView) itemView.findViewById(R.id.button_id);
        }

    }

    public CollectListAdapter(Context context, List<MyCollectListBean> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }


    public List<String> getSelectedIds() {
        return selectedIds;
    }

    public abstract void onGoodsClicked(String goodsId);

    public abstract void onCheckChanged(Boolean ischeck,String goodsId);

    public abstract void onShowOptions(int position);

    /**
     * -1 matches no row, since adapter positions start at 0, so nothing is highlighted until
     * setOptionPosition is called.
     */
    private int selectedPosition = -1;// 选中的位置

    public void setOptionPosition(int position) {
        selectedPosition = position;
        // Rebinding every row paints the new highlight and also clears the previous one, which a
        // single-item notify would leave behind.
        notifyDataSetChanged();
    }



    public CollectItemHolder createHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.my_collect_goods_list_item, null);

        return new CollectItemHolder(view);
    }


    public void bindHolder(CollectItemHolder holder, final int position) {
        // Both branches set a colour because a recycled holder may still carry the highlight from
        // the position it showed before.
        if (position == selectedPosition) {
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.usercenter_list_item));
        } else {
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // The check state is set in both directions for the same recycling reason; the box
        // reflects only selectedIds, never its old state.
        if (selectedIds.contains(items.get(position).goods_id)){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
            Logger.logDebug("tag", "++++check" + position);
        }
        // These listeners capture the index at bind time. After items changes, rows must be
        // rebound before a click maps to the right item.
        holder.checkBox.setOnClickListener(new CollectCheckListener(this,position));
        holder.button.setOnClickListener(new CollectRemoveClickListener(this,position));
        MyCollectListBean dataBean = items.get(position);
        // add_time must parse as a long, since Long.parseLong throws NumberFormatException
        // otherwise. It must also be in the same unit as the DateFormatter values it is compared
        // with below.
        long time = Long.parseLong(dataBean.add_time);
        long haomiao = DateFormatter.getCurrentMillis();
        long oneweek = DateFormatter.getWeekMillis();//得到距离近一周的毫秒数
        long onemounth = DateFormatter.getMonthsMillis(1);//得到近期一个月的毫秒数
        long threemounth = DateFormatter.getMonthsMillis(3);//得到最近三个月的毫秒数

        // The four age ranges below do not overlap and, given week ≤ one month ≤ three months,
        // cover every difference, so exactly one branch runs. A negative age, where add_time is
        // after now, falls into this first range. In each branch haveHead decides whether this row
        // shows the group header; otherwise it is set to GONE so a recycled header does not stay
        // visible.
        if (haomiao - time <= oneweek) {//最近一周加载
            if (dataBean.haveHead) {
                System.out.println(holder.timeLayout.getVisibility());
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.timeText.setText("最近一周收藏");
            } else {
                holder.timeLayout.setVisibility(View.GONE);
            }

        }
        if (oneweek < (haomiao - time) && (haomiao - time) <= onemounth) {//最近一月加载
            if (dataBean.haveHead) {
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.timeText.setText("最近一月收藏");
            } else {
                holder.timeLayout.setVisibility(View.GONE);
            }
        }
        if (onemounth < (haomiao - time) && (haomiao - time) <= threemounth) {//近三月的加载
            if (dataBean.haveHead) {
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.timeText.setText("最近三月收藏");
            } else {
                holder.timeLayout.setVisibility(View.GONE);
            }
        }
        if ((haomiao - time) > threemounth) {
            if (dataBean.haveHead) {
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.timeText.setText("三个月之前收藏");
            } else {
                holder.timeLayout.setVisibility(View.GONE);
            }

        }

        // Example: brand "A", style "B", goods "C" gives "[A]B C". Brand only gives "[A] C", style
        // only gives "B C", and neither gives "C".
        if (dataBean.brand_name != null && dataBean.style_name != null) {
            holder.nameText.setText(("[" + dataBean.brand_name + "]" + dataBean.style_name) + " " + dataBean.goods_name);
        } else if (dataBean.brand_name != null) {
            holder.nameText.setText(("[" + dataBean.brand_name + "] " + dataBean.goods_name));
        } else if (dataBean.style_name != null) {
            holder.nameText.setText(dataBean.style_name + " " + dataBean.goods_name);

        }else {
            holder.nameText.setText(dataBean.goods_name);
        }
        holder.priceText.setText(dataBean.show_price);
        holder.soldText.setText(dataBean.TotalSoldCount);
        // type must be non-null here. Only the four listed price labels show the tag view; any
        // other value hides it.
        if (dataBean.type.equals("团购价") || dataBean.type.equals("促销价") || dataBean.type.equals("特价") || dataBean.type.equals("包邮价")) {
            holder.typeText.setVisibility(View.VISIBLE);
            holder.typeText.setText(dataBean.type);
        } else {
            holder.typeText.setVisibility(View.GONE);

        }


        // The placeholder hierarchy is set before each load so a recycled view shows the default
        // picture until the new image arrives.
        holder.image.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.home_page_default_pic));
        // The cover prefers goods_thumb_576_382, then goods_thumb; if both are null or empty it
        // stays null.
        String coverUrl = null;
        if (dataBean.goods_thumb_576_382 != null && !"".equals(dataBean.goods_thumb_576_382)) {
            coverUrl = dataBean.goods_thumb_576_382;
        } else if (dataBean.goods_thumb != null && !"".equals(dataBean.goods_thumb)) {
            coverUrl = dataBean.goods_thumb;
        }
        // The detail image tries three fields in order and stays null when all are empty.
        String detailUrl = null;
        if (dataBean.goods_thumb_1 != null && !"".equals(dataBean.goods_thumb_1)) {
            detailUrl = dataBean.goods_thumb_1;
        } else if (dataBean.goods_thumb_1_345_229 != null && !"".equals(dataBean.goods_thumb_1_345_229)) {
            detailUrl = dataBean.goods_thumb_1_345_229;
        } else if (dataBean.goods_thumb_1_576_382 != null && !"".equals(dataBean.goods_thumb_1_576_382)) {
            detailUrl = dataBean.goods_thumb_1_576_382;
        }

        // On OutOfMemoryError the Fresco memory caches are cleared, a GC is requested, and the
        // load is retried once; a second failure propagates.
        try {
            FrescoManager.setImageUri(holder.image, coverUrl, detailUrl, CommonSettings.smallImageSize);
        } catch (OutOfMemoryError e) {
            Fresco.getImagePipeline().clearMemoryCaches(); // 清除内存
            System.gc();
            FrescoManager.setImageUri(holder.image, coverUrl, detailUrl, CommonSettings.smallImageSize);
        }

        // The goods click captures the bean itself, while the long click, like the button, reports
        // the bound position.
        holder.itemView.setOnClickListener(new CollectGoodsClickListener(this,dataBean));
        holder.itemView.setOnLongClickListener(new CollectRemoveLongClickListener(this,position));

    }


}
