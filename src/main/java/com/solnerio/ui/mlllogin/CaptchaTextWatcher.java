/*
 * On every edit of the captcha field, if the phone field does not hold exactly 11 characters, it
 * moves focus back to the phone field.
 */
package com.solnerio.ui.mlllogin;

import com.solnerio.adapter.SimpleTextWatcher;

class CaptchaTextWatcher extends SimpleTextWatcher {
	final LoginActivity activity;

	CaptchaTextWatcher(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (activity.phoneEdit.getText().toString().length() != 11) {
			activity.phoneEdit.requestFocus();
		}
	}
}
