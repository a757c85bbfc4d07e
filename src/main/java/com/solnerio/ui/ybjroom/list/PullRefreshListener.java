/*
 * Drives paging for the model list. The first onRefresh after the view is created either fetches
 * pageNumber, when no data has loaded yet, or re-applies filters to the data already loaded. Every
 * later refresh requests page 1 after 500 ms. onLoadMore stops at the last page with a toast, and
 * otherwise requests the next page after 500 ms.
 */
package com.solnerio.ui.ybjroom.list;

import android.widget.Toast;

import com.solnerio.sdk.widget.pullableview.PullableLayout;

class PullRefreshListener implements PullableLayout.OnRefreshListener {

	final ModelListFragment host;

	PullRefreshListener(ModelListFragment host) {
		this.host = host;
	}

	@Override
	public void onRefresh(PullableLayout pullableLayout) {
		if (host.viewCreated) {
			// Clearing the flag means only the first refresh after view creation takes this path.
			host.viewCreated = false;
			if (host.listData == null) {
				host.requestModelList("" + host.pageNumber);
				host.pageType = 0;
			} else {
				host.adapter.updateFilters(host.buildFilters(host.listData.ybjlist), host.pageType);
			}
		} else {
			host.handler.postDelayed(new RefreshFirstPageTask(this), 500);
		}
	}

	@Override
	public void onLoadMore(PullableLayout pullableLayout) {
		// A null listData, or a current_page equal to total_page, means there is nothing more to
		// load.
		if (host.listData == null
				|| host.listData.ybjpages.current_page == host.listData.ybjpages.total_page) {
			Toast.makeText(host.context, "没有更多数据", Toast.LENGTH_SHORT).show();
			host.handler.postDelayed(new FinishLoadMoreTask(this, pullableLayout), 500);
		} else {
			host.handler.postDelayed(new LoadNextPageTask(this), 500);
		}
	}

}
