package com.solnerio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.solnerio.ui.MainActivity;
import com.solnerio.ui.WelcomeActivity;
import com.solnerio.ui.WelcomeLocationTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would, with Robolectric as the host: the store server from stubs/, the
 * launcher WelcomeActivity, the permissions granted on its dialog, a location fix, then the main
 * screen; prints what each tab shows and writes PNG screenshots under target/.
 * Run: mvn test -Dtest=StartApp (surefire's default name patterns skip it in the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WelcomeLocationTest.HostGeocoder.class, qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = AppDriver.prepare();
        // the app starts without the permissions: its dialog asks, and the user grants them
        shadowOf(app).denyPermissions(AppDriver.PERMISSIONS);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== dialog: " + AppDriver.texts(dialog.getWindow().getDecorView()));
        AppDriver.findText(dialog.getWindow().getDecorView(), "确定").performClick();
        String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        // Request code 2, as StartTest uses. The zero-filled results mean every permission was
        // granted, since PERMISSION_GRANTED is 0.
        welcome.onRequestPermissionsResult(2, asked, new int[asked.length]);
        AppDriver.locate(app);
        AppDriver.runUntil(welcome::isFinishing, 15000);

        MainActivity main = AppDriver.follow(welcome, MainActivity.class);
        // Waits longer than follow() alone does.
        AppDriver.idle(2000);
        show(main, "home", "main-screen");
        // tabs and names pair up by index. Home is last, so the run ends back on the first tab.
        int[] tabs = {R.id.type_category_layout, R.id.type_model_layout, R.id.type_message_layout,
                R.id.type_me_layout, R.id.type_first_layout};
        String[] names = {"category", "model", "message", "me", "home"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            AppDriver.idle(3000);
            // Drains every activity a tab started, so none is reported under the next tab. They
            // are printed, not opened.
            for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
                System.out.println("== started " + started);
            }
            show(main, names[i], "tab-" + names[i]);
        }
    }

    private static void show(Activity activity, String name, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + ": " + AppDriver.texts(root));
        // The decor must already be laid out; a zero width or height makes createBitmap throw. The
        // qualifiers give 360x640 dp at xhdpi, so 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target/ must exist there.
        File png = new File("target", file + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot " + png.getPath());
    }
}
