/*
 * RecyclerView adapter for a menu of top-level categories in which the row at index selected is
 * drawn highlighted. Holders are created by createMenuViewHolder and filled by bindItem. bindItem
 * attaches a CategoryClickListener per row that calls the abstract onCategoryClicked with that
 * row's position, so a subclass decides what a click does. setSelected and setCategories change
 * state and redraw every row.
 */
package com.solnerio.ui.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mllcategory.bean.ParentCatBean;

import java.util.List;

public abstract class CategoryMenuAdapter extends RecyclerView.Adapter<CategoryMenuAdapter.MenuViewHolder>{
    private final Context context;
    /**
     * The list passed to the constructor is kept and edited in place by setCategories, so the
     * caller's list changes with it.
     */
    public final List<ParentCatBean> categories;
    /**
     * Defaults to 0, so the first category is highlighted before any setSelected call.
     */
    private int selected;

    public CategoryMenuAdapter(Context context, List<ParentCatBean> categories) {
        this.context = context;
        this.categories = categories;
    }

    public MenuViewHolder createMenuViewHolder(ViewGroup parent, int viewType) {
        final View view =  LayoutInflater.from(context).inflate(R.layout.mll_category_two_menu_item, null);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuViewHolder(parent, viewType);
    }

    public void setCategories(List<ParentCatBean> categories) {
        // A null list keeps the current categories, while an empty list clears them.
        if(categories == null) {
            return;
        }
        this.categories.clear();
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }


    public void setSelected(int selected){
        this.selected =  selected;
        notifyDataSetChanged();
    }

    public void bindItem(MenuViewHolder holder, int position){
        ParentCatBean categoryName = categories.get(position);
        // Both branches set all four properties, so a recycled holder never keeps the previous
        // row's highlight or size.
        if(selected == position){
            holder.rightLine.setVisibility(View.INVISIBLE);
            holder.leftLine.setVisibility(View.VISIBLE);
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15F);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.red));
        }else{
            holder.rightLine.setVisibility(View.VISIBLE);
            holder.leftLine.setVisibility(View.INVISIBLE);
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14F);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.black));

        }
        holder.nameView.setText(categoryName.cat_name);
        // A new listener is made on each bind so a click reports the position this holder was last
        // bound to.
        holder.itemView.setOnClickListener(new CategoryClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public abstract void onCategoryClicked(int position);

    public static class MenuViewHolder extends RecyclerView.ViewHolder{
        final View rightLine;
        final View leftLine;
        final TextView nameView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            this.rightLine = itemView.findViewById(R.id.right_line_id);
            this.leftLine = itemView.findViewById(R.id.left_line_id);
            this.nameView = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
