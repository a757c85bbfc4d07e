package com.solnerio.sdk.control;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.facebook.drawee.backends.pipeline.Fresco;

/** Frees the decoded images held in memory when the system runs low. */
public class MemeryCallBack implements ComponentCallbacks {
	@Override
	public void onLowMemory() {
		Fresco.getImagePipeline().clearMemoryCaches();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}
}
