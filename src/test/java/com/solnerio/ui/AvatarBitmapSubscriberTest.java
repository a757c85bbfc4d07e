/*
 * Checks that, with the chat manager logged out, handing a bitmap to an AvatarBitmapSubscriber
 * built over a LoginCallback for WelcomeActivity ends in a toast asking the user to log in again.
 */
package com.solnerio.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import com.meilele.core.ChatManager;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AvatarBitmapSubscriberTest {

    /** Without a chat login the profile upload is refused and the user is told to log in again. */
    @Test
    public void profileUpdateBeforeLoginAsksToLogIn() {
        // Logging out first keeps the result independent of any chat login left by an earlier
        // test.
        ChatManager.getInstance().logout();
        // The activity is only built, not created; LoginCallback needs just the object and its
        // user field.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).get();
        welcome.user = new SecurityCodeBean();
        welcome.user.mobile_phone = "13900000000";
        new AvatarBitmapSubscriber(new LoginCallback(welcome))
                .onNewResultImpl(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        assertEquals("您已掉线，请重新登陆！", ShadowToast.getTextOfLatestToast());
    }
}
