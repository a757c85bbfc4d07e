package com.solnerio.ui.mllmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solnerio.AppDriver;
import com.solnerio.R;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.WebActivity;
import com.solnerio.ui.WelcomeLocationTest;
import com.solnerio.ui.mlllogin.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J20: a logged-in user adds a service contact, chats with it and shares a goods into the room. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WelcomeLocationTest.HostGeocoder.class)
public class ChatTest {

    private static final String PHONE = "13912345678";

    @Test
    public void userAddsAServiceContactChatsAndSharesAGoods() throws Exception {
        MainActivity main = AppDriver.startMain();
        main.findViewById(R.id.type_message_layout).performClick();
        LoginActivity login = AppDriver.follow(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.phon_id)).setText(PHONE);
        AppDriver.tap(login, "获取验证码");
        AppDriver.runUntil(() -> System.getProperty("storeserver.captcha." + PHONE) != null, 5000);
        ((EditText) login.findViewById(R.id.captcha_id)).setText(System.getProperty("storeserver.captcha." + PHONE));
        login.findViewById(R.id.login_btn_id).performClick();
        AppDriver.runUntil(login::isFinishing, 10000);
        assertTrue(login.isFinishing());

        main.findViewById(R.id.type_message_layout).performClick();
        AppDriver.idle(500);
        main.findViewById(R.id.title_more).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppDriver.findText(more.getContentView(), "添加客服");
        more.getContentView().findViewById(R.id.msg_pop_addfriends).performClick();
        AddFriendsActivity add = AppDriver.follow(main, AddFriendsActivity.class);
        ((EditText) add.findViewById(R.id.input_telnum)).setText("13800000002");
        add.findViewById(R.id.rl_user_search).performClick();
        AppDriver.idle(1000);
        System.out.println("ADD: " + AppDriver.texts(add.getWindow().getDecorView()));
        ListView found = add.findViewById(R.id.lv_roaster);
        found.getChildAt(0).findViewById(R.id.iv_add_friend_layout).performClick();
        AppDriver.idle(2000);
        android.content.Intent next = shadowOf(add).peekNextStartedActivity();
        System.out.println("NEXT: " + next + " " + next.getExtras());
        ChatActivity chat = AppDriver.follow(add, ChatActivity.class);
        System.out.println("CHAT: " + AppDriver.texts(chat.getWindow().getDecorView()));
        ((EditText) chat.findViewById(R.id.et_edit_msg)).setText("你好");
        AppDriver.tap(chat, "发送");
        ((EditText) chat.findViewById(R.id.et_edit_msg)).setText("这张沙发有货吗");
        AppDriver.tap(chat, "发送");
        System.out.println("CHAT: " + AppDriver.texts(chat.getWindow().getDecorView()));
        chat.finish();

        main.findViewById(R.id.type_first_layout).performClick();
        AppDriver.runUntil(() -> AppDriver.findText(main.getWindow().getDecorView(), "猜你喜欢") != null, 8000);
        GridView youLike = main.findViewById(R.id.gv_guest_you_like);
        youLike.performItemClick(youLike.getChildAt(0), 0, 0);
        WebActivity page = AppDriver.follow(main, WebActivity.class);
        WebView web = page.findViewById(R.id.wb_view);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://chat.store.example/mchat/mobile.html");
        ShareMllServiceActivity share = AppDriver.follow(page, ShareMllServiceActivity.class);
        System.out.println("SHARE: " + AppDriver.texts(share.getWindow().getDecorView()));
        ChatActivity goodsChat = AppDriver.follow(share, ChatActivity.class);
        AppDriver.idle(2000);
        System.out.println("GCHAT: " + AppDriver.texts(goodsChat.getWindow().getDecorView()));
        System.out.println("EXTRAS " + page.getIntent().getExtras() + goodsChat.getIntent().getExtras()+share.getIntent().getExtras());
        AppDriver.tap(goodsChat, "发送链接");
        AppDriver.idle(2000);
        System.out.println("GCHAT: " + AppDriver.texts(goodsChat.getWindow().getDecorView()));
        goodsChat.finish();
        main.findViewById(R.id.type_message_layout).performClick();
        AppDriver.idle(1000);
        System.out.println("LIST: " + AppDriver.texts(main.getWindow().getDecorView()));
    }
}
