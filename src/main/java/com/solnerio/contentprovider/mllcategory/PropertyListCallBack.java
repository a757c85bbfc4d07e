/*
 * Converts the propertyList of a loadGoodsList result into PropertyListBeanModule objects, each
 * with its core_list copied into CoreListBeanModule name and url pairs. The result goes into the
 * ResponseBean supplied by CategoryProxy.getGoodsListDetail, not the one the loader passed, and
 * that object is sent to the caller. Errors forward the loader's own response.
 */
package com.solnerio.contentprovider.mllcategory;

import com.solnerio.apis.mllcategory.bean.GoosListBaseBean;
import com.solnerio.apis.mllcategory.bean.PropertyListBean;
import com.solnerio.contentprovider.mllcategory.module.PropertyListBeanModule;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

class PropertyListCallBack implements HttpCallBack {
	final CategoryProxy provider;
	final HttpCallBack callBack;
	/**
	 * The proxy creates this empty, so on success the caller sees only the data set here and none
	 * of the loader response's other fields.
	 */
	final ResponseBean response;

	PropertyListCallBack(CategoryProxy provider, ResponseBean response ,HttpCallBack callBack) {
		this.provider = provider;
		this.response = response;
		this.callBack = callBack;
	}

	@Override
	public void onSuccess(ResponseBean response) {
		GoosListBaseBean goosListBaseBean = (GoosListBaseBean) response.data;
		List<PropertyListBean> propertyList;
		// Only a null body is replaced with an empty list. A non-null propertyList is used as it
		// comes.
		if (goosListBaseBean != null) {
			propertyList = goosListBaseBean.propertyList;
		} else {
			propertyList = new ArrayList<>();
		}
		List<PropertyListBeanModule> propertyListBeanModule = new ArrayList<>();
		for (PropertyListBean propertyListBean : propertyList) {
			PropertyListBeanModule module = new PropertyListBeanModule();
			module.all_core_cat_url = propertyListBean.all_core_cat_url;
			module.name = propertyListBean.name;
			module.sort = propertyListBean.sort;
			module.value = propertyListBean.value;
			List<PropertyListBean.CoreListBean> coreListBeans = propertyListBean.core_list;
			List<PropertyListBeanModule.CoreListBeanModule> coreListBeanModules = new ArrayList<>();
			// core_list is iterated without a null check, so every property must carry a list,
			// even if it is empty. Two core entries give two CoreListBeanModule objects in the
			// same order.
			for (PropertyListBean.CoreListBean bean : coreListBeans) {
				PropertyListBeanModule.CoreListBeanModule coreListBeanModule = new PropertyListBeanModule.CoreListBeanModule();
				coreListBeanModule.name = bean.name;
				coreListBeanModule.url = bean.url;
				coreListBeanModules.add(coreListBeanModule);
			}
			module.core_list = coreListBeanModules;
			propertyListBeanModule.add(module);
		}
		// results go into the response created by the proxy, not the incoming one
		this.response.data = propertyListBeanModule;
		callBack.onSuccess(this.response);
	}

	@Override
	public void onError(ResponseBean response) {
		// On error the loader's own response is forwarded, not the proxy-created one, so the error
		// keeps whatever the loader set.
		callBack.onError(response);
	}
}
