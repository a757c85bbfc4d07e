/*
 * Handles pull-to-refresh and load-more for the collection list in pages of 50. A refresh requests
 * page 1 under flag "refreshCollectGoods". Load-more requests the next page only while fewer than
 * response.pager items have been covered; otherwise it sends handler message 1 after 500 ms. When
 * offline, both end the gesture with status 1 and show a toast.
 */
package com.solnerio.ui.mllcollect;

import android.widget.Toast;

import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.widget.pullableview.PullableLayout;

/**
 * 我的收藏页面刷新回调
 */
class PullRefreshListener implements PullableLayout.OnRefreshListener {

    final MyCollectActivity activity;

    PullRefreshListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullableLayout layout) {
        if (NetWorkUtils.isConnected(activity.context)) {
            // A refresh resets paging to the first page.
            activity.currentPage = 1;
            activity.collectApi.requestGoodsList(activity.currentPage, 50,
                    "refreshCollectGoods", activity);
        } else {
            // Status 1 ends the refresh indicator without a request; load-more does the same
            // below.
            layout.refreshFinish(1);
            Toast.makeText(activity.context, "您的网络连接不稳定，请检查您的网络设置", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadMore(final PullableLayout layout) {
        if (NetWorkUtils.isConnected(activity.context)) {
            // With currentPage 2 and pager 120, 100 < 120, so page 3 is requested; at page 3, 150
            // is not below 120, so loading stops.
            if (activity.response != null && (activity.currentPage * 50) < activity.response.pager) {
                // The pre-increment advances currentPage before the request is sent.
                activity.collectApi.requestGoodsList(++activity.currentPage, 50,
                        "getGoodsToCollectListMore", activity);
            } else {
                Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
                // CollectHandler's message 1 closes the load-more indicator and redraws the list.
                activity.handler.sendEmptyMessageDelayed(1, 500);
            }
        } else {
            layout.loadmoreFinish(1);
            Toast.makeText(activity.context, "您的网络连接不稳定，请检查您的网络设置", Toast.LENGTH_SHORT).show();
        }
    }
}
