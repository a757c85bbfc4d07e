/*
 * Opens the selected goods item in WebActivity, passing its goods id and a product page address
 * built from that id.
 */
package com.solnerio.ui.ybjroom;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solnerio.adapter.ItemSelectedListener;
import com.solnerio.apis.model.bean.ModelDetailBean;
import com.solnerio.ui.WebActivity;

class GoodsItemSelectedListener extends ItemSelectedListener {

    final ModelDetailActivity activity;

    GoodsItemSelectedListener(ModelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg2) {
        ModelDetailBean.GoodsInfo info = (ModelDetailBean.GoodsInfo) activity.goodsAdapter.getItem(position);
        Intent intent = new Intent(activity.context, WebActivity.class);
        intent.putExtra("goodsId", info.goods_id);
        // The address is a fixed prefix, then goods_id, then ".html". The id is also sent on its
        // own under "goodsId".
        intent.putExtra("urlKey", "http://m.shop.example/category-chuang/goods-" + info.goods_id + ".html");
        activity.startActivity(intent);
    }

}
