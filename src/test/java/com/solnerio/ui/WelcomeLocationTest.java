/*
 * Robolectric tests for how WelcomeActivity handles the device location. A shadowed Geocoder
 * answers every query with whatever addresses the static found list holds, and the shadowed
 * LocationManager lets each test switch providers and push a fix. setUp grants permissions and
 * clears the static UILApplication.lastLocation before every test. Each test then starts the
 * activity and polls with runUntil until the background geocoding or the splash's exit has
 * happened, and only then asserts.
 */
package com.solnerio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WelcomeLocationTest.HostGeocoder.class)
public class WelcomeLocationTest {
    /** The host's geocoder, answering with the addresses a test sets. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        /**
         * Static, so the test and the shadow instance Robolectric creates share one list. setUp
         * does not reset it, so a test that needs a different answer must set it itself.
         */
        public static List<Address> found = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            // Answering true makes Geocoder.isPresent() report a geocoder on the test JVM.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // The coordinates and max are ignored, so every query gets the same list.
            return found;
        }
    }

    private ShadowLocationManager host;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built, so a permission check made during the activity's
        // setup already sees them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Keeps the shadow of the real location service, through which tests toggle providers and
        // inject fixes.
        host = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // lastLocation is static and would otherwise carry one test's fix into the next.
        UILApplication.lastLocation = null;
    }

    /** Runs the main looper, and lets background work finish, until the condition holds or 5 s pass. */
    private static void runUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // The loop runs at most 250 rounds of 20 ms each, about 5 s. The condition is checked
        // before each round, so one already true costs nothing. On timeout the method returns
        // quietly and leaves the assertions after it to fail.
        for (int i = 0; i < 250 && !done.call(); i++) {
            // The real sleep gives background threads time to work, while idleFor advances the
            // paused main looper so that posted callbacks run.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /** J1: a fix set on the host becomes the app's last location, named after its city by reverse geocoding. */
    @Test
    public void hostFixBecomesLastLocationWithItsCity() throws Exception {
        Address address = new Address(Locale.CHINA);
        address.setLocality("成都市");
        address.setSubLocality("武侯区");
        address.setAddressLine(0, "四川省成都市武侯区");
        HostGeocoder.found = Collections.singletonList(address);
        // Only the network provider is enabled, the same provider the fix below names.
        host.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Robolectric.buildActivity(WelcomeActivity.class).setup();

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.64);
        fix.setLongitude(104.04);
        fix.setTime(System.currentTimeMillis());
        // The fix is stamped with current wall-clock and elapsed-realtime values.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        host.simulateLocation(fix);
        // The city arrives after the fix, from reverse geocoding, so the wait covers the city as
        // well as the location.
        runUntil(() -> UILApplication.lastLocation != null && UILApplication.lastLocation.getCity() != null);

        assertEquals(104.04, UILApplication.lastLocation.getLongitude(), 1e-9);
        // The locality is set as 成都市, yet the city is expected without the trailing 市.
        assertEquals("成都", UILApplication.lastLocation.getCity());
    }

    /** Without any location provider the first failed fix counts as ready, so the splash still moves on. */
    @Test
    public void failedFixStillLeavesTheSplash() throws Exception {
        // With both providers off, no fix can arrive.
        host.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        host.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        // isFinishing turns true once the splash has moved on.
        runUntil(() -> welcome.isFinishing());

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The failed fix leaves no location behind.
        assertNull(UILApplication.lastLocation);
    }
}
