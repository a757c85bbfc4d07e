/*
 * First step of a style pick: a successful goods-info response is cast and, if non-null, forwarded
 * to GoodsSidebar.loadTypeParams for the style request. A null body or an error ends the chain
 * with no visible change.
 */
package com.solnerio.ui.mlldescription;

import com.solnerio.contentprovider.mlldescription.module.GoodsInfoModulebean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class TypeParamsCallback implements HttpCallBack {
	final GoodsSidebar sidebar;
	
	TypeParamsCallback(GoodsSidebar sidebar) {
		this.sidebar = sidebar;
	}

	@Override
	public void onSuccess(ResponseBean r) {
		GoodsInfoModulebean info = (GoodsInfoModulebean) r.data;
		if (info != null) {
			sidebar.loadTypeParams(info);
		}
		
	}

	@Override
	public void onError(ResponseBean data) {
	}
}
