/*
 * Shows one chat contact's details once, in onCreate, from the serialized MllChatService passed as
 * the "chatService" extra. It sets the title, a round avatar decoded from base64, a display name,
 * and then a list of label/value rows inflated into the content group. Nothing on the screen is
 * refreshed after that.
 */
package com.solnerio.ui.mllmessage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meilele.core.vo.MllChatService;
import com.solnerio.R;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.IOUtils;
import com.solnerio.ui.AuthorityActivity;
import com.solnerio.utils.TitleBar;

/**
 * A contact's profile (the "chatService" extra): avatar, nickname, then one row per detail.
 */
public class ChatUserInfoActivity extends AuthorityActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        // The extra must be set: its getters are called directly below, and the name and rows sit
        // outside any try.
        MllChatService service = (MllChatService) getIntent().getSerializableExtra("chatService");
        new TitleBar(this, findViewById(R.id.title_view)).setTitle("详细资料").setLeftButton(null, null);
        SimpleDraweeView avatar = (SimpleDraweeView) findViewById(R.id.userinfo_avatar);
        // A missing or broken avatar keeps the default head, as in the search results.
        try {
            // Any exception thrown while decoding the base64 avatar or building the hierarchy
            // falls through to the catch.
            avatar.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(this, IOUtils.base64ToBitmap(service.getAvatar())));
        } catch (Exception e) {
            avatar.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(this, R.drawable.head));
        }
        ((TextView) findViewById(R.id.userinfo_nickname)).setText(
                TextUtils.isEmpty(service.getNickname()) ? service.getUsername() : service.getNickname());
        ViewGroup content = (ViewGroup) findViewById(R.id.userinfo_content);
        // Each row is {label, value}, with the labels account, phone and sex, and the array order
        // is the display order.
        String[][] rows = { { "账号", service.getUsername() }, { "电话", service.getTel() }, { "性别", service.getSex() } };
        for (String[] row : rows) {
            // attachToRoot is false, so item is the new row rather than the parent; with true,
            // findViewById would find the first row's text views every time.
            View item = getLayoutInflater().inflate(R.layout.chatuserinfo_view_item, content, false);
            ((TextView) item.findViewById(R.id.userinfo_name)).setText(row[0]);
            ((TextView) item.findViewById(R.id.userinfo_value)).setText(row[1]);
            content.addView(item);
        }
    }
}
