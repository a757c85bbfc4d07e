/*
 * RecyclerView adapter for subcategories, each shown as an icon and a name. bindItem loads the
 * icon from help_img through FrescoManager, or a drawable resource when help_img is empty. It
 * attaches a SubCategoryClickListener to the icon that calls the abstract onItemClicked. setItems
 * edits the caller's list in place and redraws.
 */
package com.solnerio.ui.category;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.constants.CommonSettings;
import com.solnerio.contentprovider.mllcategory.module.SubCatListBean;
import com.solnerio.sdk.manager.FrescoManager;

import java.util.List;

public abstract class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryViewHolder> {
    private final Context context;
    private final List<SubCatListBean> items;

    public SubCategoryAdapter(Context context,List<SubCatListBean> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(SubCategoryViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public SubCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSubCategoryViewHolder(parent,viewType);
    }

    public void setItems(List<SubCatListBean> items){
        // A null list keeps the current items, while an empty list clears them.
        if(items == null){
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public SubCategoryViewHolder createSubCategoryViewHolder(ViewGroup parent, int viewType){
        final View view = View.inflate(context, R.layout.mll_category_three_menu_item, null);
        return new SubCategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(SubCategoryViewHolder holder, int position){
        SubCatListBean cate = items.get(position);
        String help_img = cate.help_img;
        String cat_name = cate.cat_name;
        // 初始化图像
        if (help_img != null && !"".equals((help_img)) ) {
            // help_img is always treated as a path and prefixed with the image host.
            FrescoManager.setImageUri(holder.image, "http://image.store.example/" + help_img, CommonSettings.iconSize);
        } else {
            // The fallback icon is addressed as a resource URI built from the drawable's id.
            Uri defaultMDrawableUri = Uri.parse("res:// /" + R.drawable.ic_launcher);
            FrescoManager.setImageUri(holder.image, defaultMDrawableUri, CommonSettings.iconSize);
        }
        // A null or empty name sets nothing, so a recycled holder keeps the name it showed before.
        if (cat_name != null && !"".equals((cat_name))) {
            holder.nameView.setText(cat_name);
        }
        // Only the image takes clicks; taps on the name are not forwarded to onItemClicked.
        holder.image.setOnClickListener(new SubCategoryClickListener(this,position));
    }


    public abstract void onItemClicked(int position);

    class SubCategoryViewHolder extends RecyclerView.ViewHolder{
        final SimpleDraweeView image;
        final TextView nameView;
        public SubCategoryViewHolder(View itemView) {
            super(itemView);
            this.image = (SimpleDraweeView) itemView.findViewById(R.id.category_img);
            this.nameView = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
