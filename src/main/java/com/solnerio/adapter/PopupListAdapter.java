/*
 * Backs a popup ListView whose rows are either plain strings or MyRowsBean entries showing a
 * category name and a count in brackets. The row at selectedPosition gets a check icon and red
 * text. setSelectedPosition and setItems change state and redraw. Each getView call also resizes
 * the ListView passed to the constructor, based on how many items there are. That ListView is also
 * the one scrolled when the first row is selected.
 */
package com.solnerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.contentprovider.mllcollect.bean.MyRowsBean;
import com.solnerio.sdk.utils.ToolUtil;

import java.util.List;

public class PopupListAdapter extends BaseAdapter {
    private final Context context;
    private List<?> items;
    /**
     * Defaults to 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;
    private final ListView listView;

    public PopupListAdapter(Context context, List<?> items,ListView listView) {
        this.context = context;
        this.items = items;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        // items must not be null, here and in getItem and getView.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Only position 0 scrolls the list back to the top; any other position just redraws the
        // rows.
        if (position == 0) {
            listView.setSelection(position);
        }
        notifyDataSetChanged();
    }

    public void setItems(List<?> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder = null;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mll_category_goods_list_pop, null);
            holder = new RowHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        //根据分类的个数动态计算listView的高度
        if(items.size() > 8) {
            listView.getLayoutParams().height = ToolUtil.dip2px(context,344);
            listView.setVerticalScrollBarEnabled(true);
        } else {
            listView.getLayoutParams().height = ToolUtil.dip2px(context,43)* items.size();
            listView.setVerticalScrollBarEnabled(false);
        }

        Object object = items.get(position);
        // Items of any other type set nothing, so a recycled row keeps whatever it showed before.
        if (object instanceof String) {
            holder.nameView.setText((String)object);
            if(selectedPosition == position) {
                holder.checkView.setVisibility(View.VISIBLE);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                holder.checkView.setVisibility(View.GONE);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.search_history_text_color));
            }
        } else if (object instanceof MyRowsBean) {
            holder.nameView.setText(((MyRowsBean)object).catName);
            // countView is made visible only in this branch; the string branch does not touch its
            // visibility.
            holder.countView.setVisibility(View.VISIBLE);
            // Example: a number of 12 is shown as "(12)".
            holder.countView.setText("(" +((MyRowsBean)object).number + ")");
            if(selectedPosition == position) {
                holder.checkView.setVisibility(View.VISIBLE);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.red));
                holder.countView.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                holder.checkView.setVisibility(View.GONE);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
                holder.countView.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
        return convertView;
    }

    /**
     * Holds the three row views, looked up once per inflated row and kept in that row's tag.
     */
    public class RowHolder {
        public final TextView nameView;
        public final TextView countView;
        public final ImageView checkView;

        public RowHolder(View rowView) {
            nameView = (TextView) rowView.findViewById(R.id.name);
            countView = (TextView) rowView.findViewById(R.id.num);
            checkView = (ImageView) rowView.findViewById(R.id.imageView);
        }
    }
}
