/*
 * Drives WebActivity, the app's web screen, opened from the main screen, from a linked
 * MainActivity and from direct intents, under Robolectric with the HostGeocoder shadow. Tests read
 * the URL last loaded into the activity's webView and call its WebViewClient by hand in place of
 * page navigation. They then inspect the next started activity, the latest dialog and the latest
 * toast. logIn signs in through LoginActivity by catching the SMS captcha line printed to standard
 * output, and the favourite test calls it before opening a linked goods page.
 */
package com.solnerio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnerio.AppDriver;
import com.solnerio.R;
import com.solnerio.database.LocalDatabase;
import com.solnerio.ui.mlllogin.LoginActivity;
import com.solnerio.ui.mllmessage.ShareMllServiceActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Collections;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** J9/J24: goods pages and other store pages in the web screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WelcomeLocationTest.HostGeocoder.class)
public class WebPageTest {

    @Test
    public void goodsTapOpensItsPage() throws Exception {
        // Waits for 猜你喜欢 so the grid has been filled before its first cell is tapped.
        MainActivity main = AppDriver.startMain();
        AppDriver.runUntil(() -> AppDriver.findText(main.getWindow().getDecorView(), "猜你喜欢") != null, 8000);
        GridView grid = main.findViewById(R.id.gv_guest_you_like);
        // performItemClick on child 0 stands in for the user's tap, and follow then builds the
        // WebActivity the main screen started.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        WebActivity web = AppDriver.follow(main, WebActivity.class);
        // The goods id comes from whatever the grid showed; the expected URL is built from it, so
        // any non-null id passes.
        String id = web.goodsId;
        assertNotNull(id);
        assertEquals("http://m.shop.example/category-chuang/goods-" + id + ".html", shadowOf(web.webView).getLastLoadedUrl());
    }

    /** A goods page opened from a home floor takes its goods id from the link, so its chat link asks for the chat. */
    @Test
    public void floorGoodsPageTakesItsIdFromTheLink() throws Exception {
        MainActivity main = AppDriver.startMain();
        ((ListView) main.findViewById(R.id.listview_floor)).getChildAt(0).findViewById(R.id.f_two_img_one).performClick();
        // The first floor's f_two_img_one opens a goods page whose id, 10104, comes from the link
        // rather than from an extra.
        WebActivity web = AppDriver.follow(main, WebActivity.class);
        assertEquals("10104", web.goodsId);
        // A true return means the client handles the chat link itself. Without a login it shows a
        // dialog offering 立即登录.
        assertTrue(client(web).shouldOverrideUrlLoading(web.webView, "http://chat.store.example/mchat/mobile.html"));
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("立即登录"));
    }

    /** Each store link the page follows goes where WebViewHandler sends it. */
    @Test
    public void interceptedLinksOpenTheirScreens() throws Exception {
        MainActivity main = AppDriver.startMain();
        // Opens the web screen directly with goodsId and urlKey extras, so the test needs no home
        // data to be loaded.
        Intent open = new Intent(main, WebActivity.class).putExtra("goodsId", "10104")
                .putExtra("urlKey", "http://m.shop.example/category-chuang/goods-10104.html");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        WebView view = web.webView;
        // The client installed on the WebView is called by hand for each link below.
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Each row holds the link, the activity class it must start, and the urlKey that activity
        // must receive (null where none is passed). The last row shows a goods link on one host
        // sent on with a different host and category, keeping only its goods id.
        String[][] links = {
                {"http://m.store.example/flow/?step=cart", WebActivity.class.getName(), "http://m.store.example/flow/?step=cart"},
                {"http://m.store.example/user/?act=login", LoginActivity.class.getName(), null},
                {"http://m.store.example/user/?act=address_list", WebActivity.class.getName(), "http://m.store.example/user/?act=address_list"},
                {"http://m.store.example/user/?act=bonus", WebActivity.class.getName(), "http://m.store.example/user/?act=bonus"},
                {"http://m.shop.example/category-shafa/goods-10423.html", WebActivity.class.getName(),
                        "http://m.store.example/category-chuang/goods-10423.html"},
        };
        for (String[] link : links) {
            // Each link must be consumed (true) and must start an activity, which is read in order
            // with getNextStartedActivity.
            assertTrue(client.shouldOverrideUrlLoading(view, link[0]));
            Intent next = shadowOf(web).getNextStartedActivity();
            // The link is the assertion message, so a failure names its row.
            assertEquals(link[0], link[1], next.getComponent().getClassName());
            assertEquals(link[0], link[2], next.getStringExtra("urlKey"));
        }
        // A tel: link is consumed and shows a dialog whose title is the number alone.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:4000000000"));
        assertEquals("4000000000", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString());
        // A plain store page is loaded in the same WebView instead of opening a new screen.
        client.shouldOverrideUrlLoading(view, "http://m.store.example/help.html");
        assertEquals("http://m.store.example/help.html", shadowOf(view).getLastLoadedUrl());
        // Starting a page on the payment host switches the title bar to 在线支付.
        client.onPageStarted(view, "https://mclient.alipay.com/cashier", null);
        assertEquals("在线支付", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // Still logged out here, so the chat link again brings up the 立即登录 dialog.
        client.shouldOverrideUrlLoading(view, "http://chat.store.example/mchat/mobile.html");
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("立即登录"));
        // The store's root address must start MainActivity and finish the web screen.
        client.shouldOverrideUrlLoading(view, "http://m.store.example/");
        assertEquals(MainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertTrue(web.isFinishing());
    }

    /** A logged-in user's goods page opened to be favourited stores the favourite on the server. */
    @Test
    public void favouriteIsStoredForTheLoggedInUser() throws Exception {
        MainActivity main = AppDriver.startMain();
        // Logs in once the main screen exists, so LocalDatabase already holds the user when the
        // linked screen opens.
        logIn("13900000021");
        // A link "...goodsid=10101&befavor=1" opened on the phone brings the main screen back with it.
        MainActivity linked = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("scheme", "store://goods?goodsid=10101&befavor=1")).setup().get();
        // The scheme extra makes the new MainActivity open the goods page and mark it as a
        // favourite. The 3000 ms gives that time to finish before the started WebActivity is
        // followed.
        AppDriver.idle(3000);
        WebActivity web = AppDriver.follow(linked, WebActivity.class);
        assertEquals("http://m.shop.example/category-chuang/goods-10101.html", shadowOf(web.webView).getLastLoadedUrl());
        // Reads the favourite state straight from the server's API for this goods id and user id.
        // Using \A as the delimiter makes Scanner return the whole body as one token.
        String answer = new Scanner(new URL("http://www.shop.example/shop_api/api/app_igcollect?gid=10101&user_id="
                + LocalDatabase.getInstance().getUser().user_id)
                .openStream(), "UTF-8").useDelimiter("\\A").next();
        // The server's answer is the failure message, so a failure shows what came back.
        assertTrue(answer, answer.contains("\"is_collect\":\"1\""));
        // With a login, the chat link starts ShareMllServiceActivity carrying the goods id as
        // goodId instead of showing the login dialog.
        client(web).shouldOverrideUrlLoading(web.webView, "http://chat.store.example/mchat/mobile.html");
        Intent chat = shadowOf(web).getNextStartedActivity();
        assertEquals(ShareMllServiceActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10101", chat.getStringExtra("goodId"));
    }

    /** Back walks the page history, then closes; a long press on a store image offers to save it and starts the download. */
    @Test
    public void backWalksHistoryAndImagesSave() throws Exception {
        // Calls only prepare, with no main screen, because the web screen is built straight from
        // an intent.
        AppDriver.prepare();
        String first = "http://m.shop.example/category-chuang/goods-10104.html";
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("goodsId", "10104")
                .putExtra("urlKey", first)).setup().get();
        WebViewClient client = client(web);
        // The page engine records each page it starts (Robolectric's WebView fetches nothing).
        shadowOf(web.webView).pushEntryToHistory(first);
        // Each shadow history push is paired with onPageStarted. The test expects onPageStarted to
        // feed web.history, which the back press below trims.
        client.onPageStarted(web.webView, first, null);
        client.shouldOverrideUrlLoading(web.webView, "http://m.shop.example/help.html");
        shadowOf(web.webView).pushEntryToHistory("http://m.shop.example/help.html");
        client.onPageStarted(web.webView, "http://m.shop.example/help.html", null);
        // One back press drops the help page, leaving only the first page in history, and the
        // screen stays open.
        web.onBackPressed();
        assertEquals(Collections.singletonList(first), web.history);
        assertFalse(web.isFinishing());

        // Marks the hit test as an image with a store image address, so the long-press handler
        // offers to save it.
        shadowOf(web.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                "http://image.store.example/images/goods/10104.png"));
        // WebView.performLongClick goes to the page engine, which reaches the view's long-click listener on a phone.
        shadowOf(web.webView).getOnLongClickListener().onLongClick(web.webView);
        // Choosing 保存图片 must raise the 开始下载 toast at once. The wait below then lets the dialog
        // close before the last back press.
        AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存图片").performClick();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        AppDriver.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 2000);
        // With one page left in history, back closes the screen.
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    private static WebViewClient client(WebActivity web) {
        // Returns the client the activity installed on its WebView, read back through the shadow.
        return shadowOf(web.webView).getWebViewClient();
    }

    /** Logs in on the login screen with the captcha the server sends by SMS (printed to its output). */
    public static void logIn(String phone) throws Exception {
        // The login screen is set up fully so its phone field, code button and login button exist.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phon_id)).setText(phone);
        // System.out is swapped for a buffer so the captcha line can be read, and the finally
        // block restores it even if the wait fails.
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true));
        // The pattern includes the phone number, so only this number's captcha matches; group 1
        // holds the digits.
        Pattern code = Pattern.compile("captcha for " + phone + ": (\\d+)");
        try {
            login.findViewById(R.id.btn_getcode).performClick();
            // Waits up to 5000 ms for the captcha line to reach the buffer.
            AppDriver.runUntil(() -> code.matcher(sms.toString()).find(), 5000);
        } finally {
            System.setOut(out);
        }
        Matcher m = code.matcher(sms.toString());
        // Matches again on the whole buffer after System.out is restored, using the buffer text as
        // the failure message.
        assertTrue(sms.toString(), m.find());
        ((EditText) login.findViewById(R.id.captcha_id)).setText(m.group(1));
        login.findViewById(R.id.login_btn_id).performClick();
        // Login counts as done once LocalDatabase holds a user, with up to 5000 ms allowed.
        AppDriver.runUntil(() -> LocalDatabase.getInstance().getUser() != null, 5000);
        assertNotNull(LocalDatabase.getInstance().getUser());
    }
}
