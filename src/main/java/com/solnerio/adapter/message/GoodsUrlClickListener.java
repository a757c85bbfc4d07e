/*
 * Launches WebActivity for one goods item, putting the goods id under goodsId and the page address
 * derived from that id under urlKey.
 */
package com.solnerio.adapter.message;

import android.content.Intent;
import android.view.View;

import com.solnerio.ui.WebActivity;

class GoodsUrlClickListener implements View.OnClickListener {
	
	final ChatMessageAdapter owner;
	final String goodsId;

	GoodsUrlClickListener(ChatMessageAdapter owner,String goodsId) {
		this.owner=owner;
		this.goodsId=goodsId;
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, WebActivity.class);
		intent.putExtra("goodsId", goodsId);
		intent.putExtra("urlKey", "http://m.store.example/category-chuang/goods-" + goodsId + ".html");
		// Uses the activity rather than the plain context, so the launch stays in the current
		// task.
		owner.activity.startActivity(intent);
	}
	
	
	
}
