// Stands in for the chat core library.
package com.meilele.core.listener;

/** Told of the connection's state: up, failed, or taken over by another login of the same user. */
public interface ConnectionCallback {
	void onConnectionSuccess();
	void onConnectionError(Exception e);
	void onConflictError(Exception e);
}
