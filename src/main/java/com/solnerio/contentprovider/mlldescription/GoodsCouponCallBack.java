/*
 * Flattens the coupon response into one list. onSuccess joins the main and sub activity lists of
 * the GoodsCouponBeanNew in result.data and stores the joined list in a GoodsCouponModuleBeanNew.
 * That bean replaces result.data before the wrapped callback is called. Errors pass straight
 * through.
 */
package com.solnerio.contentprovider.mlldescription;

import com.solnerio.apis.mlldescription.bean.GoodsCouponBeanNew;
import com.solnerio.apis.mlldescription.bean.GoodsCouponSubBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsCouponModuleBeanNew;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

class GoodsCouponCallBack implements HttpCallBack {
	final HttpCallBack callback;

	GoodsCouponCallBack(HttpCallBack callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(ResponseBean result) {
		GoodsCouponBeanNew bean = (GoodsCouponBeanNew) result.data;
		
		// couponList is never null; if both source lists are null it stays empty.
		List<GoodsCouponSubBean> couponList=new ArrayList<GoodsCouponSubBean>();
		List<GoodsCouponSubBean> mainActivity=bean.getMainActivity();
		List<GoodsCouponSubBean> subActivity=bean.getSubActivity();
		// Main activity entries always come before sub activity entries, so main [a, b] and sub
		// [c] give [a, b, c]. When only one list is non-null, only that list is copied.
		if(mainActivity!=null&&subActivity!=null){
			for(int i=0;i<mainActivity.size();i++)	couponList.add(mainActivity.get(i));
			for(int i=0;i<subActivity.size();i++)	couponList.add(subActivity.get(i));
		}else{
			if(mainActivity!=null){
				for(int i=0;i<mainActivity.size();i++)	couponList.add(mainActivity.get(i));
			}else if(subActivity!=null){
				for(int i=0;i<subActivity.size();i++)	couponList.add(subActivity.get(i));
			}
		}
		
		
		
		GoodsCouponModuleBeanNew gcmbn=new GoodsCouponModuleBeanNew();
		gcmbn.goodsCouponList=couponList;
		result.data=gcmbn;

		callback.onSuccess(result);
	}

	@Override
	public void onError(ResponseBean result) {
		callback.onError(result);
	}

}
