/*
 * ListView adapter for search key suggestions that shows each SearchKeyBean's key text and no more
 * than ten rows. It keeps its own copy of the beans, which setKeys replaces before redrawing the
 * list. Rows reuse CategoryListAdapter's holder class with the same row layout.
 */
package com.solnerio.ui.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SearchKeyBean;

import java.util.ArrayList;
import java.util.List;

public class SearchKeyAdapter extends BaseAdapter {

    TextView titleView;
    private final List<SearchKeyBean> keys = new ArrayList<SearchKeyBean>();
    private final Context context;

    public SearchKeyAdapter(Context context, List<SearchKeyBean> keys) {
        // Copies the list; keys must not be null here, while setKeys accepts null.
        this.keys.addAll(keys);
        this.context = context;
    }

    public void setKeys(List<SearchKeyBean> keys){
        this.keys.clear();
        // null leaves the copy empty and still redraws, so the list shows nothing.
        if(keys == null){
            notifyDataSetChanged();
            return;
        }
        this.keys.addAll(keys);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: 15 keys show 10 rows and 4 keys show 4; getKey still accepts positions past the
        // tenth.
        return this.keys.size() < 10 ? this.keys.size() : 10;
    }

    @Override
    public Object getItem(int position) {
        return getKey(position);
    }

    public SearchKeyBean getKey(int position){
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryListAdapter.CategoryItemHolder categoryItemHolder = null;
        if (convertView == null) {
            // CategoryListAdapter's holder fits because both adapters inflate list_item_layout and
            // read its title_tv view.
            categoryItemHolder = new CategoryListAdapter.CategoryItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_layout, null);
            categoryItemHolder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
            convertView.setTag(categoryItemHolder);
        } else {
            categoryItemHolder = (CategoryListAdapter.CategoryItemHolder) convertView.getTag();
        }
        SearchKeyBean searchKeyBean = keys.get(position);
        categoryItemHolder.titleView.setText(searchKeyBean.key);
        return convertView;
    }


}
