/*
 * Mirrors the first popup's listener for the second popup: it sets filterMode to 2 unless mode 1
 * is active, stores the chosen style row, shows the collectItems listed in that row's goodsIds,
 * regroups them by time and recolours the labels. Unlike the first listener, it falls back only
 * when the row's id list itself is empty, so a non-empty list that matches no collected item
 * leaves an empty list shown.
 */
package com.solnerio.ui.mllcollect;

import com.solnerio.R;
import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;
import com.solnerio.contentprovider.mllcollect.bean.MyRowsBean;
import com.solnerio.utils.PopupHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 第二个分类弹窗的选择监听，按所选分类筛选收藏商品
 */
class SecondCategorySelectListener implements PopupHelper.ItemSelectListener {

    final MyCollectActivity activity;

    SecondCategorySelectListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        // filterMode: 0 未筛选, 1 按第一个分类筛选, 2 按第二个分类筛选
        if (position == 0) {
            if (activity.filterMode == 2) {
                activity.filterMode = 0;
                activity.selectedCategory = null;
                activity.selectedStyle = null;
            }
        } else {
            if (activity.filterMode != 1) {
                activity.filterMode = 2;
            }
        }
        // While this popup owns the filter, the first popup's choice is dropped so that only the
        // style applies.
        if (activity.filterMode == 2) {
            activity.selectedCategory = null;
        }
        activity.selectedStyle = (MyRowsBean) activity.styleRows.get(position);

        List<String> goodsIds = activity.selectedStyle.goodsIds;

        if (goodsIds.size() == 0) {
            if (activity.filterMode == 1) {
                activity.goodsAdapter.items = activity.pendingItems;
            } else {
                activity.goodsAdapter.items = activity.collectItems;
            }
        } else {
            List<MyCollectListBean> selectedItems = new ArrayList<MyCollectListBean>();
            for (MyCollectListBean item : activity.collectItems) {
                if (goodsIds.contains(item.goods_id)) {
                    selectedItems.add(item);
                }
            }
            activity.goodsAdapter.items = selectedItems;
            // Saved only in mode 2, so that a later pick in the first popup with no match can fall
            // back to it.
            if (activity.filterMode == 2) {
                activity.pendingItems = selectedItems;
            }
        }

        activity.goodsAdapter.items = activity.groupByTime(activity.goodsAdapter.items);
        activity.goodsAdapter.notifyDataSetChanged();

        activity.filtrateText.setText(activity.selectedStyle.catName + "(" + activity.selectedStyle.number + ")");
        activity.filtrateText.setTextColor(activity.getResources().getColor(R.color.red));
        activity.filtrateArrow.setImageResource(R.drawable.down_arrow_red);
        // The first popup's label stays red only while mode 1 is active, since a pick here never
        // takes the filter from it.
        if (activity.filterMode != 1) {
            activity.compositeText.setTextColor(activity.getResources().getColor(R.color.m_sc_color_hui));
            activity.compositeArrow.setImageResource(R.drawable.down_arrow_rey);
        } else {
            activity.compositeText.setTextColor(activity.getResources().getColor(R.color.red));
            activity.compositeArrow.setImageResource(R.drawable.down_arrow_red);
        }

        // Goods info is reloaded unless the first popup owns the filter.
        if (activity.filterMode != 1) {
            activity.loadGoodsInfo();
        }
        activity.updateBottomBar();
    }

}
