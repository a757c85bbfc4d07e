// Stands in for the chat core library.
package com.meilele.core.callback;

/** Answer of a request that returns text. */
public interface ResultCallback {
	void onResult(String result);
	void onFailure(Exception e);
}
