/*
 * Lets the captcha field's done key start the login, just like the login button.
 */
package com.solnerio.ui.mlllogin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
	final LoginActivity activity;

	LoginEditorActionListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Identifier of the action. 登录actionId为6
		if (actionId == EditorInfo.IME_ACTION_DONE) {// 点击回车键登录
			activity.hideKeyboard();
			activity.attemptLogin();
			// Returning true consumes the done action. Other actions return false so the default
			// handling still runs.
			return true;
		}
		return false;
	}
}
