/*
 * Converts the style response. onSuccess copies the colour list, the type list and goods_spec_show
 * from the GoodsStyleBean in result.data into a GoodsStyleModuleBean, swaps that bean into
 * result.data and notifies the wrapped callback. onError forwards directly.
 */
package com.solnerio.contentprovider.mlldescription;

import com.solnerio.apis.mlldescription.bean.GoodsStyleBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsStyleModuleBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;

class GoodsStyleCallBack implements HttpCallBack{
	final HttpCallBack callback;
	GoodsStyleCallBack(HttpCallBack callback){
		this.callback=callback;
	}
	@Override
	public void onSuccess(ResponseBean result) {
		GoodsStyleBean bean=(GoodsStyleBean) result.data;
		GoodsStyleModuleBean modulebean=new GoodsStyleModuleBean();
		
		modulebean.attr_colors=bean.attr_colors;
		modulebean.attr_types=bean.attr_types;
		modulebean.goods_spec_show=bean.goods_spec_show;
		
		// Null colour and type lists become empty ArrayLists. goods_spec_show gets no such default
		// and can remain null.
		if(bean.attr_colors==null)	modulebean.attr_colors=new ArrayList<>();
		if(bean.attr_types==null)	modulebean.attr_types=new ArrayList<>();
		
		result.data=modulebean;
		callback.onSuccess(result);
	}

	@Override
	public void onError(ResponseBean result) {
		callback.onError(result);
	}
	
}
