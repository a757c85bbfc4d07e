/*
 * Shows the category list and then the keyword list from a CatogyLisyByKeywordsBean as one flat
 * list of titles. The constructor and setData both copy the two sublists into their own fields and
 * append them to allItems, categories first. So positions below the category count are categories
 * and the rest are keywords. getView reads allItems and picks the title by each item's runtime
 * type. A null bean or a null sublist leaves that part empty.
 */
package com.solnerio.ui.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.CatogyLisyByKeywordsBean;

import java.util.ArrayList;
import java.util.List;

public class  CategoryListAdapter extends BaseAdapter {

    /**
     * Holds a row's title view; package-visible and static so SearchKeyAdapter reuses it with the
     * same row layout.
     */
    static class CategoryItemHolder {
        TextView titleView;
    }

    private LayoutInflater inflater = null;
    private final List<CatogyLisyByKeywordsBean.CatogyListBean> categoryItems = new ArrayList<>();
    private final List<CatogyLisyByKeywordsBean.KeywordList> keywordItems = new ArrayList<>();

    /**
     * Example: 3 categories and 2 keywords give positions 0 to 2 as categories and 3 to 4 as
     * keywords.
     */
    private final List<Object> allItems = new ArrayList<>();

    public CategoryListAdapter(Context context, CatogyLisyByKeywordsBean catogyLisyByKeywordsBean) {
        if (catogyLisyByKeywordsBean != null) {
            if (catogyLisyByKeywordsBean.getCatogyList() != null) {
                categoryItems.addAll(catogyLisyByKeywordsBean.getCatogyList());
            }

            if (catogyLisyByKeywordsBean.getKeywordList() != null) {
                keywordItems.addAll(catogyLisyByKeywordsBean.getKeywordList());
            }
            allItems.addAll(categoryItems);
            allItems.addAll(keywordItems);
        }
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return allItems.size();
    }

    @Override
    public Object getItem(int position) {
        return allItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryItemHolder categoryItemHolder = null;
        if (convertView == null) {
            categoryItemHolder = new CategoryItemHolder();
            convertView = inflater.inflate(R.layout.list_item_layout, null);
            categoryItemHolder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
            convertView.setTag(categoryItemHolder);
        } else {
            categoryItemHolder = (CategoryItemHolder) convertView.getTag();
        }
        Object searchKeyBean = allItems.get(position);
        if (searchKeyBean instanceof CatogyLisyByKeywordsBean.CatogyListBean) {
            String title = ((CatogyLisyByKeywordsBean.CatogyListBean)searchKeyBean).getName();
            // Concatenating with an empty string turns a null name into the text "null" instead of
            // passing null to setText.
            categoryItemHolder.titleView.setText("" + title);
        }
        // The two type checks run independently; an item of neither type leaves the recycled row's
        // previous title.
        if (searchKeyBean instanceof CatogyLisyByKeywordsBean.KeywordList) {
            String title = ((CatogyLisyByKeywordsBean.KeywordList)searchKeyBean).getName();
            categoryItemHolder.titleView.setText(title);
        }
        return convertView;
    }


    public void setData(CatogyLisyByKeywordsBean catogyLisyByKeywordsBean) {
        // All three lists are emptied first, so no old items survive even when the new bean is
        // null.
        categoryItems.clear();
        keywordItems.clear();
        allItems.clear();
        if (catogyLisyByKeywordsBean != null) {
            if (catogyLisyByKeywordsBean.getCatogyList() != null) {
                categoryItems.addAll(catogyLisyByKeywordsBean.getCatogyList());
            }

            if (catogyLisyByKeywordsBean.getKeywordList() != null) {
                keywordItems.addAll(catogyLisyByKeywordsBean.getKeywordList());
            }

            allItems.addAll(categoryItems);
            allItems.addAll(keywordItems);
        } else {
            categoryItems.clear();
            keywordItems.clear();
            allItems.clear();
        }
        notifyDataSetChanged();
    }
}
