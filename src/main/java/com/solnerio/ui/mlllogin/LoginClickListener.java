/*
 * Hides the keyboard and runs the same validated login as the keyboard's done action.
 */
package com.solnerio.ui.mlllogin;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard();
		activity.attemptLogin();// 完成登录
	}
}
