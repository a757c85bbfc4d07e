/*
 * Opens the detail page of the goods in a product message, launching WebActivity from the
 * adapter's activity with the goods id and a URL built from it.
 */
package com.solnerio.adapter.message;

import android.content.Intent;
import android.view.View;

import com.meilele.core.vo.MllChatProductMessage;
import com.solnerio.ui.WebActivity;

class ProductDetailClickListener implements View.OnClickListener {
	
	final ChatMessageAdapter owner;
	final MllChatProductMessage message;
	
	ProductDetailClickListener(ChatMessageAdapter owner,MllChatProductMessage message) {
		this.owner=owner;
		this.message=message;
	}
	

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, WebActivity.class);
		// Both extras use the id read from the message at click time.
		intent.putExtra("goodsId", message.getGoodsID());
		intent.putExtra("urlKey", "http://m.store.example/category-chuang/goods-" + message.getGoodsID() + ".html");
		owner.activity.startActivity(intent);
	}

}
