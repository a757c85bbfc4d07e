/*
 * HTTP callback for a collection-change request sent from MyCollectActivity. On success, unless
 * activity.containsCollected accepts the returned list, it removes the item whose goods_id equals
 * activity.goodsId, adjusts the filter counters or resets the filters when the list empties, and
 * shows a loading dialog. Every success then reloads page 1 with 50 items under flag
 * "getCollectGoodsList". Errors change nothing.
 */
package com.solnerio.ui.mllcollect;

import android.view.View;

import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.views.LoadingDialog;

import java.util.List;

class CollectDeleteCallback implements HttpCallBack {

    final MyCollectActivity activity;

    CollectDeleteCallback(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseBean response) {
        // 判断数据是否添加
        List deletedColletions = (List) response.data;
        // The removal path runs only when containsCollected reports false for the returned list.
        if (!activity.containsCollected(deletedColletions)) {
            MyCollectListBean deletedItem = null;
            // Only the first item with a matching goods_id is removed, and nothing is removed when
            // activity.goodsId is null.
            for (MyCollectListBean entity : activity.goodsAdapter.items) {
                if (activity.goodsId != null && activity.goodsId.equals(entity.goods_id)) {
                    deletedItem = entity;
                    break;
                }
            }
            if (deletedItem != null) {
                activity.goodsAdapter.items.remove(deletedItem);
                activity.goodsAdapter.notifyDataSetChanged();
            }
            // When the last item is gone, unloginLayout is hidden.
            if(activity.goodsAdapter.items.size() == 0){
                activity.unloginLayout.setVisibility(View.GONE);
            }

            // 如果所以商品都被删除 更新筛选状态为origin
            if (activity.goodsAdapter.items.size() == 0) {
                // filterMode 0 with no selected category or style is the unfiltered state.
                activity.filterMode = 0;
                activity.selectedCategory = null;
                activity.selectedStyle = null;
            } else {
                if (activity.selectedStyle != null) {
                    // Each removal lowers the shown count by one; a style shown as "name(5)"
                    // becomes "name(4)".
                    activity.selectedStyle.number--;
                    activity.filtrateText.setText(activity.selectedStyle.catName + "("
                            + activity.selectedStyle.number + ")");
                }
                if (activity.selectedCategory != null) {
                    activity.selectedCategory.number--;
                    activity.compositeText.setText(activity.selectedCategory.catName + "("
                            + activity.selectedCategory.number + ")");
                }
            }
            // 重新加载收藏数据
            LoadingDialog.showLoading(activity.context, null, false);
        }
        // The reload always starts from page 1, so earlier pages are dropped.
        activity.currentPage = 1;
        activity.collectApi.requestGoodsList(activity.currentPage, 50,
                "getCollectGoodsList", activity);
    }

    @Override
    public void onError(ResponseBean response) {
    }
}
