/*
 * Fresco subscriber that, once the logged-in user's avatar bitmap is decoded, builds a chat
 * profile from WelcomeActivity's user and sends it to the chat manager.
 * LoginCallback.onLoginSuccess creates it only after checking that user and its mobile phone are
 * set, and this code reads them again through loginCallback.activity. The built profile is also
 * kept in the static UILApplication.chatUser.
 */
package com.solnerio.ui;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.meilele.core.ChatManager;
import com.meilele.core.exception.CheckLoginException;
import com.meilele.core.vo.MllChatService;
import com.solnerio.sdk.utils.IOUtils;

class AvatarBitmapSubscriber extends BaseBitmapDataSubscriber {
    final LoginCallback loginCallback;

    AvatarBitmapSubscriber(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        // The avatar goes into the profile as inline Base64 text, not as an image URL.
        String avatar = IOUtils.bitmapToBase64(bitmap);
        MllChatService chatUser = new MllChatService();
        // The mobile phone number is used as both the chat username and the telephone.
        chatUser.setUsername(this.loginCallback.activity.user.mobile_phone);
        chatUser.setTel(this.loginCallback.activity.user.mobile_phone);
        chatUser.setAvatar(avatar);
        // Sex code "1" maps to male and "2" to female; any other value, null included, keeps the
        // undisclosed default because equals is called on the literal.
        String sexStr = "保密";
        if ("1".equals(this.loginCallback.activity.user.sex)) {
            sexStr = "男";
        } else if ("2".equals(this.loginCallback.activity.user.sex)) {
            sexStr = "女";
        }
        chatUser.setSex(sexStr);
        chatUser.setNickname(this.loginCallback.activity.user.alias);
        // The shared profile is stored before the update call, so it is set even when the update
        // throws.
        UILApplication.chatUser = chatUser;
        try {
            ChatManager.getInstance().updateUserInfo(chatUser);
        } catch (CheckLoginException e) {
            Toast.makeText(this.loginCallback.activity, "您已掉线，请重新登陆！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A failed avatar fetch is ignored, so no profile update is sent in that case.
     */
    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
    }
}
