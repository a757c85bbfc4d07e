/*
 * Handles taps on the "you may like" list by logging an analytics event and opening the tapped
 * item's product page in the web view.
 */
package com.solnerio.ui.mllhome.first;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solnerio.apis.mllhome.bean.YouLikeBean;
import com.solnerio.ui.WebActivity;
import com.umeng.analytics.MobclickAgent;

class YouLikeItemClickListener implements AdapterView.OnItemClickListener {
	final FirstFragment fragment;

	YouLikeItemClickListener(FirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MobclickAgent.onEvent(fragment.context, "like");
		// The item is taken from the adapter using the click position unchanged, and its goods id
		// is passed both on its own and inside the product page URL.
		YouLikeBean.YouLikeItem item = (YouLikeBean.YouLikeItem) fragment.youLikeAdapter.getItem(position);
		Intent intw = new Intent(fragment.context, WebActivity.class);
		intw.putExtra("goodsId", item.goods_id);
		intw.putExtra("urlKey", "http://m.shop.example/category-chuang/" + "goods-" + item.goods_id + ".html");
		fragment.startActivity(intw);
	}
}
