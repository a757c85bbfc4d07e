/*
 * Checks MLLCache's keyed storage under the cache name "ybj_model". An object is stored with a
 * 1-second lifetime and a string with none, and both are read back through a fresh get() instance.
 * A different cache name must not see the key. The object must expire, while the string stays
 * until remove.
 */
package com.solnerio.sdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.solnerio.apis.model.bean.ModelDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MLLCacheTest {
	@Test
	public void cachedAnswerOutlivesTheInstanceUntilItsLifetimeEnds() throws Exception {
		ModelDetailBean detail = new ModelDetailBean();
		detail.version = "2.5";
		// The third argument, 1, is the lifetime in seconds.
		MLLCache.get(RuntimeEnvironment.getApplication(), "ybj_model").put("detail7", detail, 1);
		MLLCache.get(RuntimeEnvironment.getApplication(), "ybj_model").put("raw", "[]");

		// a new instance, as after a restart, reads the files back
		MLLCache cache = MLLCache.get(RuntimeEnvironment.getApplication(), "ybj_model");
		assertEquals("2.5", ((ModelDetailBean) cache.getAsObject("detail7")).version);
		// Cache names keep entries apart: "home" has no "detail7".
		assertNull(MLLCache.get(RuntimeEnvironment.getApplication(), "home").getAsObject("detail7"));

		// 1100 ms is 100 ms past the 1-second lifetime, so getAsObject returns null. "raw", stored
		// without a lifetime, is still there.
		Thread.sleep(1100);
		assertNull(cache.getAsObject("detail7"));
		assertEquals("[]", cache.getAsString("raw"));
		cache.remove("raw");
		assertNull(cache.getAsString("raw"));
	}
}
