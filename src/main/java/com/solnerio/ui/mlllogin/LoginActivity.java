/*
 * Runs the phone-plus-captcha login screen. Listeners built in onCreate call back into this
 * activity. The server replies come through onSuccess and onError and are routed by flagId:
 * "captcha" starts a 60-second resend countdown, "login" stores the user and starts a chat login
 * on a background thread, and "getCookie" is only logged. UI changes go through the handler using
 * the MSG_ codes. The chat login result comes back through LoginCallback, which is registered in
 * initParams and removed in onDestroy.
 */
package com.solnerio.ui.mlllogin;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.meilele.core.ChatManager;
import com.meilele.core.callback.ConnectionCallback;
import com.meilele.core.setting.MllChatSetting;
import com.meilele.core.vo.MllChatService;
import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.contentprovider.HomeProvider;
import com.solnerio.contentprovider.login.LoginProxy;
import com.solnerio.database.LocalDatabase;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.ui.BaseActivity;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.HttpUtils;
import com.solnerio.utils.Logger;
import com.solnerio.utils.PrefsUtil;
import com.solnerio.views.ClearEditText;
import com.solnerio.views.LoadingDialog;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	ClearEditText captchaEdit;// 验证码

	Button getCodeButton;// 获取验证码

	Button loginButton;// 登录按钮

	ClearEditText phoneEdit;// 用户名

	private final static String PHONE_PATTERN = "^((13[0-9])|(17[0-9])|(15[0-9])|(18[0-9]))\\d{8}$";// 验证 手机格式

	/**
	 * Counts down until the captcha can be requested again. Each tick saves the remaining time in
	 * the static UILApplication.lastUpdateTime.
	 */
	private CaptchaCountdownTimer countDownTimer;

	LoginProxy dataProvider;
	private ConnectionCallback loginCallback;

	/**
	 * Taken from the launching intent. LoginCallback returns it as the result code, or 200 when it
	 * is 0.
	 */
	int requestCode;

	/**
	 * These values must match the case labels in LoginHandler. Other classes in the package send
	 * the raw numbers 2 and 5.
	 */
	private final int MSG_LOGIN_START = 1;
	private final int MSG_RESET_UI = 2;
	private final int MSG_DISABLE_LOGIN = 3;
	private final int MSG_DISMISS_DIALOG = 4;
	private final int MSG_NO_NETWORK = 5;
	private final int MSG_LOGGED_IN = 6;

	/**
	 * Holds the last "login" response. LoginCallback and AvatarSubscriber read its phone, alias,
	 * sex and avatar after the chat login.
	 */
	SecurityCodeBean loginBean;

	/**
	 * Created while the activity is constructed, so messages from LoginSessionTask's thread are
	 * handled on that thread's looper.
	 */
	final Handler handler = new LoginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mll_register_activity);
		initParams();
		dataProvider = new LoginProxy(this);
		captchaEdit = (ClearEditText) findViewById(R.id.captcha_id);
		phoneEdit = (ClearEditText) findViewById(R.id.phon_id);
		findViewById(R.id.img).setOnClickListener(this);
		getCodeButton = (Button) findViewById(R.id.btn_getcode);

		captchaEdit.addTextChangedListener(new CaptchaTextWatcher(this));

		captchaEdit
				.setOnEditorActionListener(new LoginEditorActionListener(this));

		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

		getCodeButton = (Button) findViewById(R.id.btn_getcode);
		getCodeButton.setOnClickListener(new CaptchaClickListener(this));

		loginButton = (Button) findViewById(R.id.login_btn_id);
		loginButton.setOnClickListener(new LoginClickListener(this));

		// Prefills the phone field with the number saved by insertLastUser on the last successful
		// login, with the cursor at its end.
		String userName = LocalDatabase.getInstance().getLastUser();
		phoneEdit.setText(userName);
		phoneEdit.setSelection(phoneEdit.length());

		// Resumes a countdown left over from an earlier instance. For example, 42,300 ms left
		// restarts the timer at 42,300 ms. A value of 1,000 ms or less is not resumed.
		if (UILApplication.lastUpdateTime > 1000) {
			countDownTimer = new CaptchaCountdownTimer(
					UILApplication.lastUpdateTime, 1000);
			countDownTimer.start();
		}
	}

	/**
	 * Checks both fields and the network before asking the handler to start the server login.
	 * Message 3 is queued before 1, so the login button is disabled before the request goes out.
	 */
	final void attemptLogin() {
		// 获取登录信息
		String phon = phoneEdit.getText().toString().trim();
		String captch = captchaEdit.getText().toString().trim();

		if (TextUtils.isEmpty(phon)) {
			Toast.makeText(mContext, "手机号码不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(captch)) {
			Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!UILApplication.isNetworkConnected(this)) {
			// 提示无网络链接
			handler.sendEmptyMessage(MSG_NO_NETWORK);
		} else {
			// 显示登陆中
			handler.sendEmptyMessage(MSG_DISABLE_LOGIN);
			handler.sendEmptyMessage(MSG_LOGIN_START);
		}
	}

	@Override
	protected void initParams() {
		super.initParams();
		requestCode = getIntent().getIntExtra("requestCode", 0);
		// The callback is created once per instance and registered with ChatManager on every call.
		// onDestroy unregisters it.
		if (loginCallback == null)
			loginCallback = new LoginCallback(this);
		ChatManager.getInstance().addConnectionCallback(loginCallback);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ChatManager.getInstance().removeConnectionCallback(loginCallback);
		loginCallback = null;
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		// The "captcha" reply falls through to the code below the if block. Every other flag
		// returns early after its own handling.
		if (!TextUtils.equals(responseBean.flagId, "captcha")) {
			if (TextUtils.equals(responseBean.flagId, "login")) {
				// 处理登录响应
				loginBean = (SecurityCodeBean) responseBean.data;
				LocalDatabase database = LocalDatabase.getInstance();
				// Error "0" means success. The response is copied into a new record, which becomes
				// the stored user and the last user.
				if (loginBean.error.equals("0")) {
					SecurityCodeBean item = new SecurityCodeBean();

					item.alias = loginBean.alias;
					item.avatar = loginBean.avatar;
					item.error = loginBean.error;
					if (!"".equals(phoneEdit.getText().toString().trim())) {
						item.mobile_phone = phoneEdit.getText().toString()
								.trim();
						PrefsUtil.putString("mobilePhone", phoneEdit
								.getText().toString().trim(),
								LoginActivity.this);
					} else {
						item.mobile_phone = loginBean.mobile_phone;
						PrefsUtil.putString("mobilePhone",
								loginBean.mobile_phone, LoginActivity.this);
					}
					item.msg = loginBean.msg;
					item.sex = loginBean.sex;
					item.token = loginBean.token;
					item.user_id = loginBean.user_id;
					item.userName = loginBean.userName;
					item.mobile_phone = loginBean.mobile_phone;

					database.replaceUser(item);
					database.insertLastUser(item.mobile_phone);
					MllChatService user = new MllChatService();
					user.setSex("1".equals(item.sex) ? "男"
							: "2".equals(item.sex) ? "女" : "保密");
					user.setUsername(item.mobile_phone);
					user.setTel(item.mobile_phone);
					user.setNickname(item.alias);
					UILApplication.chatUser = user;

					// The chat login uses the phone number, or userName when the phone is empty or
					// blank.
					String username = item.mobile_phone;
					if (TextUtils.isEmpty(username)
							|| TextUtils.isEmpty(username.trim())) {
						username = item.userName;
					}
					// Runs on a separate thread because it may disconnect and log out of
					// ChatManager up to five times before logging in.
					new Thread(new LoginSessionTask(username, item.token))
							.start();

				} else {
					// On a rejected login it shows the server message. If HttpUtils has no cookie,
					// it requests home data with flag "getCookie".
					LoadingDialog.dismissLoading();
					handler.sendEmptyMessage(MSG_RESET_UI);
					Toast.makeText(this, loginBean.msg, Toast.LENGTH_SHORT)
							.show();
					if (!HttpUtils.hasCookie()) {// 登录失败时获取cookie
						HomeProvider homeProvider = new HomeProvider();
						homeProvider.fetchHomeData(this, "getCookie", this);
					}
				}

			} else if (TextUtils.equals(responseBean.flagId, "getCookie")) {
				LoadingDialog.dismissLoading();
				Log.d("getCookie", "获取cookie成功");
			}
			return;
		}
		LoadingDialog.dismissLoading();
		SecurityCodeBean item = (SecurityCodeBean) responseBean.data;
		// Only error "0" starts the 60-second countdown. Any other error enables the button again
		// and shows the server message.
		if (item.error.equals("0")) {
			Toast.makeText(mContext, "验证码发送成功", Toast.LENGTH_SHORT).show();

			countDownTimer = new CaptchaCountdownTimer(60000, 1000);
			countDownTimer.start();
		} else {
			// 重新获取验证码
			getCodeButton.setEnabled(true);
			handler.sendEmptyMessage(MSG_RESET_UI);
			Toast.makeText(mContext, item.msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 会话登陆线程
	 * 
	 */
	class LoginSessionTask implements Runnable {
		private final String userName;
		private final String token;

		public LoginSessionTask(String userName, String token) {
			this.userName = userName;
			this.token = token;
		}

		@Override
		@SuppressLint("SdCardPath")
		public void run() {
			// 最多尝试5次关闭之前的匿名用户
			for (int i = 0; i < 5; i++) {
				ChatManager.getInstance().disconnect();
				try {
					ChatManager.getInstance().logoutAnonymous();
					break;
				} catch (Exception e) {
					Logger.logVerbose("匿名注销失败", "关闭之前的匿名用户");
				}
			}
			// Message 6 disables the login button and shows a loading dialog while the chat login
			// runs. LoginCallback then dismisses it.
			handler.sendEmptyMessage(MSG_LOGGED_IN);
			MllChatSetting setting = new MllChatSetting();
			setting.setUsername(userName);
			setting.setToken(token);
			// The chat library keeps its data in this app's database file "MLL.db".
			setting.setDbPathAndName(getDatabasePath("MLL.db").getPath());
			setting.setChannel("zxj");
			ChatManager.getInstance().login(setting);
		}
	}

	@Override
	public void onError(ResponseBean responseBean) {
		super.onError(responseBean);
		if (TextUtils.equals(responseBean.flagId, "getCookie")) {
			Log.d("getCookie", "获取cookie失败");
		} else {
			handler.sendEmptyMessage(MSG_RESET_UI);
		}
	}

	class CaptchaCountdownTimer extends CountDownTimer {
		public CaptchaCountdownTimer(long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {

			UILApplication.lastUpdateTime = millisUntilFinished;
			// Whole seconds are shown through integer division, so 42,300 ms left displays "42秒".
			getCodeButton.setText(millisUntilFinished / 1000 + "秒");
			getCodeButton.setTextColor(Color.GRAY);
			getCodeButton.setEnabled(false);
		}

		@Override
		public void onFinish() {
			// 当倒计时结束时
			UILApplication.lastUpdateTime = 0;
			// Resets the saved time so a new activity does not resume the countdown, and enables
			// the button again.
			getCodeButton.setEnabled(true);
			getCodeButton.setText("获取验证码");
			getCodeButton.setTextColor(Color.parseColor("#da0000"));

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img:// 关闭
			hideKeyboard();
			hideKeyboard();
			// Result 201 tells the caller that the user closed the screen without logging in.
			setResult(201);
			finish();
			break;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// If a loading dialog is showing, it is dismissed. Otherwise the activity is finished.
		if (LoadingDialog.isLoading()) {
			LoadingDialog.dismissLoading();
		} else {
			finish();
		}
	}
}
