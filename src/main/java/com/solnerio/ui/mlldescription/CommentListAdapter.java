/*
 * Comment list adapter that leaves all list behaviour to CommentAdapterBase and only keeps a
 * reference to the owning comment activity.
 */
package com.solnerio.ui.mlldescription;

import android.content.Context;

import com.solnerio.detail.adapter.CommentAdapterBase;

import java.util.List;

class CommentListAdapter extends CommentAdapterBase {
	final UserCommentActivity activity;
	
	CommentListAdapter(UserCommentActivity activity, Context context, List list) {
		super(context, list);
		this.activity = activity;
	}
}
