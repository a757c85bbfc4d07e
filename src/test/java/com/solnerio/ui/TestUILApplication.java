package com.solnerio.ui;

import com.facebook.soloader.SoLoader;

/** Robolectric's stand-in application: Fresco's native loader runs in test mode. */
public class TestUILApplication extends UILApplication {
    @Override
    public void onCreate() {
        // Set before super.onCreate, so anything it loads sees test mode.
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
