/*
 * Handles the get-captcha button by checking the phone field and then asking the server to send a
 * captcha. An empty or malformed number only produces a toast. With no network, it sends message 5
 * so LoginHandler shows the offline toast. Otherwise it shows a loading dialog and calls
 * checkSecurityCode with flag "captcha", and the reply arrives in LoginActivity.onSuccess.
 */
package com.solnerio.ui.mlllogin;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.solnerio.contentprovider.login.LoginProxy;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.ListUtils;
import com.solnerio.views.LoadingDialog;

import org.jivesoftware.smack.util.StringUtils;

class CaptchaClickListener implements View.OnClickListener {
	final LoginActivity activity;

	CaptchaClickListener(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		String phone = activity.phoneEdit.getText().toString();
		if (StringUtils.isNullOrEmpty(phone)) {
			Toast.makeText(activity.mContext, "手机号码不能为空", Toast.LENGTH_SHORT)
					.show();
		} else if (!ListUtils.matches(
				"^((13[0-9])|(17[0-9])|(15[0-9])|(18[0-9]))\\d{8}$", phone)) {
			// The pattern needs 11 digits starting with 13, 15, 17 or 18, so 13812345678 passes
			// and 14812345678 greys the button and fails.
			activity.getCodeButton.setTextColor(Color.GRAY);
			Toast.makeText(activity.mContext, "手机号码格式错误", Toast.LENGTH_SHORT)
					.show();
		} else {
			if (!UILApplication.isNetworkConnected(activity)) {
				// 提示无网络链接
				activity.handler.sendEmptyMessage(5);
			} else {
				LoginProxy dataProvider = new LoginProxy(activity);
				LoadingDialog.showLoading(activity, "正在获取验证码...", true);

				dataProvider.checkSecurityCode(phone, "captcha", activity);
				// The button stays disabled until the captcha reply either starts the countdown
				// or, on error, enables it again.
				activity.getCodeButton.setEnabled(false);
			}
		}

	}
}
