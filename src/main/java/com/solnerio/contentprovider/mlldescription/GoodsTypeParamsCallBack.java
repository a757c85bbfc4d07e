/*
 * Converts the specification response. onSuccess copies the count and the property list from the
 * GoodsTypeParamsBean in result.data into a GoodsTypeParamsModuleBean, places it in result.data
 * and calls the wrapped callback. onError forwards unchanged.
 */
package com.solnerio.contentprovider.mlldescription;

import com.solnerio.apis.mlldescription.bean.GoodsTypeParamsBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsTypeParamsModuleBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;

class GoodsTypeParamsCallBack implements HttpCallBack{
	final HttpCallBack callback;
	GoodsTypeParamsCallBack(HttpCallBack callback){
		this.callback=callback;
	}
	@Override
	public void onSuccess(ResponseBean result) {
		GoodsTypeParamsBean bean=(GoodsTypeParamsBean) result.data;
		GoodsTypeParamsModuleBean modulebean=new GoodsTypeParamsModuleBean();
		
		// count is copied as given and is not recomputed from properties.
		modulebean.count=bean.count;
		modulebean.properties=bean.properties;
		
		// A null list is replaced by an empty one that keeps the API's GoodsTypeParamsBean.Info
		// element type.
		if(bean.properties==null)	modulebean.properties=new ArrayList<GoodsTypeParamsBean.Info>();
		
		result.data=modulebean;
		callback.onSuccess(result);
	}

	@Override
	public void onError(ResponseBean result) {
		callback.onError(result);
	}
	
}
