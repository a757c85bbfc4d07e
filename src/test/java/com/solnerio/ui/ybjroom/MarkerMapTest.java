/*
 * Checks the store map screen, MarkerActivity, which receives a list of ExprBean stores and the
 * name of the one to open. The first test builds it, runs the main looper so layout work finishes,
 * reads the open store's card from inside the map view, then taps bare map to close it. The second
 * first runs WelcomeActivity against a simulated network fix and the stubbed geocoder until
 * UILApplication.lastLocation holds a city, and only then builds MarkerActivity, whose card shows
 * the distance from that located fix.
 */
package com.solnerio.ui.ybjroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.ExprBean;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.WelcomeActivity;
import com.solnerio.ui.WelcomeLocationTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WelcomeLocationTest.HostGeocoder.class)
public class MarkerMapTest {
    /**
     * Builds a store in 成都 whose coordinates string puts longitude first, such as "104.05,30.58";
     * its address is the name plus 路1号, and its phone appears on the card after 电话: (phone).
     */
    private static ExprBean store(String name, String longitudeLatitude) {
        ExprBean store = new ExprBean();
        store.setExpr_name(name);
        store.setCoordinates(longitudeLatitude);
        store.setCity("成都");
        store.setExpr_address(name + "路1号");
        store.setPhone("028-8888");
        return store;
    }

    /**
     * Sends a down and an up at one point and time through the given view, which its touch
     * handling takes as a tap.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** J5: once the map is laid out the chosen store's card is open; a tap on bare map closes it. */
    @Test
    public void chosenStoreCardOpensAndBareMapTapClosesIt() {
        ArrayList<ExprBean> stores = new ArrayList<ExprBean>();
        stores.add(store("北门店", "104.07,30.70"));
        stores.add(store("南门店", "104.05,30.58"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkerActivity.class)
                .putExtra("lists", stores).putExtra("nearlyExpr", "南门店");
        MarkerActivity activity = Robolectric.buildActivity(MarkerActivity.class, intent).setup().get();
        // Runs what is queued on the main looper, including work posted for after layout, before
        // the card is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        View map = activity.findViewById(R.id.map);

        // The card for the store named by nearlyExpr sits inside the map view and shows its title
        // and phone.
        assertEquals("南门店", ((TextView) map.findViewById(R.id.title)).getText().toString());
        assertEquals("电话:028-8888", ((TextView) map.findViewById(R.id.phone)).getText().toString());

        // The point (1,1) is taken as bare map; after the tap the card's views are gone from the
        // map.
        tap(map, 1, 1);
        assertNull(map.findViewById(R.id.title));
    }

    /** The card shows the great-circle distance, in km to one decimal, from the splash's fix in the chosen city. */
    @Test
    public void cardShowsDistanceFromTheLocatedFix() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Address address = new Address(Locale.CHINA);
        address.setLocality("成都市");
        address.setSubLocality("武侯区");
        address.setAddressLine(0, "成都市武侯区");
        // HostGeocoder's static found list is set to one address in 成都市 武侯区 for the lookup of the
        // fix.
        WelcomeLocationTest.HostGeocoder.found = Collections.singletonList(address);
        ShadowLocationManager host = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        host.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.68);
        fix.setLongitude(104.05);
        fix.setTime(System.currentTimeMillis());
        // The fix gets both wall-clock and elapsed-realtime times set to now, as a Location
        // carries both.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        host.simulateLocation(fix);
        // Polls up to 250 times with 20 ms sleeps, about 5 s, idling the main looper each round
        // until lastLocation holds a city; the sleep leaves room for work done off the main
        // thread.
        for (int i = 0; i < 250 && (UILApplication.lastLocation == null || UILApplication.lastLocation.getCity() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The chosen city is saved as 成都, the same city the store carries.
        PreferenceUtils.saveData(app, "cityName", null, "成都");
        ArrayList<ExprBean> stores = new ArrayList<ExprBean>();
        // The store shares the fix's longitude, 104.05, so only latitude differs: 30.68 against
        // 30.58.
        stores.add(store("南门店", "104.05,30.58"));
        Intent intent = new Intent(app, MarkerActivity.class).putExtra("lists", stores).putExtra("nearlyExpr", "南门店");
        MarkerActivity activity = Robolectric.buildActivity(MarkerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // 0.1° of latitude is 11.1 km on the great circle.
        assertEquals("11.1km", ((TextView) activity.findViewById(R.id.tv_distance)).getText().toString());
    }
}
