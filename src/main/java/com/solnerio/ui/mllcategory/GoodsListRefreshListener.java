/*
 * Handles pull-to-refresh and pull-to-load-more on GoodsListActivity's goods list. Both paths
 * check connectivity first. They then call activity.goodsLoader.getGoodsList with a URL and a mode
 * string ("first", "downFresh" or "UpFresh"), passing the activity as the final argument. When no
 * request can be made, they end the gesture with refreshFinish(1) or loadmoreFinish(1) and show a
 * toast.
 */
package com.solnerio.ui.mllcategory;

import android.view.View;

import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.widget.pullableview.PullableLayout;
import com.solnerio.utils.ToastUtils;

class GoodsListRefreshListener implements PullableLayout.OnRefreshListener {

    final GoodsListActivity activity;

    GoodsListRefreshListener(GoodsListActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onRefresh(PullableLayout pullToRefreshLayout) {
        if (NetWorkUtils.isConnected(activity.mContext)) {
            // This path recovers from an earlier offline state: it reloads from the cached
            // "categoryValue" and hides the no-network view. Clearing the flag sends later pulls
            // down the normal path.
            if (activity.noNetwork) {
                activity.goodsLoader.getGoodsList(activity.cache.getAsString("categoryValue"), "oneParame", "first", true, activity);
                activity.noNetworkView.setVisibility(View.GONE);
                activity.noNetwork = false;
            } else {
                // The first pull hands off to loadGoods and clears isFrist. Later pulls reload
                // from the first-page URL of the most recently loaded module.
                if (activity.isFrist) {
                    activity.loadGoods();
                    activity.isFrist = false;
                } else {
                    if (activity.goodslistModule != null && activity.goodslistModule.dopage_url_first != null) {
                        activity.goodsLoader.getGoodsList(activity.goodslistModule.dopage_url_first, "oneParame", "downFresh", false, activity);
                    } else {
                        // With no module or first-page URL, no request is sent, so the refresh
                        // indicator is stopped here directly.
                        pullToRefreshLayout.refreshFinish(1);
                        ToastUtils.show(activity.mContext, "网络不稳定，请稍后重试");
                    }
                }
            }
        } else {
            pullToRefreshLayout.refreshFinish(1);
            ToastUtils.show(activity.mContext, "您的网络连接不稳定，请检查您的网络设置");
        }
    }

    @Override
    public void onLoadMore(PullableLayout pullToRefreshLayout) {
        if (NetWorkUtils.isConnected(activity.mContext)) {
            // A null dopage_url_next is treated as the end of the list: the load-more gesture is
            // closed and a toast is shown.
            if (activity.goodslistModule != null && activity.goodslistModule.dopage_url_next != null) {
                activity.goodsLoader.getGoodsList(activity.goodslistModule.dopage_url_next, "oneParame", "UpFresh", false, activity);
            } else {
                pullToRefreshLayout.loadmoreFinish(1);
                ToastUtils.show(activity.mContext, "没有更多数据");
            }
        } else {
            pullToRefreshLayout.loadmoreFinish(1);
            ToastUtils.show(activity.mContext, "您的网络连接不稳定，请检查您的网络设置");
        }
    }
}
