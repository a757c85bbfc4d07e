/*
 * ListView adapter showing keyword strings, one per row, with the same row layout and title id as
 * the other list adapters in this package. It keeps its own copy of the strings, filled by the
 * constructor and replaced by setItems, which then redraws the list.
 */
package com.solnerio.ui.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnerio.R;

import java.util.ArrayList;

public class KeywordAdapter extends BaseAdapter {
    private final ArrayList<String> items = new ArrayList<>();
    private final LayoutInflater inflater;

    class KeywordItemHolder {
        TextView titleView;
    }

    public KeywordAdapter(Context context, ArrayList<String> items) {
        // Copies the given list, so later changes to the caller's list are not seen; items must
        // not be null here, unlike in setItems.
        this.items.addAll(items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeywordItemHolder itemHolder = null;
        if(convertView == null) {
            itemHolder = new KeywordItemHolder();
            convertView = inflater.inflate(R.layout.list_item_layout,null);
            itemHolder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (KeywordItemHolder) convertView.getTag();
        }
        String keyword = items.get(position);
        itemHolder.titleView.setText(keyword);
        return convertView;
    }

    public void setItems(ArrayList<String> items){
        this.items.clear();
        // null leaves the copy empty instead of throwing, so the list shows no rows.
        if(items != null){
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }
}
