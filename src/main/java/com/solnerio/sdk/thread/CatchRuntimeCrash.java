package com.solnerio.sdk.thread;

import android.content.Context;
import android.util.Log;

/** Logs an uncaught exception, then hands it to the handler that was installed before. */
public class CatchRuntimeCrash implements Thread.UncaughtExceptionHandler {
	private static CatchRuntimeCrash instance;
	private Thread.UncaughtExceptionHandler previous;

	public static synchronized CatchRuntimeCrash getInstance(Context context) {
		if (instance == null)
			instance = new CatchRuntimeCrash();
		return instance;
	}

	public void init(Context context) {
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("CatchRuntimeCrash", "crash in " + thread.getName(), ex);
		if (previous != null)
			previous.uncaughtException(thread, ex);
	}
}
