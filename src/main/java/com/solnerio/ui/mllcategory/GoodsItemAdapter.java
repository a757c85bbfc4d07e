/*
 * Opens a goods detail web page when a grid item is tapped, taking the item from the owning
 * GoodsListActivity's goods list rather than from the adapter's own items.
 */
package com.solnerio.ui.mllcategory;

import android.content.Context;
import android.content.Intent;

import com.solnerio.ui.category.GoodsGridAdapter;
import com.solnerio.contentprovider.mllcategory.module.GoodsBean;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.ui.WebActivity;

import java.util.List;

class GoodsItemAdapter extends GoodsGridAdapter {

    /**
     * The activity that owns the goods list
     */

    final GoodsListActivity listActivity;

    /**
     * The owning activity supplies the goods list and the context that the click handler uses.
     */
    GoodsItemAdapter(GoodsListActivity listActivity, Context context, List<GoodsBean> items) {
        super(context, items);
        this.listActivity = listActivity;
    }


    @Override
    public void onItemClicked(int position) {
        GoodsBean info;

        // A position past the end of the list, or an empty list, leaves info null, so the tap does
        // nothing.
        if (listActivity.goods != null && listActivity.goods.size() > 0 && position < listActivity.goods.size()) {
            info = (GoodsBean) listActivity.goods.get(position);
        }else {
            info = null;
        }
        // Nothing opens while offline. Otherwise the web page gets the goods id and a page address
        // built from that id.
        if (NetWorkUtils.isConnected(listActivity.mContext)) {
            if (info != null) {
                Intent intent1 = new Intent(listActivity.mContext, WebActivity.class);
                intent1.putExtra("goodsId", info.id);
                intent1.putExtra("urlKey", "http://m.shop.example/category-chuang/goods-" + info.id + ".html");
                listActivity.startActivity(intent1);
            }
        }
    }
}
