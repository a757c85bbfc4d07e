/*
 * Runs the app's startup under Robolectric through AppDriver, with the HostGeocoder shadow. A full
 * start must store the city list and reach a main screen showing 猜你喜欢. Refused permissions must
 * leave the splash open behind an exit dialog. The message tab must send a user who has no login
 * to LoginActivity.
 */
package com.solnerio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.solnerio.AppDriver;
import com.solnerio.R;
import com.solnerio.database.LocalDatabase;
import com.solnerio.ui.mlllogin.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J1/J2: the splash, its permission check, and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WelcomeLocationTest.HostGeocoder.class)
public class StartTest {

    @Test
    public void splashStoresTheCitiesAndOpensTheMainScreen() throws Exception {
        // The city table starts empty. startMain must fill it, and looking up 成都 must give code
        // "3".
        assertFalse(LocalDatabase.getInstance().hasCities());
        MainActivity main = AppDriver.startMain();
        assertTrue(LocalDatabase.getInstance().hasCities());
        assertEquals("3", LocalDatabase.getInstance().findCityCode("成都"));
        // Waits up to 8000 ms for the home text. If it never appears, assertNotNull prints every
        // text on the screen as its message.
        AppDriver.runUntil(() -> AppDriver.findText(main.getWindow().getDecorView(), "猜你喜欢") != null, 8000);
        assertNotNull(AppDriver.texts(main.getWindow().getDecorView()),
                AppDriver.findText(main.getWindow().getDecorView(), "猜你喜欢"));
    }

    @Test
    public void deniedPermissionsShowTheExitDialog() throws Exception {
        Application app = AppDriver.prepare();
        // The permissions are denied before the splash is created, so it opens its asking dialog;
        // clicking 确定 there makes it request them.
        shadowOf(app).denyPermissions(AppDriver.PERMISSIONS);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog ask = ShadowDialog.getLatestDialog();
        AppDriver.findText(ask.getWindow().getDecorView(), "确定").performClick();
        String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        // The request covers four permissions, and the result array holds one -1
        // (PERMISSION_DENIED) per entry.
        assertEquals(4, asked.length);
        welcome.onRequestPermissionsResult(2, asked, new int[]{-1, -1, -1, -1});
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(exit.getWindow().getDecorView()).contains("权限申请被拒绝"));
        // The test expects the splash not to be finishing while the exit dialog shows.
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void messageTabSendsALoggedOutUserToLogin() throws Exception {
        // There is no login step here, so the message-tab click is expected to start
        // LoginActivity.
        MainActivity main = AppDriver.startMain();
        main.findViewById(R.id.type_message_layout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
