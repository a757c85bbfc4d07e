/*
 * Turns a click on a product column into a handler message. Its arg1 is the item index read from
 * the clicked view's Integer tag, which YouLikeAdapter.getView sets.
 */
package com.solnerio.detail.adapter;

import android.os.Message;
import android.view.View;

class YouLikeClickListener implements View.OnClickListener {
	final YouLikeAdapter adapter;

	YouLikeClickListener(YouLikeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int tag = (Integer) v.getTag();
		Message message = Message.obtain();
		message.arg1 = tag;
		adapter.handler.sendMessage(message);
	}
}
