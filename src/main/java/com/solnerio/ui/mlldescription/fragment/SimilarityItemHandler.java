/*
 * Opens a WebActivity for a tapped similar item: msg.arg1 indexes the fragment's adapter.items,
 * and that item's goods_id is sent as goodsId and built into the urlKey product page address.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.solnerio.apis.mllhome.bean.YouLikeBean;
import com.solnerio.ui.WebActivity;

class SimilarityItemHandler extends Handler {
    final SimilarityFragment fragment;

	SimilarityItemHandler(SimilarityFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		int itemIndex = msg.arg1;
		YouLikeBean.YouLikeItem youLikeItem = fragment.adapter.items.get(itemIndex);
		// fragment.context is the one stored in onAttach.
		Intent intent = new Intent(fragment.context, WebActivity.class);
		intent.putExtra("goodsId", youLikeItem.goods_id);// 商品ID
		intent.putExtra("urlKey", "http://m.shop.example/category-chuang/goods-" + youLikeItem.goods_id + ".html");
		fragment.startActivity(intent);
	}
}
