/*
 * Chat connection callback for the welcome screen. Each of its three outcomes first unregisters
 * WelcomeActivity.chatCallback from the chat manager and clears that field. Only a successful,
 * non-anonymous login goes further: it fetches the user's avatar through Fresco, hands the bitmap
 * to AvatarBitmapSubscriber and starts MLLCOREService.
 */
package com.solnerio.ui;

import android.content.Intent;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meilele.core.ChatManager;
import com.meilele.core.callback.ConnectionCallback;
import com.solnerio.service.MLLCOREService;
import com.solnerio.utils.Logger;

import java.util.concurrent.Executors;

class LoginCallback implements ConnectionCallback {
    final WelcomeActivity activity;

    LoginCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionError(Exception e) {
        // The null check keeps null away from removeCallback when an earlier event already cleared
        // the field.
        if (activity.chatCallback != null) {
            ChatManager.getInstance().removeCallback(activity.chatCallback);
        }
        activity.chatCallback = null;
    }

    @Override
    public void onLoginFailed(Exception e) {
        System.err.println("登陆失败!");
        if (activity.chatCallback != null) {
            ChatManager.getInstance().removeCallback(activity.chatCallback);
        }
        activity.chatCallback = null;
    }

    @Override
    public void onLoginSuccess() {
        if (activity.chatCallback != null) {
            ChatManager.getInstance().removeCallback(activity.chatCallback);
        }
        activity.chatCallback = null;
        // Anonymous sessions, such as the one ChatSettingRunnable sets up, skip both the profile
        // upload and the service start.
        if (!ChatManager.getInstance().isAnonymous()) {
            // The avatar is fetched only when the user and its phone are known, since
            // AvatarBitmapSubscriber uses the phone as username; the service starts either way.
            if (!(activity.user == null || activity.user.mobile_phone == null)) {
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("http://image.store.example/zximages/" + activity.user.avatar)).build();
                Logger.logVerbose("uri", "http://image.store.example/zximages/" + activity.user.avatar);
                // A new single-thread executor delivers the result, so AvatarBitmapSubscriber runs
                // off the main thread.
                Fresco.getImagePipeline().fetchDecodedImage(request, null).subscribe(new AvatarBitmapSubscriber(this), Executors.newSingleThreadExecutor());
            }
            System.err.println("登陆成功!");
            activity.mContext.startService(new Intent(activity.mContext, MLLCOREService.class));
        }
    }
}
