// Stands in for the chat core library.
package com.meilele.core.callback;

/** Told how a login ends. */
public interface ConnectionCallback {
	void onLoginSuccess();
	void onLoginFailed(Exception e);
	void onConnectionError(Exception e);
}
