/*
 * Wraps ModelApi for callers holding a Context and maps four requests to its loadList, loadImages,
 * loadDetail and like calls. Only the list request reshapes its result, using isNumeric to drop
 * entries with a malformed position. The other three relay responses as they arrive.
 */
package com.solnerio.contentprovider.model;

import android.content.Context;

import com.solnerio.apis.model.ModelApi;
import com.solnerio.sdk.intercallback.HttpCallBack;

public class ModelProxy {

	private final ModelApi modelApi;

	public ModelProxy(Context context) {
		modelApi  = new ModelApi(context);
	}

	public void getModelLists(String product_id, String shop_id, final HttpCallBack callBack) {
		modelApi.loadList(product_id, shop_id, new ModelListFilterCallBack(this, callBack));
	}

	public void getModelSearch(String product_id, String shop_id, final HttpCallBack callBack) {
		modelApi.loadImages(product_id, shop_id, new ModelPassThroughCallBack(this, callBack));
	}

	public void getModelCategory(String categoryId, String current, final HttpCallBack callBack) {
		modelApi.loadDetail(categoryId, current, new ModelForwardCallBack( this, callBack));
	}

	public void getModelDetail(String style_id, String color_id, final HttpCallBack callBack) {
		modelApi.like(style_id, color_id, new ModelRelayCallBack( this, callBack));
	}

	/**
	 * Returns true for any string Double.parseDouble accepts, such as "3", " -2.5", "1e3" or
	 * "NaN". A null argument throws NullPointerException, which is not caught here.
	 */
	final boolean isNumeric(String str){
		try {
			Double.parseDouble(str);
		} catch(NumberFormatException nfe) {
			return false;
		}
		return true;
	}
}
