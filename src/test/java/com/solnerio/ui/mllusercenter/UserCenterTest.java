/*
 * Drives the user-center screens end to end under Robolectric: most tests start the main screen,
 * open the me tab, log in through the SMS captcha flow, then follow the activities that tab opens
 * and check what they show, what they store in LocalDatabase and the prefs, and which intents they
 * start. The static helpers carry the shared path: meTab starts a fresh MainActivity, logIn drives
 * LoginActivity and pauses and resumes the main screen around it, and enterCaptcha reads the code
 * from the server output that serverLog captures. Robolectric does not pass results between
 * activities on its own, so returnResult must be called after a child finishes and before its
 * parent is checked.
 */
package com.solnerio.ui.mllusercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meilele.core.ChatManager;
import com.solnerio.AppDriver;
import com.solnerio.R;
import com.solnerio.database.CallPhoneInfo;
import com.solnerio.database.LocalDatabase;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.WebActivity;
import com.solnerio.ui.WelcomeLocationTest;
import com.solnerio.ui.mlldescription.GooddescriptionActivity;
import com.solnerio.ui.mllmessage.ShareMllServiceActivity;
import com.solnerio.ui.mlllogin.LoginActivity;
import com.solnerio.ui.ybjroom.ModelDetailActivity;
import com.solnerio.utils.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J13-J19: login with the SMS captcha, the "me" tab and what it opens, logout. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WelcomeLocationTest.HostGeocoder.class)
public class UserCenterTest {

    /** Runs the action and returns what the store server printed meanwhile, once it holds the text. */
    static String serverLog(Callable<?> action, String wanted) throws Exception {
        // Keeps the real System.out so the finally block can put it back; without that, every
        // later test's output would keep landing in this buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer at once, so the polling below sees lines
        // as soon as they are printed; UTF-8 matches the decoding used when the buffer is read.
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            action.call();
            // Polls the text captured so far, with 5000 ms as AppDriver.runUntil's limit, since
            // what the action sets off may print after call() returns.
            AppDriver.runUntil(() -> log.toString("UTF-8").contains(wanted), 5000);
        } finally {
            System.setOut(out);
        }
        // Read after System.out is restored, so the returned text holds everything printed
        // meanwhile, not just the wanted line.
        return log.toString("UTF-8");
    }

    /** Asks for the captcha, reads the SMS the server sent from its log and types it in. */
    static void enterCaptcha(LoginActivity login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.phon_id)).setText(phone);
        // The wanted text stops at the phone, so the wait ends once a captcha for this number is
        // logged, whatever the code is.
        String log = serverLog(() -> login.findViewById(R.id.btn_getcode).performClick(), "captcha for " + phone);
        // The phone goes into the pattern as is, so it must hold no regex metacharacters, which a
        // digit string does; for a line "captcha for <phone>: 4821" group 1 is "4821".
        Matcher code = Pattern.compile("captcha for " + phone + ": (\\d+)").matcher(log);
        // On no match the whole captured log becomes the failure message, showing what the server
        // did print.
        assertTrue(log, code.find());
        ((EditText) login.findViewById(R.id.captcha_id)).setText(code.group(1));
    }

    /** From the main screen: the "me" tab, its login button, the captcha, login. */
    static MainActivity logIn(String phone) throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.login_btn).performClick();
        LoginActivity login = AppDriver.follow(main, LoginActivity.class);
        // the login screen covers the main screen while it is open, as on a phone
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        enterCaptcha(login, phone);
        login.findViewById(R.id.login_btn_id).performClick();
        // Login counts as done when LoginActivity finishes itself; the assertion after it fails if
        // the 10000 ms limit passes first.
        AppDriver.runUntil(login::isFinishing, 10000);
        assertTrue("login did not finish", login.isFinishing());
        // The resume mirrors returning to the main screen, and the idle lets whatever it triggers
        // run before callers read the me tab.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        AppDriver.idle(1000);
        return main;
    }

    /**
     * Starts a new MainActivity on each call and switches to the me tab, so calling it mid-test
     * stands for restarting the app while the stored login remains.
     */
    static MainActivity meTab() throws Exception {
        MainActivity main = AppDriver.startMain();
        main.findViewById(R.id.type_me_layout).performClick();
        AppDriver.idle(1000);
        return main;
    }

    /**
     * Gathers the window's text through AppDriver.texts; tests use it both as the text searched
     * and as the failure message.
     */
    static String shown(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    /** Hands the finished activity's result back to the one that started it. */
    static void returnResult(Activity from, Activity to) {
        // receiveResult calls the parent's onActivityResult with the request matched by the intent
        // that started the child, plus the child's result code and data, so the child must have
        // been started for a result by the parent.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void logInFromTheMeTab() throws Exception {
        // Login must store user 5001 with sex "1", record the phone both as LocalDatabase's last
        // user and under the mobilePhone pref, and show nickname and phone joined by " | " on the
        // me tab.
        MainActivity main = logIn("13800000001");
        assertEquals("5001", LocalDatabase.getInstance().getUser().user_id);
        assertEquals("13800000001", LocalDatabase.getInstance().getLastUser());
        assertEquals("13800000001", PrefsUtil.getString(main, "mobilePhone", ""));
        assertEquals("1", LocalDatabase.getInstance().getUser().sex);
        assertTrue(shown(main), shown(main).contains("小木 | 13800000001"));
    }

    @Test
    public void loginChecksThePhoneAndTheCaptcha() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.login_btn).performClick();
        LoginActivity login = AppDriver.follow(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.phon_id)).setText("12345678901");
        // This number fails the format check; the toast is asserted right after the click with no
        // wait, so the check happens within the click itself.
        login.findViewById(R.id.btn_getcode).performClick();
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        enterCaptcha(login, "13800000001");
        // The success toast comes later, so it is waited for; by then the button label has turned
        // into a count ending in 秒 (seconds).
        AppDriver.runUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(((TextView) login.findViewById(R.id.btn_getcode)).getText().toString().endsWith("秒"));
        EditText captcha = login.findViewById(R.id.captcha_id);
        String right = captcha.getText().toString();
        // An empty captcha is refused on the spot with the 验证码不能为空 toast, again asserted with no
        // wait.
        captcha.setText("");
        login.findViewById(R.id.login_btn_id).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // Picks a code sure to differ from the real one: if the server sent 000000 the test types
        // 000001, otherwise 000000.
        captcha.setText(right.equals("000000") ? "000001" : "000000");
        login.findViewById(R.id.login_btn_id).performClick();
        // A wrong code comes back as the 验证码错误 toast, after which the login button is enabled and
        // no user is stored.
        AppDriver.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.login_btn_id).isEnabled());
        assertNull(LocalDatabase.getInstance().getUser());
    }

    @Test
    public void meTabShowsOrderCountsAndTheWallet() throws Exception {
        MainActivity main = logIn("13800000001");
        // The order counts load after login, so the test waits until tv_wait_send is visible
        // before reading both badges.
        AppDriver.runUntil(() -> main.findViewById(R.id.tv_wait_send).getVisibility() == View.VISIBLE, 5000);
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_wait_pay)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_wait_send)).getText().toString());
        // The to-receive row starts an activity whose urlKey extra is the order list filtered with
        // composite_status=8.
        main.findViewById(R.id.rl_wait_rece).performClick();
        assertEquals("http://m.shop.example/user/?act=order_list&composite_status=8",
                shadowOf(main).getNextStartedActivity().getStringExtra("urlKey"));
        main.findViewById(R.id.my_wallet).performClick();
        MyWalletActivity wallet = AppDriver.follow(main, MyWalletActivity.class);
        // The wallet text including 金币 (gold coins) marks its data as loaded; then both the
        // red-packet count and the coin count must be shown.
        AppDriver.runUntil(() -> shown(wallet).contains("金币"), 5000);
        assertTrue(shown(wallet), shown(wallet).contains("共2个红包可用") && shown(wallet).contains("共150个金币可用"));
        // The my_wallet_lebell row opens WebActivity with urlKey pointing at the act=lebi page.
        wallet.findViewById(R.id.my_wallet_lebell).performClick();
        Intent lebi = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), lebi.getComponent().getClassName());
        assertEquals("http://m.shop.example/user/?act=lebi", lebi.getStringExtra("urlKey"));
    }

    @Test
    public void nicknameAndSexAreKeptAfterARestart() throws Exception {
        MainActivity main = logIn("13900000002");
        main.findViewById(R.id.my_setting).performClick();
        UserSettingActicity setting = AppDriver.follow(main, UserSettingActicity.class);
        setting.findViewById(R.id.nickname_view).performClick();
        UserSettingItemActivity item = AppDriver.follow(setting, UserSettingItemActivity.class);
        EditText name = item.findViewById(R.id.ed_name);
        name.setText("木木");
        // IME_ACTION_DONE submits the name from the keyboard; two characters fall below the 4-20
        // range the toast names, so it is refused.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("昵称介于4-20个中文字符", ShadowToast.getTextOfLatestToast());
        // Four characters meet the lower bound, and the item screen then finishes itself.
        name.setText("木木家居");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppDriver.runUntil(item::isFinishing, 5000);
        // Hands the saved name back to the settings screen, which the later check for 木木家居 on it
        // relies on.
        returnResult(item, setting);
        setting.findViewById(R.id.sex_view).performClick();
        SetSexActivity sex = AppDriver.follow(setting, SetSexActivity.class);
        assertEquals(View.VISIBLE, sex.findViewById(R.id.checkBox_secrecy).getVisibility());
        // Picking the lady option finishes the picker; it is stored as sex "2" and sets the chat
        // user's sex to 女 (female), as the checks below and after the restart show.
        sex.findViewById(R.id.sex_lady).performClick();
        AppDriver.runUntil(sex::isFinishing, 5000);
        returnResult(sex, setting);
        assertTrue(shown(setting), shown(setting).contains("木木家居"));
        assertEquals("女", UILApplication.chatUser.getSex());
        // Lets pending work run before the main screen, never resumed here, is read for the new
        // nickname.
        AppDriver.idle(500);
        assertTrue(shown(main), shown(main).contains("木木家居"));

        // A fresh MainActivity stands for a restart, so name and sex must now come from what was
        // stored, not from the screens above.
        main = meTab();
        assertEquals("2", LocalDatabase.getInstance().getUser().sex);
        assertTrue(shown(main), shown(main).contains("木木家居"));
        main.findViewById(R.id.my_setting).performClick();
        setting = AppDriver.follow(main, UserSettingActicity.class);
        // The stored "2" is shown with the sex_type_two string.
        assertEquals(setting.getString(R.string.sex_type_two), ((TextView) setting.findViewById(R.id.sex)).getText().toString());
    }

    @Test
    public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
        // External storage is reported as mounted so the avatar flow runs with it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = logIn("13900000003");
        main.findViewById(R.id.my_setting).performClick();
        UserSettingActicity setting = AppDriver.follow(main, UserSettingActicity.class);
        setting.findViewById(R.id.head_portrait_view).performClick();
        // The portrait click opens a dialog whose 从相册选图片 (pick from album) entry starts the
        // gallery pick for a result.
        AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选图片").performClick();
        Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // No gallery runs under Robolectric, so the test answers the pick itself with a media
        // content URI, which makes the screen start a crop for a result.
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(setting).getNextStartedActivityForResult().intent;
        // The crop intent names its output file through EXTRA_OUTPUT; with no crop app present the
        // test writes a 200x200 JPEG at quality 90 there itself, making parent folders first as
        // they may not exist.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        cropped.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The crop result carries no data, so the upload has to take the picture from that output
        // file.
        shadowOf(setting).receiveResult(crop, Activity.RESULT_OK, new Intent());
        AppDriver.runUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // After the 上传成功 (upload success) toast the stored avatar path begins with avatar/5, and
        // the cropped file has been deleted.
        assertTrue(LocalDatabase.getInstance().getUser().avatar.startsWith("avatar/5"));
        assertTrue(!cropped.exists());
    }

    @Test
    public void myQrCodeEncodesThePhone() throws Exception {
        MainActivity main = logIn("13800000001");
        // login_yes opens MyTwoCreateActivity, which must show the phone and hold a bitmap
        // drawable as the code image.
        main.findViewById(R.id.login_yes).performClick();
        MyTwoCreateActivity qr = AppDriver.follow(main, MyTwoCreateActivity.class);
        assertTrue(shown(qr), shown(qr).contains("13800000001"));
        assertTrue(((ImageView) qr.findViewById(R.id.iv_qr_image)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void callListShowsCallsAndCallsAgain() throws Exception {
        MainActivity main = logIn("13800000001");
        // Stores one call dated a minute ago (now minus 60000 ms) under the logged-in phone as
        // username, so that user's list starts with one row.
        CallPhoneInfo call = new CallPhoneInfo();
        call.setCallAvatar("02885551234");
        call.setCallDate(String.valueOf(System.currentTimeMillis() - 60000));
        call.setCallNickName("城南体验馆");
        call.setCallPhone("02885551234");
        call.setUsername("13800000001");
        LocalDatabase.getInstance().insertCallPhoneInfo(call);
        main.findViewById(R.id.my_call).performClick();
        MyCallActivity calls = AppDriver.follow(main, MyCallActivity.class);
        // Each row shows nickname and number joined by " | ".
        assertTrue(shown(calls), shown(calls).contains("城南体验馆 | 02885551234"));
        ListView list = calls.findViewById(R.id.call_list_id);
        // Calling again from the first row starts a tel: intent for its number and records a new
        // call, so the user's call count goes from 1 to 2.
        list.getChildAt(0).findViewById(R.id.right_chat_phone).performClick();
        Intent dial = shadowOf(calls).getNextStartedActivity();
        assertEquals("tel:02885551234", dial.getDataString());
        assertEquals(2, LocalDatabase.getInstance().getCallPhoneInfos("13800000001").size());
    }

    /** A logged-in user calls service contacts from a model room and a goods page; 通话记录 lists both and calls again. */
    @Test
    public void serviceCallsFromAModelRoomAndAGoodsPageAreListed() throws Exception {
        MainActivity main = logIn("13800000001");
        // Both numbers are registered as service contacts through ChatManager before the pages
        // that list them open.
        ChatManager.getInstance().addService("13600000001");
        ChatManager.getInstance().addService("13600000002");
        AppDriver.tap(main, "样板间");
        AppDriver.runUntil(() -> shown(main).contains("浅木色的北欧三居"), 5000);
        AppDriver.tap(main, "浅木色的北欧三居");
        ModelDetailActivity room = AppDriver.follow(main, ModelDetailActivity.class);
        // 电话咨询 (phone consultation) here and 拨打电话 (make a call) on the goods page both lead to
        // ShareMllServiceActivity, where callService picks one contact.
        AppDriver.tap(room, "电话咨询");
        callService(AppDriver.follow(room, ShareMllServiceActivity.class), "在线客服", "13600000001");
        // The goods page is built directly with goodsId 10101 instead of being reached by taps,
        // then given 3000 ms to load before its call button is tapped.
        GooddescriptionActivity goods = Robolectric.buildActivity(GooddescriptionActivity.class,
                new Intent(main, GooddescriptionActivity.class).putExtra("goodsId", "10101")).setup().get();
        AppDriver.idle(3000);
        AppDriver.tap(goods, "拨打电话");
        callService(AppDriver.follow(goods, ShareMllServiceActivity.class), "设计顾问", "13600000002");

        main.findViewById(R.id.type_me_layout).performClick();
        AppDriver.idle(500);
        main.findViewById(R.id.my_call).performClick();
        MyCallActivity calls = AppDriver.follow(main, MyCallActivity.class);
        // Both calls must be listed; the room call, made first, sits at position 1, so the list
        // shows the newest call first.
        assertTrue(shown(calls), shown(calls).contains("设计顾问 | 13600000002") && shown(calls).contains("在线客服 | 13600000001"));
        ListView list = calls.findViewById(R.id.call_list_id);
        list.getChildAt(1).findViewById(R.id.right_chat_phone).performClick();
        assertEquals("tel:13600000001", shadowOf(calls).getNextStartedActivity().getDataString());
    }

    /**
     * Taps the contact labelled with the given text, confirms 拨打 (dial) in the dialog that opens,
     * and checks the dial intent carries that contact's number.
     */
    private static void callService(ShareMllServiceActivity share, String room, String phone) throws Exception {
        AppDriver.tap(share, room);
        AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拨打").performClick();
        assertEquals("tel:" + phone, shadowOf(share).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutClearsTheCacheAndSendsFeedback() throws Exception {
        MainActivity main = logIn("13800000001");
        main.findViewById(R.id.about_mll).performClick();
        AboutMllInMe about = AppDriver.follow(main, AboutMllInMe.class);
        // Puts a 2048-byte file in the cache folder so clearing has something to remove.
        new FileOutputStream(new File(about.getCacheDir(), "old.jpg")).write(new byte[2048]);
        about.findViewById(R.id.clear_cache).performClick();
        // Waits for the 清理完成! (cleaning done) toast; the size label then reads 0B, and the screen
        // shows version V2.5.
        AppDriver.runUntil(() -> "清理完成!".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("0B", ((TextView) about.findViewById(R.id.cache_size)).getText().toString());
        assertTrue(shown(about), shown(about).contains("V2.5"));

        about.findViewById(R.id.suggestion_feedback).performClick();
        FeedbackActivity feedback = AppDriver.follow(about, FeedbackActivity.class);
        // Submitting with no text is refused with the 意见不能为空 (feedback cannot be empty) toast.
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertEquals("意见不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.context)).setText("沙发很舒服😀");
        String log = serverLog(() -> feedback.findViewById(R.id.feedback_submit).performClick(), "feedback from");
        assertTrue(log, log.contains("feedback from 13800000001: 沙发很舒服\n"));
        // After the send the screen finishes itself and shows the 反馈成功 (feedback success) toast.
        AppDriver.runUntil(feedback::isFinishing, 3000);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());

        // A second feedback in plain ASCII must reach the log unchanged, spaces and punctuation
        // included.
        about.findViewById(R.id.suggestion_feedback).performClick();
        FeedbackActivity again = AppDriver.follow(about, FeedbackActivity.class);
        ((EditText) again.findViewById(R.id.context)).setText("Good sofa, thanks!");
        String sent = serverLog(() -> again.findViewById(R.id.feedback_submit).performClick(), "feedback from");
        assertTrue(sent, sent.contains("feedback from 13800000001: Good sofa, thanks!\n"));
    }

    @Test
    public void logOutFromTheMeTab() throws Exception {
        MainActivity main = logIn("13800000001");
        // Logging out clears the stored user and the mobilePhone pref, shows login_no and hides
        // exit, and makes ChatManager anonymous, which may lag behind the toast and so gets its
        // own wait.
        main.findViewById(R.id.exit).performClick();
        AppDriver.runUntil(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertNull(LocalDatabase.getInstance().getUser());
        assertEquals("", PrefsUtil.getString(main, "mobilePhone", ""));
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_no).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.exit).getVisibility());
        AppDriver.runUntil(() -> ChatManager.getInstance().isAnonymous(), 3000);
        assertTrue(ChatManager.getInstance().isAnonymous());
    }
}
