/*
 * Receives ChatManager connection events for LoginActivity. A failed login resets the UI and shows
 * the exception message. A successful non-anonymous login starts a Fresco fetch of the avatar,
 * whose bitmap goes to AvatarSubscriber. It then starts MLLCOREService, sets the result,
 * broadcasts a refresh and finishes the activity. An anonymous login or a connection error only
 * dismisses the loading dialog.
 */
package com.solnerio.ui.mlllogin;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meilele.core.ChatManager;
import com.meilele.core.callback.ConnectionCallback;
import com.solnerio.service.MLLCOREService;
import com.solnerio.utils.Logger;
import com.solnerio.views.LoadingDialog;

import java.util.concurrent.Executors;

class LoginCallback implements ConnectionCallback {
	final LoginActivity activity;

	LoginCallback(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onLoginFailed(Exception arg0) {
		LoadingDialog.dismissLoading();
		try {
			// Message 2 enables the login button and dismisses the loading dialog. Any exception
			// from the toast is swallowed.
			activity.handler.sendEmptyMessage(2);
			System.err.println("登陆失败!");
			Toast.makeText(activity.mContext, arg0.getMessage(),
					Toast.LENGTH_SHORT).show();
		} catch (Exception ex) {

		}

	}

	@Override
	public void onLoginSuccess() {
		// The anonymous session that LoginSessionTask logs out also reports here, so it is
		// filtered out.
		if (!ChatManager.getInstance().isAnonymous()) {
			// Load bitmap from url.
			if (null != activity.loginBean
					&& null != activity.loginBean.mobile_phone) {
				// The image path is the avatar value from the login response appended to a fixed
				// image host.
				ImageRequest request = ImageRequestBuilder
						.newBuilderWithSource(Uri.parse("http://images.example/zximages/"
								+ activity.loginBean.avatar)).build();
				Logger.logVerbose("uri", "http://images.example/zximages/"
						+ activity.loginBean.avatar);
				ImagePipeline imagePipeline = Fresco.getImagePipeline();

				DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline
						.fetchDecodedImage(request, null);
				// The subscriber runs on a new single-thread executor, so the Base64 encoding
				// happens off the UI thread.
				dataSource.subscribe(new AvatarSubscriber(this),
						Executors.newSingleThreadExecutor());
			}
			// 登陆成功
			LoadingDialog.dismissLoading();
			activity.handler.sendEmptyMessage(2);
			System.err.println("登陆成功!");
			Intent intent = new Intent(activity.mContext, MLLCOREService.class);
			activity.mContext.startService(intent);
			// A caller that passed requestCode gets it back as the result. Otherwise the result is
			// 200.
			activity.setResult(activity.requestCode > 0 ? activity.requestCode
					: 200);
			activity.sendBroadcast(new Intent(
					"com.solnerio.zxcom.mll.ui.mllusercenter.fragment.refresh"));
			activity.finish();

		} else
			LoadingDialog.dismissLoading();
	}

	@Override
	public void onConnectionError(Exception arg0) {
		LoadingDialog.dismissLoading();
	}
}
