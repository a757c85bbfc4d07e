/*
 * Pull-to-refresh and load-more callbacks for the home page. A refresh clears every section's
 * loaded flag and the fragment's "you may like" reset flag, then requests the ads, hot keyword,
 * floors, flash sale and the "you may like" list again.
 */
package com.solnerio.ui.mllhome.first;

import android.widget.Toast;

import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.widget.pullableview.PullableLayout;

class RefreshLoadListener implements PullableLayout.OnRefreshListener {
	final FirstFragment fragment;

	RefreshLoadListener(FirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullableLayout pullableLayout) {
		fragment.resetYouLike = true;// 下拉刷新的时候重置"猜你喜欢"
		fragment.adLoaded = false;
		fragment.secKillLoaded = false;
		fragment.floorLoaded = false;
		fragment.hintLoaded = false;
		fragment.youLikeLoaded = false;

		fragment.requestAdvertising();
		fragment.requestHotKeyword();
		fragment.requestManager.getFloorList("floorData", fragment);
		fragment.requestManager.getSecKill("secKillFloorData", fragment);
		fragment.requestYouLike();
	}

	@Override
	public void onLoadMore(PullableLayout pullableLayout) {
		// The flag is set before the network check, so it is already true when the delayed finish
		// runs on the offline path.
		fragment.loadingMore = true;
		if (NetWorkUtils.isConnected(fragment.context))
			fragment.requestYouLike();
		else {
			// When offline, the load-more spinner is ended after 500 ms through LoadMoreRunnable,
			// and a network warning toast is shown.
			fragment.handler.postDelayed(new LoadMoreRunnable(this), 500);
			Toast.makeText(fragment.context, "您的网络连接不稳定，请检查您的网络设置", Toast.LENGTH_SHORT).show();
		}
	}
}
