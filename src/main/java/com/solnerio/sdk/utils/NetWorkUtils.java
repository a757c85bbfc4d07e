package com.solnerio.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

public class NetWorkUtils {
	/** Sent with extra "connected" on every connectivity change when startNetService names no action. */
	public static final String ACTION = "com.network.state.action";
	private static final Map<Context, BroadcastReceiver> watchers = new HashMap<Context, BroadcastReceiver>();

	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Watches connectivity for context and rebroadcasts each change under action, until unbindService. */
	public static void startNetService(Context context, String action) {
		unbindService(context);
		BroadcastReceiver watcher = new NetStateReceiver(action == null ? ACTION : action);
		watchers.put(context, watcher);
		context.registerReceiver(watcher, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public static void unbindService(Context context) {
		BroadcastReceiver watcher = watchers.remove(context);
		if (watcher != null)
			context.unregisterReceiver(watcher);
	}

	static class NetStateReceiver extends BroadcastReceiver {
		final String action;

		NetStateReceiver(String action) {
			this.action = action;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			context.sendBroadcast(new Intent(action).putExtra("connected", isConnected(context)));
		}
	}
}
