/*
 * Exercises PullableLayout's pull-to-refresh and pull-up load-more by feeding it synthetic touch
 * sequences and advancing the main looper's virtual clock. setUp places a plain View inside the
 * layout in an activity and records each listener callback by appending to calls. The tests read
 * the content's translationY to see where the layout holds it after each step. Fresco is set up in
 * test mode before the layout is built.
 */
package com.solnerio.sdk.widget.pullableview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullableLayoutTest {
	PullableLayout layout;
	View content;
	/**
	 * Callbacks append "refresh " or "more ", so the string records both how many calls came and
	 * in what order.
	 */
	String calls = "";

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		SoLoader.setInTestMode();
		// The guard keeps a later test in the same run from initializing Fresco a second time.
		if (!Fresco.hasBeenInitialized())
			Fresco.initialize(app);
		Activity activity = Robolectric.setupActivity(Activity.class);
		layout = new PullableLayout(activity, null);
		content = new View(activity);
		layout.addView(content);
		activity.setContentView(layout);
		// Runs the tasks due now on the main looper, so the layout has been laid out before any
		// touch arrives.
		idle(0);
		layout.setOnRefreshListener(new PullableLayout.OnRefreshListener() {
			public void onRefresh(PullableLayout l) {
				calls += "refresh ";
			}

			public void onLoadMore(PullableLayout l) {
				calls += "more ";
			}
		});
	}

	/**
	 * Sends one gesture at x=100 with a single timestamp: down at fromY, a move halfway, a move to
	 * toY, then up. It then lets 300 ms of animation run.
	 */
	void drag(float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, toY, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
		idle(300);
	}

	void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void pullPastTheHeadRefreshesUntilRefreshFinish() {
		// A 150 px drag moves the content half the finger distance, 75 px. That is below the 100
		// px head, so nothing is called and the content springs back to 0.
		drag(100, 250); // half the way: 75px, short of the 100px head
		assertEquals("", calls);
		assertEquals(0f, content.getTranslationY(), 0);

		// 300 px of finger gives 150 px, past the head, so onRefresh fires once and the content
		// rests at the head height of 100.
		drag(100, 400);
		assertEquals("refresh ", calls);
		assertEquals(100f, content.getTranslationY(), 0);

		// a load-more result and further pulls don't end or restart the refresh
		layout.loadmoreFinish(0);
		drag(100, 400);
		idle(2000);
		assertEquals("refresh ", calls);
		assertEquals(100f, content.getTranslationY(), 0);

		// refreshFinish(0) starts the close. 900 ms later the head still shows, and by 1300 ms the
		// content is back at 0.
		layout.refreshFinish(0);
		idle(900);
		assertEquals(100f, content.getTranslationY(), 0); // the result shows for a second
		idle(400);
		assertEquals(0f, content.getTranslationY(), 0);
	}

	@Test
	public void pullUpLoadsMoreUnlessDisabled() {
		// With refresh disabled, the upward drag followed by autoRefresh must leave exactly one
		// "refresh ". The 1300 ms after refreshFinish(1) lets that refresh close before the mode
		// changes.
		layout.setRefreshModel(PullableUtil.DIRECTION.DISABLE);
		drag(700, 400);
		layout.autoRefresh();
		idle(0);
		assertEquals("refresh ", calls);
		layout.refreshFinish(1);
		idle(1300);

		layout.setRefreshModel(PullableUtil.DIRECTION.BOTH);
		// With BOTH, the same upward drag adds "more " and holds the content at -50, half the 100
		// px head used for refresh.
		drag(700, 400);
		assertEquals("refresh more ", calls);
		assertEquals(-50f, content.getTranslationY(), 0);
		layout.loadmoreFinish(1);
		idle(1300);
		// After loadmoreFinish(1), 1300 ms is enough for the content to return to 0.
		assertEquals(0f, content.getTranslationY(), 0);
	}
}
