/*
 * Opens a product message's goods page in WebActivity, reading the goods id from the message on
 * each click for both the goodsId extra and the URL path.
 */
package com.solnerio.adapter.message;

import android.content.Intent;
import android.view.View;

import com.meilele.core.vo.MllChatProductMessage;
import com.solnerio.ui.WebActivity;

class GoodsWebClickListener implements View.OnClickListener {
	
	final ChatMessageAdapter owner;
	final MllChatProductMessage message;

	GoodsWebClickListener(ChatMessageAdapter owner,MllChatProductMessage message) {
		this.owner=owner;
		this.message=message;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, WebActivity.class);
		intent.putExtra("goodsId", message.getGoodsID());
		intent.putExtra("urlKey", "http://m.store.example/category-chuang/goods-" + message.getGoodsID() + ".html");
		// Launched through the adapter's activity, keeping the page in the chat's task.
		owner.activity.startActivity(intent);
	}

}
