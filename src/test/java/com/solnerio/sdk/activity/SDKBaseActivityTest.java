/*
 * Checks that when SDKBaseActivity's class name is in ActivityTaskManager's single-instance list,
 * creating a second instance finishes the first.
 */
package com.solnerio.sdk.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solnerio.sdk.manager.ActivityTaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SDKBaseActivityTest {
	@Test
	public void singleInstanceClassKeepsOnlyTheNewestOpen() {
		// The class is registered before either activity is created, so the second create() finds
		// the first still open.
		ActivityTaskManager.setSingelList(new ArrayList<String>(Collections.singletonList(SDKBaseActivity.class.getName())));
		SDKBaseActivity first = Robolectric.buildActivity(SDKBaseActivity.class).create().get();
		SDKBaseActivity second = Robolectric.buildActivity(SDKBaseActivity.class).create().get();

		assertTrue(first.isFinishing());
		assertFalse(second.isFinishing());
		// Only create() has run on either activity, yet the newer one is expected to report itself
		// as foreground.
		assertTrue(second.isForeground());
	}
}
