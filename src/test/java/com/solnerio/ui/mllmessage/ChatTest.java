/*
 * Robolectric tests for chat with a service contact after logging in through the messages tab.
 * Every test begins with the shared logIn helper. It requests a captcha, waits for the store
 * server to publish it as a system property of this JVM, types it and waits for the login screen
 * to finish. Rooms and messages are checked both on screen and through the ChatManager singleton,
 * keyed by PHONE. The background test starts MLLCOREService from the next service intent the
 * application started, fakes the top task to move the app between background and foreground, and
 * feeds messages to ChatManager.receive.
 */
package com.solnerio.ui.mllmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.meilele.core.ChatManager;
import com.meilele.core.vo.MllChatMessage;
import com.meilele.core.vo.MllChatRoom;

import com.solnerio.AppDriver;
import com.solnerio.R;
import com.solnerio.service.MLLCOREService;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.WebActivity;
import com.solnerio.ui.WelcomeLocationTest;
import com.solnerio.ui.mlldescription.GooddescriptionActivity;
import com.solnerio.ui.mlllogin.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * J20: a logged-in user adds a service contact, chats with it and shares a goods into the room; a
 * message received in the background is notified and counted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WelcomeLocationTest.HostGeocoder.class)
public class ChatTest {

    /**
     * The user's login number, also the key for ChatManager.getRooms and for the captcha property.
     */
    private static final String PHONE = "13912345678";

    @Test
    public void userAddsAServiceContactChatsAndSharesAGoods() throws Exception {
        MainActivity main = logIn();
        main.findViewById(R.id.type_message_layout).performClick();
        AppDriver.idle(500);
        main.findViewById(R.id.title_more).performClick();
        // The title's more button opens a popup whose first entry must be 添加客服.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(AppDriver.texts(menu).startsWith("添加客服 | "));
        menu.findViewById(R.id.msg_pop_addfriends).performClick();
        AddFriendsActivity add = AppDriver.follow(main, AddFriendsActivity.class);
        ((EditText) add.findViewById(R.id.input_telnum)).setText("13600000002");
        add.findViewById(R.id.rl_user_search).performClick();
        AppDriver.idle(1000);
        ListView found = add.findViewById(R.id.lv_roaster);
        // Searching by phone lists exactly one contact row: 设计顾问 with that number.
        assertEquals("设计顾问 | 13600000002 | ", AppDriver.texts(found));
        found.getChildAt(0).findViewById(R.id.iv_add_friend_layout).performClick();
        AppDriver.idle(2000);
        ChatActivity chat = AppDriver.follow(add, ChatActivity.class);
        ((EditText) chat.findViewById(R.id.et_edit_msg)).setText("你好");
        AppDriver.tap(chat, "发送");
        ((EditText) chat.findViewById(R.id.et_edit_msg)).setText("这张沙发有货吗");
        AppDriver.tap(chat, "发送");
        String said = AppDriver.texts(chat.findViewById(R.id.lv_msg));
        // The regex needs 你好 before 这张沙发有货吗, with the second message as the last text in the list.
        assertTrue(said, said.matches(".*\\| 你好 \\|.*\\| 这张沙发有货吗 \\| "));
        chat.finish();

        // the goods page's chat link: the room gets the goods' card, sent from the chat screen
        main.findViewById(R.id.type_first_layout).performClick();
        GridView youLike = main.findViewById(R.id.gv_guest_you_like);
        youLike.performItemClick(youLike.getChildAt(0), 0, 0);
        WebActivity page = AppDriver.follow(main, WebActivity.class);
        WebView web = page.findViewById(R.id.wb_view);
        // The chat link is fed to the page's WebViewClient directly. It must be intercepted and
        // lead through ShareMllServiceActivity to a ChatActivity for the same room.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://chat.store.example/mchat/mobile.html");
        ShareMllServiceActivity share = AppDriver.follow(page, ShareMllServiceActivity.class);
        ChatActivity goodsChat = AppDriver.follow(share, ChatActivity.class);
        AppDriver.tap(goodsChat, "发送链接");
        AppDriver.idle(1500);
        said = AppDriver.texts(goodsChat.findViewById(R.id.lv_msg));
        // The goods card follows the earlier text and a timestamp and ends with its title and 收藏.
        // The room's last message is then of type 5.
        assertTrue(said, said.matches(".*\\| 这张沙发有货吗 \\| [-0-9: ]+ \\| \\[木语\\]现代简约橡木复合地板 \\| 收藏 \\| "));
        assertEquals(5, ChatManager.getInstance().getRooms(PHONE).get(0).getLastMessage().getType());
        goodsChat.finish();

        main.findViewById(R.id.type_message_layout).performClick();
        AppDriver.idle(500);
        String rooms = AppDriver.texts(main.findViewById(R.id.message_listview));
        // The room list row shows the time, the contact name and [商品] as the preview of the last
        // message.
        assertTrue(rooms, rooms.matches("[-0-9: ]+ \\| 设计顾问 \\| \\[商品\\] \\| "));
    }

    /** A user with one service room shares a goods from its page to the service: the goods goes into that room. */
    @Test
    public void aGoodsSharedFromItsPageGoesIntoTheOnlyRoom() throws Exception {
        MainActivity main = logIn();
        // The room is made through ChatManager instead of the add-contact screen, so there is one
        // service room for the share to use.
        ChatManager.getInstance().addService("13600000002");
        GooddescriptionActivity goods = Robolectric.buildActivity(GooddescriptionActivity.class,
                new Intent(main, GooddescriptionActivity.class).putExtra("goodsId", "10101")).setup().get();
        AppDriver.idle(3000);
        goods.findViewById(R.id.goods_share).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_mll_sale).performClick();
        ShareMllServiceActivity share = AppDriver.follow(goods, ShareMllServiceActivity.class);
        // ShareMllServiceActivity asks in a dialog that names the goods. The latest toast is added
        // to the failure message.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String asked = AppDriver.texts(dialog);
        assertTrue(asked + " / toast: " + ShadowToast.getTextOfLatestToast(), asked.contains("[北岸]北欧 北欧实木双人床"));
        AppDriver.findText(dialog, "发送").performClick();
        ChatActivity chat = AppDriver.follow(share, ChatActivity.class);
        String said = AppDriver.texts(chat.findViewById(R.id.lv_msg));
        assertTrue(said, said.contains("北欧实木双人床 | 收藏 | "));
        // The sent card's body is the goods id, not its title.
        assertEquals("10101", ChatManager.getInstance().getRooms(PHONE).get(0).getLastMessage().body);
    }

    /** The user logs in from the messages tab with the captcha the store server sent. */
    private static MainActivity logIn() throws Exception {
        MainActivity main = AppDriver.startMain();
        main.findViewById(R.id.type_message_layout).performClick();
        LoginActivity login = AppDriver.follow(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.phon_id)).setText(PHONE);
        // Clearing the property first keeps a captcha from an earlier login from being read before
        // the new one arrives.
        System.clearProperty("storeserver.captcha." + PHONE);
        AppDriver.tap(login, "获取验证码");
        // runUntil polls for up to 5000 ms. The property is visible here only because the store
        // server writes it in this same JVM.
        AppDriver.runUntil(() -> System.getProperty("storeserver.captcha." + PHONE) != null, 5000);
        ((EditText) login.findViewById(R.id.captcha_id)).setText(System.getProperty("storeserver.captcha." + PHONE));
        login.findViewById(R.id.login_btn_id).performClick();
        // Login finishes its activity on success. The assert fails the test if that has not
        // happened within 10 s.
        AppDriver.runUntil(login::isFinishing, 10000);
        assertTrue(login.isFinishing());
        return main;
    }

    @Test
    public void aMessageReceivedInTheBackgroundIsNotifiedAndCounted() throws Exception {
        MainActivity main = logIn();
        Application app = RuntimeEnvironment.getApplication();
        // The service is built from the next service intent the application started and given one
        // start command, with flags 0 and start id 1.
        MLLCOREService service = Robolectric.buildService(MLLCOREService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1).get();
        ChatManager.getInstance().addService("13600000001");
        MllChatRoom room = ChatManager.getInstance().getRooms(PHONE).get(0);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName("com.android.launcher", "Home");
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // A launcher as the only running task makes the app look backgrounded, so the first
        // message should raise a notification.
        shadowOf(am).setTasks(Collections.singletonList(top));
        MllChatMessage m = new MllChatMessage();
        m.from = "13600000001";
        m.body = "在吗";
        ChatManager.getInstance().receive(room, m);
        AppDriver.idle(500);

        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("在吗", shadowOf(shown).getContentText());
        // The notification uses all defaults and opens MainActivity, and the badge on main counts
        // 1 unread.
        assertEquals(Notification.DEFAULT_ALL, shown.defaults);
        assertEquals(MainActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        TextView badge = main.findViewById(R.id.tv_unread_count);
        assertEquals("1", badge.getText().toString());

        // With main on top, the second message is checked through a 500 ms vibration and the
        // com.solnerio.core.msg broadcast instead of a notification.
        top.topActivity = main.getComponentName();
        UILApplication.debugMode = true; // no ringtone on the test host: vibrate only
        m = new MllChatMessage();
        m.from = "13600000001";
        m.type = 1;
        m.body = "http://image.example/a.png";
        ChatManager.getInstance().receive(room, m);
        UILApplication.debugMode = false;
        AppDriver.idle(500);
        assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals("com.solnerio.core.msg", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        assertEquals("2", badge.getText().toString());
        main.findViewById(R.id.type_message_layout).performClick();
        AppDriver.idle(500);
        // The first four characters of the message list are the room's unread count 2 and its
        // separator.
        assertEquals("2 | ", AppDriver.texts(main.findViewById(R.id.message_listview)).substring(0, 4));
    }
}
