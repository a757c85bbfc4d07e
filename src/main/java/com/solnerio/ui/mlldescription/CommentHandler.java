/*
 * Reacts only to what=1, the value the comment refresh and load-more listeners post with a 10 s
 * delay; it runs on the Looper of the thread that creates it, since it uses the no-argument
 * Handler constructor.
 */
package com.solnerio.ui.mlldescription;

import android.os.Handler;
import android.os.Message;

class CommentHandler extends Handler {
	final UserCommentActivity activity;
	
	CommentHandler(UserCommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		// stop both refresh indicators once the timeout message arrives
		case 1:
			activity.refreshView.finishRefresh();
			activity.refreshView.finishLoadMore();
			break;
		default:
			break;
		}
	}
}
