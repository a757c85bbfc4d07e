/*
 * Passes on the list of collected record ids from a collect check, replacing a null list with an
 * empty one.
 */
package com.solnerio.contentprovider.mllcollect;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;

class ItemListCallBack implements HttpCallBack {
	final CollectManager outer;
	final HttpCallBack callback;

	ItemListCallBack(CollectManager outer, HttpCallBack callback) {
		this.outer = outer;
		this.callback = callback;

	}

	@Override
	public void onSuccess(ResponseBean item) {
		ArrayList<String> checkRec_ids = (ArrayList<String>) item.data;
		// Receivers can iterate the result without a null check.
		if (checkRec_ids == null) {
			checkRec_ids = new ArrayList<String>();
		}
		item.data = checkRec_ids;
		callback.onSuccess(item);
	}

	@Override
	public void onError(ResponseBean item) {
		callback.onError(item);

	}
}
