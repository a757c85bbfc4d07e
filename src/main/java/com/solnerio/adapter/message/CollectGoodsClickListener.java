/*
 * Sends a collect request for the stored goods id through the adapter's collect manager, tagged
 * TAG_GOODS_COLLECTGOODS, and lets CollectGoodsCallback report the outcome.
 */
package com.solnerio.adapter.message;

import android.view.View;

class CollectGoodsClickListener implements View.OnClickListener {
	
	final ChatMessageAdapter owner;
	final String goodsId;

	CollectGoodsClickListener(ChatMessageAdapter owner,String goodsId) {
		this.owner=owner;
		this.goodsId=goodsId;
	}


	@Override
	public void onClick(View v) {
		owner.collectManager.requestCollect(goodsId, "TAG_GOODS_COLLECTGOODS", new CollectGoodsCallback(CollectGoodsClickListener.this));
	}
	
	
	
}
