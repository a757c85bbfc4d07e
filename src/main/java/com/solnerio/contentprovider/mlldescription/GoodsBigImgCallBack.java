/*
 * Turns the image response into a GoodsBigImgModuleBean. onSuccess copies the three image lists
 * from the GoodsImgBean in result.data, puts the module bean back into result.data and calls the
 * wrapped callback. onError forwards the result unchanged.
 */
package com.solnerio.contentprovider.mlldescription;

import com.solnerio.apis.mlldescription.bean.GoodsImgBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsBigImgModuleBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;

class GoodsBigImgCallBack implements HttpCallBack{
	final HttpCallBack callback;
	GoodsBigImgCallBack(HttpCallBack callback){
		this.callback=callback;
	}
	@Override
	public void onSuccess(ResponseBean result) {
		GoodsImgBean bean = (GoodsImgBean) result.data;
		
		GoodsBigImgModuleBean gbim=new GoodsBigImgModuleBean();
			gbim.img_1242_823=bean.getImg_1242_823();
			gbim.img_640_424=bean.getImg_640_424();
			gbim.img_750_497=bean.getImg_750_497();
		
		// A null list becomes an empty ArrayList, so callers can iterate all three lists without
		// null checks.
		if(bean.getImg_1242_823()==null)				gbim.img_1242_823=new ArrayList<String>();
        if(bean.getImg_640_424()==null)					gbim.img_640_424=new ArrayList<String>();
        if(bean.getImg_750_497()==null)					gbim.img_750_497=new ArrayList<String>();
		
		// The same ResponseBean is reused, so from here on result.data no longer holds the
		// GoodsImgBean.
		result.data=gbim;
		callback.onSuccess(result);
	}

	@Override
	public void onError(ResponseBean result) {
		callback.onError(result);
	}
	
}
