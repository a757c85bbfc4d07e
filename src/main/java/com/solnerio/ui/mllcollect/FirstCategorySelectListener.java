/*
 * Filters the collected goods when an entry in the first category popup is picked, keeping
 * filterMode in step with the second popup's listener. It picks the new mode and takes the chosen
 * row's goodsIds. It keeps the collectItems whose goods_id is listed, or falls back to a saved or
 * full list when nothing matches. It then regroups the result by time, redraws both filter labels
 * and refreshes the bottom bar.
 */
package com.solnerio.ui.mllcollect;

import com.solnerio.R;
import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;
import com.solnerio.contentprovider.mllcollect.bean.MyRowsBean;
import com.solnerio.utils.PopupHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一个分类弹窗的选择监听，按所选分类筛选收藏商品
 */
class FirstCategorySelectListener implements PopupHelper.ItemSelectListener {

    final MyCollectActivity activity;

    FirstCategorySelectListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        // filterMode: 0 未筛选, 1 按第一个分类筛选, 2 按第二个分类筛选
        if (position == 0) {
            // Position 0 resets the mode only when this popup owns the filter, and a pick here
            // never overrides mode 2, so choosing row 3 while the second popup filters keeps mode
            // 2.
            if (activity.filterMode == 1) {
                activity.filterMode = 0;
                activity.selectedCategory = null;
                activity.selectedStyle = null;
            }
        } else {
            if (activity.filterMode != 2) {
                activity.filterMode = 1;
            }
        }
        if (activity.filterMode == 1) {
            activity.selectedStyle = null;
        }
        // The row is stored even for position 0, so selectedCategory is set again right after a
        // reset to null.
        activity.selectedCategory = (MyRowsBean) activity.categoryRows.get(position);

        List<String> goodsIds = activity.selectedCategory.goodsIds;
        List<MyCollectListBean> positionItems = new ArrayList<MyCollectListBean>();
        // Matching always starts from the full collectItems, not from the list the other filter is
        // showing.
        for (MyCollectListBean item : activity.collectItems) {
            if (goodsIds.contains(item.goods_id)) {
                positionItems.add(item);
            }
        }

        // With no match, mode 2 goes back to the list saved by the second popup, and the other
        // modes go back to everything.
        if (positionItems.size() == 0) {
            if (activity.filterMode == 2) {
                activity.goodsAdapter.items = activity.pendingItems;
            } else {
                activity.goodsAdapter.items = activity.collectItems;
            }
        } else {
            // Only the owning filter saves its result into pendingItems, where the other popup's
            // listener falls back to it.
            if (activity.filterMode == 1) {
                activity.pendingItems = positionItems;
            }
            activity.goodsAdapter.items = positionItems;
        }

        // The shown items are grouped by time again in every branch, including the
        // fallbacks.
        activity.goodsAdapter.items = activity.groupByTime(activity.goodsAdapter.items);
        activity.goodsAdapter.notifyDataSetChanged();

        activity.compositeText.setText(activity.selectedCategory.catName + "(" + activity.selectedCategory.number + ")");
        activity.compositeText.setTextColor(activity.getResources().getColor(R.color.red));
        activity.compositeArrow.setImageResource(R.drawable.down_arrow_red);
        if (activity.filterMode != 2) {
            activity.filtrateText.setTextColor(activity.getResources().getColor(R.color.m_sc_color_hui));
            activity.filtrateArrow.setImageResource(R.drawable.down_arrow_rey);
        } else {
            activity.filtrateText.setTextColor(activity.getResources().getColor(R.color.red));
            activity.filtrateArrow.setImageResource(R.drawable.down_arrow_red);
        }
        if (activity.filterMode != 2) {
            activity.loadGoodsInfo();
        }
        activity.updateBottomBar();
    }

}
