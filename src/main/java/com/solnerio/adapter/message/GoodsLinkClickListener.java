/*
 * Opens the goods page for a stored goods id in WebActivity, passing the id and a goods URL built
 * from it as extras.
 */
package com.solnerio.adapter.message;

import android.content.Intent;
import android.view.View;

import com.solnerio.ui.WebActivity;

class GoodsLinkClickListener implements View.OnClickListener {
	
	final ChatMessageAdapter owner;
	final String goodsId;

	GoodsLinkClickListener(ChatMessageAdapter owner,String goodsId) {
		this.owner=owner;
		this.goodsId=goodsId;
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, WebActivity.class);
		intent.putExtra("goodsId", goodsId);
		intent.putExtra("urlKey", "http://m.store.example/category-chuang/goods-" + goodsId + ".html");
		// Started from the adapter's activity, so no new-task flag is needed.
		owner.activity.startActivity(intent);
	}
	
	
	
}
