/*
 * Requests that the product message's goods be collected, reading the goods id from the message at
 * click time rather than storing it, with CollectProductCallback showing the result.
 */
package com.solnerio.adapter.message;

import android.view.View;

import com.meilele.core.vo.MllChatProductMessage;

class CollectProductClickListener implements View.OnClickListener {

	final ChatMessageAdapter owner;
	final MllChatProductMessage message;
	
	
	CollectProductClickListener(ChatMessageAdapter owner,MllChatProductMessage message) {
		this.owner=owner;
		this.message=message;
	}


	@Override
	public void onClick(View v) {
		owner.collectManager.requestCollect(message.getGoodsID(), "TAG_GOODS_COLLECTGOODS", new CollectProductCallback(CollectProductClickListener.this));
	}

}
