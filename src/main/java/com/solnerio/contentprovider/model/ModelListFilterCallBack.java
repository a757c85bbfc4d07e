/*
 * Handles the results of ModelProxy.getModelLists. It keeps only the ybjlist entries whose
 * position is two numbers joined by a comma, then forwards the same bean with the reduced list.
 * Errors pass through.
 */
package com.solnerio.contentprovider.model;

import com.solnerio.apis.model.bean.ModelListsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;

class ModelListFilterCallBack implements HttpCallBack {
	final ModelProxy provider;
	final HttpCallBack callBack;

	ModelListFilterCallBack(ModelProxy provider, HttpCallBack callBack) {
		this.provider = provider;
		this.callBack = callBack;
	}

	@Override
	public void onSuccess(ResponseBean response) {
		ModelListsBean modelListsBean = (ModelListsBean) response.data;
		ArrayList replaceList = new ArrayList<>();
		// The loop assumes both the bean and its ybjlist are non-null. An empty ybjlist leads to
		// an empty replacement list.
		for (int i =0; i< modelListsBean.ybjlist.size(); i++) {
			String positionString = modelListsBean.ybjlist.get(i).position;
			// "1.5,-2" splits into two parts that Double.parseDouble accepts, so the entry is
			// kept. "3" and "1,2,3" fail the count, and "a,2" fails isNumeric. split drops
			// trailing empty parts, so "1,2," also counts as two. A null position throws here.
			if (positionString.split(",").length == 2) {
				if (provider.isNumeric(positionString.split(",")[0]) && provider.isNumeric(positionString.split(",")[1])) {
					replaceList.add(modelListsBean.ybjlist.get(i));
				}
			}
		}
		// The filtered list replaces ybjlist on the same bean, so the dropped entries are no
		// longer reachable from it.
		modelListsBean.ybjlist = replaceList;
		response.data = modelListsBean;
		callBack.onSuccess(response);
	}

	@Override
	public void onError(ResponseBean error) {
		callBack.onError(error);
	}
}
