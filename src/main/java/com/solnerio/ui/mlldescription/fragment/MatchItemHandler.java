/*
 * Opens a WebActivity for a tapped match item: msg.arg1 is taken as an index into the fragment's
 * adapter.goods, and that item's goods_id is passed both as goodsId and inside the urlKey product
 * page address.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.solnerio.apis.mllhome.bean.MatcjGoodsBean;
import com.solnerio.ui.WebActivity;

class MatchItemHandler extends Handler {
    final SeekMatchFragment fragment;

    MatchItemHandler(SeekMatchFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		int itemIndex = msg.arg1;
		MatcjGoodsBean.TuijianBean youLikeItem = fragment.adapter.goods.get(itemIndex);
		// Uses the context stored by the fragment in onAttach.
		Intent intent = new Intent(fragment.context, WebActivity.class);
		intent.putExtra("goodsId", youLikeItem.goods_id);// 商品ID
		intent.putExtra("urlKey", "http://m.shop.example/category-chuang/goods-" + youLikeItem.goods_id + ".html");
		fragment.startActivity(intent);
	}
}
