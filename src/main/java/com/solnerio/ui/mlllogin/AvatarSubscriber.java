/*
 * Receives the decoded avatar bitmap that LoginCallback requests after a chat login, and builds
 * the chat user profile from it and from the login response held by the activity. The bitmap is
 * Base64-encoded, and the phone number serves as both username and tel. The result replaces
 * UILApplication.chatUser and is pushed to ChatManager. A failed fetch does nothing, so in that
 * case no profile update happens.
 */
package com.solnerio.ui.mlllogin;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.meilele.core.ChatManager;
import com.meilele.core.vo.MllChatService;
import com.solnerio.sdk.utils.IOUtils;
import com.solnerio.ui.UILApplication;

class AvatarSubscriber extends BaseBitmapDataSubscriber {

	/**
	 * The callback.
	 */
	final LoginCallback callback;

	AvatarSubscriber(LoginCallback loginCallback) {
		callback = loginCallback;
	}

	@Override
	protected void onNewResultImpl(Bitmap bitmap) {
		String stream = IOUtils.bitmapToBase64(bitmap);
		MllChatService user = new MllChatService();
		user.setUsername(callback.activity.loginBean.mobile_phone);
		user.setTel(callback.activity.loginBean.mobile_phone);
		user.setAvatar(stream);
		// Sex code "1" maps to 男, "2" to 女, and anything else, null included, to 保密;
		// LoginActivity.onSuccess uses the same mapping.
		user.setSex("1".equals(callback.activity.loginBean.sex) ? "男"
				: "2".equals(callback.activity.loginBean.sex) ? "女" : "保密");
		user.setNickname(callback.activity.loginBean.alias);
		UILApplication.chatUser = user;
		ChatManager.getInstance().updateUserInfo(user);
	}

	@Override
	protected void onFailureImpl(
			DataSource<CloseableReference<CloseableImage>> dataSource) {
	}
}
