/*
 * Watches the phone field. It colours the get-captcha button red when the text matches the phone
 * pattern and grey when it does not. Once the field holds 11 characters, focus moves to the
 * captcha field.
 */
package com.solnerio.ui.mlllogin;

import android.graphics.Color;

import com.solnerio.adapter.SimpleTextWatcher;
import com.solnerio.utils.ListUtils;

class PhoneTextWatcher extends SimpleTextWatcher {
	final LoginActivity activity;

	PhoneTextWatcher(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 添加验证
		if (ListUtils.matches(
				"^((13[0-9])|(17[0-9])|(15[0-9])|(18[0-9]))\\d{8}$", s.toString())) {
			activity.getCodeButton.setTextColor(Color
					.parseColor("#da0000"));
		} else {
			activity.getCodeButton.setTextColor(Color.GRAY);
		}

		// Only the length is checked here. An 11-character number that fails the pattern still
		// moves focus, with the button left grey.
		if (activity.phoneEdit.getText().toString().length() == 11) {// 已经输入11个数字
			activity.captchaEdit.requestFocus();
		} 

	}
}
