/*
 * Handles the pull-down refresh on the comment list. It reloads the first page, 10 reviews from
 * offset 0, for the level the activity currently shows, after arming the same 10 s timeout message
 * the load-more listener uses.
 */
package com.solnerio.ui.mlldescription;

import com.solnerio.views.pullview.AbPullToRefreshView;

class CommentRefreshListener implements AbPullToRefreshView.OnHeaderRefreshListener {
	final UserCommentActivity activity;
	
	CommentRefreshListener(UserCommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		activity.handler.sendEmptyMessageDelayed(1, 10000);
        // Level 1 passes a null filter, and levels 2 to 5 pass high, middle, low or only_show.
        // Each tag here is the matching load-more tag without its _more suffix. Levels outside 1
        // to 5 request nothing, but the timeout is still queued.
        switch (activity.currentLevel) {
            case 1:
                activity.commentProvider.getGoodsReviews(activity.goodsId,
                		10, 0, null, "all_comment", activity);
                break;
            case 2:
                activity.commentProvider.getGoodsReviews(activity.goodsId,
                		10, 0,
                        "high", "satisfactiony_comment", activity);
                break;
            case 3:
                activity.commentProvider.getGoodsReviews(activity.goodsId,
                		10, 0,
                        "middle", "yawp_comment", activity);
                break;
            case 4:
                activity.commentProvider.getGoodsReviews(activity.goodsId,
                		10, 0, "low",
                        "ordinary_comment", activity);
                break;
            case 5:
                activity.commentProvider.getGoodsReviews(activity.goodsId,
                		10, 0,
                        "only_show", "elegant_comment", activity);
                break;
        }
	}
}
