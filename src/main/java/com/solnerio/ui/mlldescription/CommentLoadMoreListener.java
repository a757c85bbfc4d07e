/*
 * Handles the load-more pull on the comment list. It arms a 10 s timeout message, reads the
 * activity's per-level review counts, moves the offset for the current level ahead by one page of
 * 10, and requests the next page from the comment provider. Levels 1 to 5 each use one count, one
 * offset field and one page field of the activity, plus their own filter and tag. Any other level
 * requests nothing.
 */
package com.solnerio.ui.mlldescription;

import com.solnerio.views.pullview.AbPullToRefreshView;

class CommentLoadMoreListener implements AbPullToRefreshView.OnFooterLoadMoreListener {
	final UserCommentActivity activity;
	
	CommentLoadMoreListener(UserCommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFooterLoadMore(AbPullToRefreshView view) {
		// This is queued before any check, so the indicators stop after 10 s even when no request
		// is made below; each pull queues another message.
		activity.handler.sendEmptyMessageDelayed(1, 10000);
        // Without level counts nothing is requested.
        if (activity.levelCount != null) {
        	// Null or empty counts become 0; any other non-numeric text makes parseInt throw
        	// NumberFormatException.
        	int high = activity.levelCount.high != null && !"".equals(activity.levelCount.high) ? Integer
					.parseInt(activity.levelCount.high) : 0;
			int middle = activity.levelCount.middle != null && !"".equals(activity.levelCount.middle) ? Integer
					.parseInt(activity.levelCount.middle) : 0;
			int low = activity.levelCount.low != null && !"".equals(activity.levelCount.low) ? Integer
					.parseInt(activity.levelCount.low) : 0;
			int only_show = activity.levelCount.only_show != null && !"".equals(activity.levelCount.only_show) ? Integer
					.parseInt(activity.levelCount.only_show) : 0;
			// The total sums only high, middle and low; only_show is kept apart for level 5.
			int all = high + middle + low;
			switch (activity.currentLevel) {
			case 1:
				// With all = 35, offset 0 becomes 10, then 20. At 30, 30 + 10 is not below 35, so
				// the offset is set to 35 / 10 * 10 = 30 and stays there. A total of 10 or fewer
				// never pages.
				if (all > 10) {
					if (activity.highCount + 10 < all) {
						activity.highCount += 10;
					} else {
						activity.highCount = all / 10 * 10;
					}
					Boolean flag = false;

					// The request is sent only while allPage is at most all / 10 (3 for a total of
					// 35); this listener never changes allPage.
					if (activity.allPage <= all / 10) {
						flag = true;
					}
					if (flag) {
						activity.commentProvider.getGoodsReviews(activity.goodsId,
								10, activity.highCount, null, "all_comment_more", activity);
					}
				}
				break;

			case 2:
				// Level 2 pages by the high count and stores its offset in middleCount; levels 3
				// to 5 pair their fields the same way, as written.
				if (high > 10) {
					if (activity.middleCount + 10 < high) {
						activity.middleCount += 10;
					} else {
						activity.middleCount = high / 10 * 10;
					}
					Boolean flag = false;

					if (activity.satisfactoryPage <= high / 10) {
						flag = true;
					}
					if (flag) {
						activity.commentProvider.getGoodsReviews(activity.goodsId,
								10, activity.middleCount, "high",
								"satisfactiony_comment_more", activity);
					}
				}
				break;

			case 3:
				if (middle > 10) {
					if (activity.onlyShowCount + 10 < middle) {
						activity.onlyShowCount += 10;
					} else {
						activity.onlyShowCount = middle / 10 * 10;
					}
					Boolean flag = false;

					if (activity.ordinaryPage <= middle / 10) {
						flag = true;
					}
					if (flag) {
						activity.commentProvider.getGoodsReviews(activity.goodsId,
								10, activity.onlyShowCount, "middle",
								"yawp_comment_more", activity);
					}
				}
				break;

			case 4:
				if (low > 10) {
					if (activity.lowCount + 10 < low) {
						activity.lowCount += 10;
					} else {
						activity.lowCount = low / 10 * 10;
					}
					Boolean flag = false;

					if (activity.yawpPage <= low / 10) {
						flag = true;
					}
					if (flag) {
						activity.commentProvider.getGoodsReviews(activity.goodsId,
								10, activity.lowCount, "low",
								"ordinary_comment_more", activity);
					}
				}
				break;

			case 5:
				if (only_show > 10) {
					if (activity.totalCount + 10 < only_show) {
						activity.totalCount += 10;
					} else {
						activity.totalCount = only_show / 10 * 10;
					}
					Boolean flag = false;

					if (activity.elegantPage <= only_show / 10) {
						flag = true;
					}
					if (flag) {
						activity.commentProvider.getGoodsReviews(activity.goodsId,
								10, activity.totalCount, "only_show",
								"elegant_comment_more", activity);
					}
				}
				break;
			}
        }
	}
}
