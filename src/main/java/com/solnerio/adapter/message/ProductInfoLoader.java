package com.solnerio.adapter.message;

import com.loopj.android.http.TextHttpResponseHandler;
import com.meilele.core.callback.ResultCallback;

import org.apache.http.Header;

/**
 * Hands the goods info answer (an object keyed by goods id) to a ResultCallback as text.
 */
class ProductInfoLoader extends TextHttpResponseHandler {

	final ResultCallback callback;

	ProductInfoLoader(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		// The raw body is passed on unparsed.
		callback.onResult(responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// Only the throwable is kept; the status code and body are dropped.
		callback.onFailure(new Exception(throwable));
	}
}
