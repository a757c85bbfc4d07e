/*
 * Opens the web page of a similar goods item when a message arrives whose arg1 is its position in
 * the fragment adapter's items. It passes goods_id as an extra and inside the page address.
 */
package com.solnerio.ui.mllcollect.seek;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.solnerio.apis.mllhome.bean.YouLikeBean;
import com.solnerio.ui.WebActivity;

class SimilarityClickHandler extends Handler {

    final SimilarityGoodsFragment fragment;

    SimilarityClickHandler(SimilarityGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        int position = msg.arg1;

        YouLikeBean.YouLikeItem bean = fragment.adapter.items.get(position);

        Intent intent = new Intent(fragment.context, WebActivity.class);
        intent.putExtra("goodsId", bean.goods_id);
        intent.putExtra("urlKey", "http://m.shop.example/category-chuang/goods-" + bean.goods_id + ".html");
        fragment.startActivity(intent);
    }

}
