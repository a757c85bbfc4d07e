/*
 * Nickname editor that prefills an edit box from the name extra and, when an updateusername reply
 * reports success, returns the edited text under username with result -1, stores it as the local
 * user's alias and finishes. Replies with any other error value show a toast and keep the screen
 * open.
 */
package com.solnerio.ui.mllusercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.solnerio.R;
import com.solnerio.apis.mllusercenter.module.MesssageBean;
import com.solnerio.contentprovider.mllusercinter.UserCenterClient;
import com.solnerio.database.LocalDatabase;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.ui.AuthorityActivity;
import com.solnerio.utils.TitleBar;
import com.solnerio.views.ClearEditText;

public class UserSettingItemActivity extends AuthorityActivity {
	
	private TitleBar titleBar;
	ClearEditText nicknameEdit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_setting_item);
		initViews();
		initTitle();
		initListeners();
		initParams();
	}
	
	private void initTitle() {
		titleBar.setTitle(getResources().getString(R.string.nickname)).setLeftButton((Integer) null, null);
	}
	
	
	UserCenterClient userRequester;
	
	protected void initParams() {
		// The client is created before the base initParams runs.
		userRequester = new UserCenterClient(this);
		super.initParams();
	}
	
	protected void initViews() {
		super.initViews();
		View baseTitleView = findViewById(R.id.title_view);
		baseTitleView.setBackgroundColor(getResources().getColor(R.color.white));
		titleBar = new TitleBar(this, baseTitleView);
		Intent intent = getIntent();
		// Set by UserSettingActicity from its displayed nickname.
		String nickname = intent.getStringExtra("name");
		nicknameEdit = (ClearEditText) findViewById(R.id.ed_name);
		nicknameEdit.setText(nickname);
	}
	
	protected void initListeners() {
		super.initListeners();
		// NicknameEditorListener reacts to the keyboard's editor action on this field.
		nicknameEdit.setOnEditorActionListener(new NicknameEditorListener(this));
	}

	@Override
	public void onSuccess(ResponseBean bean) {
		super.onSuccess(bean);
		if(TextUtils.equals(bean.flagId, "updateusername")) {
			MesssageBean info = (MesssageBean) bean.data;
			Intent data = new Intent();
			// Error 0 is success; the result is set before finish so UserSettingActicity's
			// REQUEST_NICKNAME case receives it.
			if(info.error.equals("0")) {
				data.putExtra("username", nicknameEdit.getText().toString());
				this.setResult(-1, data);
				// 别名
				LocalDatabase localDatabase = LocalDatabase.getInstance();
				// Requires a stored user, since user_id is read without a null check.
				String userId = localDatabase.getUser().user_id;
				String alias = nicknameEdit.getText().toString();
				localDatabase.updateUserAlias(userId, alias);
				finish();
			} else {
				Toast.makeText(mContext, "请输入正确的昵称", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onError(ResponseBean response) {
		// Shown for any failed request from this screen.
		Toast.makeText(mContext, "昵称修改失败", Toast.LENGTH_SHORT).show();
		super.onError(response);
	}

}
