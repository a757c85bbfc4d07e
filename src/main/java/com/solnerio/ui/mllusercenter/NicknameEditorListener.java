/*
 * Handles the Done key on the nickname field: it hides the keyboard, then accepts only 4 to 20
 * characters, showing a toast otherwise. A valid name gets a loading dialog and is sent through
 * the activity's user requester, with the activity as callback.
 */
package com.solnerio.ui.mllusercenter;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.solnerio.views.LoadingDialog;

class NicknameEditorListener implements TextView.OnEditorActionListener {
    final UserSettingItemActivity activity;

    NicknameEditorListener(UserSettingItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.hideKeyboard();
            String newUsername =  activity.nicknameEdit.getText().toString();
            // Length counts each character as one, so a 3-character name and a 21-character name
            // are both rejected.
            if (newUsername.length() < 4 || newUsername.length() > 20) {
                Toast.makeText(activity, "昵称介于4-20个中文字符", Toast.LENGTH_SHORT).show();
                return true;
            } else {
                LoadingDialog.showLoading(activity, null, false);
                activity.userRequester.updateUserInfo(newUsername, "updateusername",  activity);
                return true;
            }
        } else {
            // Other editor actions return false so default handling goes on.
            return false;
        }
    }
}
