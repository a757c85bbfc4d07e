/*
 * Opens the web page of a matched goods item when a message arrives whose arg1 is its position in
 * the adapter's goods list. It passes goods_id both as an extra and inside the page address.
 */
package com.solnerio.ui.mllcollect.seek;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.solnerio.apis.mllhome.bean.MatcjGoodsBean;
import com.solnerio.ui.WebActivity;

class MatchGoodsClickHandler extends Handler {

    final MatchGoodsFragment fragment;

    MatchGoodsClickHandler(MatchGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        int position = msg.arg1;

        MatcjGoodsBean.TuijianBean bean = fragment.adapter.goods.get(position);

        Intent intent = new Intent(fragment.context, WebActivity.class);
        intent.putExtra("goodsId", bean.goods_id);
        intent.putExtra("urlKey", "http://m.shop.example/category-chuang/goods-" + bean.goods_id + ".html");
        fragment.startActivity(intent);
    }

}
