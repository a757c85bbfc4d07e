/*
 * Turns a tap on a floor tile into navigation based on the tile's url. Real links go to the
 * adapter's web view, while a fixed set of keywords, matched without regard to case, open the cart
 * page, open the collection screen, call the adapter's experience-store handler, or send one of
 * three broadcasts.
 */
package com.solnerio.adapter2;

import android.content.Intent;
import android.view.View;

import com.solnerio.ui.WebActivity;
import com.solnerio.ui.mllcollect.MyCollectActivity;

class FloorItemClickListener implements View.OnClickListener {

	final FloorGridAdapter owner;
	final String url;

	FloorItemClickListener(FloorGridAdapter floorGridAdapter, String url) {
		owner = floorGridAdapter;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		
		final String skipUrl = url;
		if (skipUrl != null && !"".equals(skipUrl)) {
			// The "http" test runs first, so a link is never matched against the keywords; a null,
			// empty or unknown value does nothing.
			if (skipUrl.contains("http")) {
				owner.openWebUrl(skipUrl);
			} else if (skipUrl.equalsIgnoreCase("experienceStore")) {
				// 体验店
				owner.openExperienceStore();
			} else if (skipUrl.equalsIgnoreCase("shoppingCart")) {
				// 购物车
				Intent intent = new Intent(owner.context, WebActivity.class);
				intent.putExtra("urlKey", "http://m.shop.example/flow/?step=cart");
				owner.context.startActivity(intent);
			} else if (skipUrl.equalsIgnoreCase("category")) {
				// 分类
				Intent intent = new Intent("com.solnerio.zxcategory");
				owner.context.sendBroadcast(intent);
			} else if (skipUrl.equalsIgnoreCase("collection")) {
				Intent intent = new Intent(owner.context,
						MyCollectActivity.class);
				owner.context.startActivity(intent);
			} else if (skipUrl.equalsIgnoreCase("my")) {
				// 跳转到我的
				Intent intent = new Intent("com.solnerio.zxmy");
				owner.context.sendBroadcast(intent);
			} else if (skipUrl.equalsIgnoreCase("showRoom")) {
				// 跳转到客厅
				Intent intent = new Intent("com.solnerio.zxshowRoom");
				owner.context.sendBroadcast(intent);
			}
		}
	}
}
