/*
 * Adapts a list to a list widget with one row layout: getView gets a row from
 * CommonViewHolder.obtain, then hands it, the item and its position to the subclass's bindView to
 * fill.
 */
package com.solnerio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter over a list whose rows are one layout, bound through a CommonViewHolder.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected final Context context;
    /**
     * Public and not final, so a caller can swap the list directly; each count and item call reads
     * whichever list is held at that moment.
     */
    public List<T> dataList;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> dataList, int layoutId) {
        this.context = context;
        this.dataList = dataList;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows at all.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, layoutId, position);
        bindView(holder, getItem(position), position);
        return holder.getRootView();
    }

    public abstract void bindView(CommonViewHolder viewHolder, T obj, int position);
}
