package com.solnerio;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meilele.core.ChatManager;
import com.solnerio.database.LocalDatabase;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.mllcategory.fragment.CategoryFragment;
import com.solnerio.ui.mllhome.first.FirstFragment;
import com.solnerio.ui.mllmessage.fragment.MessageListFragment;
import com.solnerio.ui.mllusercenter.mine.MeFragment;
import com.solnerio.ui.ybjroom.list.ModelListFragment;
import com.solnerio.ui.WelcomeActivity;
import com.solnerio.ui.WelcomeLocationTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Callable;

import storeserver.StoreServer;

/**
 * Drives the app in tests as a user would: the store server up, the launcher run into the main
 * screen, views found by their text and tapped, the main looper run while answers come in.
 * Tests that use it run with @Config(shadows = WelcomeLocationTest.HostGeocoder.class).
 */
public final class AppDriver {
    /**
     * Granted by prepare(). Tests that walk the permission dialog deny them again, and StartTest
     * expects exactly these four to be asked for.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private AppDriver() {
    }

    /** The server up, the permissions granted and the host located in Chengdu, as on a phone. */
    public static Application prepare() throws Exception {
        // Started before the app exists, so the app's first requests get an answer.
        StoreServer.ensureStarted();
        // Runs before anything below can read a singleton left over from an earlier test in this
        // JVM.
        forgetPreviousApp();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        Address address = new Address(Locale.CHINA);
        address.setLocality("成都市");
        address.setSubLocality("武侯区");
        address.setPostalCode("610041");
        address.setAddressLine(0, "四川省成都市武侯区");
        // Only reaches the app through the HostGeocoder shadow, so tests must declare it in
        // @Config.
        WelcomeLocationTest.HostGeocoder.found = Collections.singletonList(address);
        // Enables the provider that locate() simulates its fix from.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return app;
    }

    /**
     * Each test gets a new app process on a phone; in one JVM the singletons of the last test's
     * app (its database, the chat session) are dropped here instead.
     */
    private static void forgetPreviousApp() throws Exception {
        // The && binds tighter than ||. For the fragments, only static fields of their own type
        // (their kept instance) are nulled; for LocalDatabase, every static field is.
        for (Class<?> type : new Class<?>[]{LocalDatabase.class, FirstFragment.class, CategoryFragment.class,
                ModelListFragment.class, MessageListFragment.class, MeFragment.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type
                        || type == LocalDatabase.class && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // The ChatManager instance is kept and its state is emptied. Statics are skipped,
        // collections are cleared, booleans become false, other references become null, and
        // non-boolean primitives keep their values.
        ChatManager chat = ChatManager.getInstance();
        for (Field field : ChatManager.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            if (Collection.class.isAssignableFrom(field.getType())) {
                ((Collection<?>) field.get(chat)).clear();
            } else if (field.getType() == boolean.class) {
                field.setBoolean(chat, false);
            } else if (!field.getType().isPrimitive()) {
                field.set(chat, null);
            }
        }
        // The static state of UILApplication is reset too. These fields outlive the application
        // object between tests.
        UILApplication.chatUser = null;
        UILApplication.lastLocation = null;
        UILApplication.currentCity = null;
        UILApplication.lastUpdateTime = 0;
    }

    /** A location fix from the host's location service. */
    public static void locate(Application app) {
        // These coordinates are in Chengdu, matching the address the geocoder shadow returns from
        // prepare().
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.64);
        fix.setLongitude(104.04);
        // Wall time and elapsed time are both current, so the fix reads as a fresh one.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Runs the splash into the main screen and returns it once its first answers have come in. */
    public static MainActivity startMain() throws Exception {
        Application app = prepare();
        // The fix is sent after setup, so a listener registered while the splash starts receives
        // it.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        locate(app);
        // Waits up to 15 s, which is 750 steps of 20 ms.
        runUntil(welcome::isFinishing, 15000);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertNotNull("the splash started nothing", next);
        // Built from the splash's own intent, so its extras reach the main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(3000);
        return main;
    }

    /** Starts the activity that the given one asked for last, as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle(2000);
        return activity;
    }

    /** Runs the main looper, letting background work and the server answer, for this long. */
    public static void idle(int millis) throws Exception {
        runUntil(() -> false, millis);
    }

    public static void runUntil(Callable<Boolean> done, int millis) throws Exception {
        // Each step sleeps 20 ms of real time so the server and background threads progress, then
        // advances the looper 20 ms. 3000 ms gives 150 steps, and under 20 ms gives none. If done
        // is already true, nothing runs.
        for (int i = 0; i < millis / 20 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The first shown view whose text is the given one, or null. */
    public static TextView findText(View view, String text) {
        // A hidden view hides its whole subtree. The search is depth-first, in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares any CharSequence, so styled text matches as well.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view with this text (or the nearest clickable parent). */
    public static void tap(Activity activity, String text) throws Exception {
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        // Climbs to the nearest clickable ancestor. If none is clickable, the click goes to the
        // topmost view reached.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Gives the click's consequences half a second to happen.
        idle(500);
    }

    /** Every text shown under the view, joined by " | ". */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder all = new StringBuilder();
        // Empty texts are left out. Each other text is followed by " | ", so a non-empty result
        // ends with the separator. A hidden view gives "".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            all.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
