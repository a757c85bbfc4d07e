/*
 * Carries out LoginActivity's UI steps on the handler's looper. Each message code maps to one
 * step, and unknown codes do nothing.
 */
package com.solnerio.ui.mlllogin;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solnerio.views.LoadingDialog;

class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity loginActivity) {
		activity = loginActivity;

	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Reads both fields again at send time and starts the server login with flag "login". Its
		// reply reaches LoginActivity.onSuccess.
		case 1:
			// 显示加载对话框
			activity.hideKeyboard();
			LoadingDialog.showLoading(activity, "登录中...", false);
			// 获得用户信息
			String mobil = activity.phoneEdit.getText().toString().trim();
			String captch = activity.captchaEdit.getText().toString().trim();
			activity.dataProvider.login(mobil, captch, "login", activity);
			break;
		case 2:
			// 登录请求处理完成
			activity.loginButton.setEnabled(true);
			LoadingDialog.dismissLoading();
			break;
		case 3:
			// 禁用登录按钮
			activity.loginButton.setEnabled(false);
			break;
		case 4:
			// 关闭对话框
			LoadingDialog.dismissLoading();
			break;
		case 5:
			Toast.makeText(activity.mContext, "似乎已断开与互联网的连接",
					Toast.LENGTH_SHORT).show();
			break;
		// Sent when the chat login starts. It disables the login button and shows a loading dialog
		// with no text.
		case 6:
			activity.loginButton.setEnabled(false);
			LoadingDialog.showLoading(activity.mContext, null, false);
			break;
		}
		super.handleMessage(msg);
	}
}
