/*
 * Abstract RecyclerView adapter for a list of model entries. It keeps its own list, re-sorts it by
 * like count after each update and binds each row to a location and style line, the like count,
 * the design text and a cover image. A row tap goes through SuitClickListener, which reads the
 * shared filters list and context and calls the subclass's onSuitClick with the suit id.
 */
package com.solnerio.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.model.bean.ModelListsBean;
import com.solnerio.constants.CommonSettings;
import com.solnerio.sdk.manager.FrescoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ModelListAdapter extends RecyclerView.Adapter {

    final Context context;
    final ArrayList<ModelListsBean.YbjListFilter> filters = new ArrayList<>();

    public ModelListAdapter(Context context, ArrayList<ModelListsBean.YbjListFilter> filters) {
        this.context = context;
        this.filters.addAll(filters);
    }

    /**
     * Returns the live list, not a copy, so changes made by callers bypass notifyDataSetChanged.
     */
    public ArrayList<ModelListsBean.YbjListFilter> getFilters() {
        return filters;
    }

    public void updateFilters(List<ModelListsBean.YbjListFilter> filters, int pageState) {
        if (null != filters) {
            // A pageState of 2 appends the next page and any other value replaces the list; a null
            // list is ignored entirely.
            if (pageState == 2) {
                // 加载更多
                this.filters.addAll(filters);
            } else {
                // 刷新 或 下拉刷新
                this.filters.clear();
                this.filters.addAll(filters);
            }

            // 排序
            Collections.sort(this.filters, new LoveCountComparator(this));

            // The sort runs over the whole list, so appended entries can land among earlier ones,
            // and a full refresh is posted for that reason.
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    abstract public void onSuitClick(String suitId);

    public ModelListViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent but not attached, so the parent's layout params
        // apply and RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mll_model_list_item, parent, false);
        return new ModelListViewHolder(view);
    }

    public void bindViewHolder(ModelListViewHolder holder, final int position) {
        ModelListsBean.YbjListFilter bean = this.filters.get(position);
        // 户型and风格
        StringBuilder sb = new StringBuilder();
        sb.append(TextUtils.isEmpty(bean.house_name) ? "" : bean.house_name);
        // The city and district part is added only when district is non-empty: house A, city X,
        // district Y and style Z give A(X市Y)Z.
        if (!TextUtils.isEmpty(bean.district)) {
            sb.append("(").append(bean.city).append("市").append(bean.district).append(")");
        }
        sb.append(TextUtils.isEmpty(bean.suit.style) ? "" : bean.suit.style);
        holder.locationText.setText(sb.toString());

        // 套内点赞数
        holder.countText.setText(bean.suit.user_love_num);

        // 设计描述
        holder.descriptText.setText(bean.suit.design_text);

        // 封面图
        try {
            holder.coverImage.setHierarchy(FrescoManager.getGenericDraweeHierarchy(this.context, R.drawable.mll_model_default_list_pc));
            FrescoManager.setImageUri(holder.coverImage, bean.suit.cover_normalimgutl, CommonSettings.largeImageSize);
        } catch (OutOfMemoryError e) {
            Fresco.getImagePipeline().clearMemoryCaches();
            System.gc();
            FrescoManager.setImageUri(holder.coverImage, bean.suit.cover_normalimgutl, CommonSettings.largeImageSize);
        }

        // The listener holds the position from bind time; updateFilters rebinds every row, so
        // positions stay matched with the list.
        holder.itemView.setOnClickListener(new SuitClickListener(this, position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast matches onCreateViewHolder, which returns the ModelListViewHolder from
        // createItemViewHolder.
        bindViewHolder((ModelListViewHolder) holder, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return this.filters.size();
    }

    class ModelListViewHolder extends RecyclerView.ViewHolder {

        private final TextView locationText;
        private final TextView countText;
        private final TextView descriptText;
        private final SimpleDraweeView coverImage;

        public ModelListViewHolder(View itemView) {
            super(itemView);
            this.locationText = (TextView) itemView.findViewById(R.id.tv_location);
            this.countText = (TextView) itemView.findViewById(R.id.tv_count);
            this.descriptText = (TextView) itemView.findViewById(R.id.tv_descript);
            this.coverImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_content);
            // Fixes the cover's width-to-height ratio so its height follows its width.
            this.coverImage.setAspectRatio(1.5011038f);
        }
    }
}
