package com.solnerio.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /** J2: the update check finds no update, so the app counts as initialised and shows no update dialog. */
    @Test
    public void noUpdateLeavesAppInitialised() {
        UILApplication app = (UILApplication) RuntimeEnvironment.getApplication();
        // Reset first, so only initUmengUpdate can make the assertion pass.
        app.initialized = false;

        app.initUmengUpdate();

        assertTrue(app.isInitialized());
    }
}
