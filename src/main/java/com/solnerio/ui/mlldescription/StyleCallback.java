/*
 * Last step of a style pick in GoodsSidebar. On success the response data is cast to the style
 * bean and shown with the goods info captured at construction, with homeSelected false so the
 * existing radio groups stay. Null data makes showGoods return early, and errors are ignored.
 */
package com.solnerio.ui.mlldescription;

import com.solnerio.contentprovider.mlldescription.module.GoodsInfoModulebean;
import com.solnerio.contentprovider.mlldescription.module.GoodsStyleModuleBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class StyleCallback implements HttpCallBack {
	final GoodsSidebar sidebar;
	final GoodsInfoModulebean goodsInfo;
	
	StyleCallback(GoodsSidebar sidebar, GoodsInfoModulebean info) {
		this.sidebar = sidebar;
		this.goodsInfo = info;
	}
	
	@Override
	public void onSuccess(ResponseBean t) {
		GoodsStyleModuleBean style = (GoodsStyleModuleBean) t.data;
		sidebar.showGoods(style, goodsInfo, false);
	}

	@Override
	public void onError(ResponseBean data) {
	}
}
