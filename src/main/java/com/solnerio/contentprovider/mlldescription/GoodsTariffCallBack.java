/*
 * Keeps only the subtitle text and its link from the GoodsTariffBean in result.data. It wraps them
 * in a GoodsTariffModuleBean that replaces result.data, then passes the result on. Errors are
 * forwarded unchanged.
 */
package com.solnerio.contentprovider.mlldescription;

import com.solnerio.apis.mlldescription.bean.GoodsTariffBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsTariffModuleBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class GoodsTariffCallBack implements HttpCallBack{
	final HttpCallBack callback;
	GoodsTariffCallBack(HttpCallBack callback){
		this.callback=callback;
	}
	@Override
	public void onSuccess(ResponseBean result) {
		GoodsTariffBean bean=(GoodsTariffBean) result.data;
		GoodsTariffModuleBean modulebean=new GoodsTariffModuleBean();
		
		// Both values are copied with no default, so a missing subtitle or link reaches the caller
		// as null.
		modulebean.goods_sub_title=bean.goods_sub_title;
		modulebean.goods_sub_title_link=bean.goods_sub_title_link;
		
		result.data=modulebean;
		callback.onSuccess(result);
	}

	@Override
	public void onError(ResponseBean result) {
		callback.onError(result);
	}
	
}
