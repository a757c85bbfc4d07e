/*
 * Base activity on SDKBaseActivity that ties subclasses into shared app services over the
 * lifecycle. Creation drops the title bar, starts the network service and reports app start to the
 * push agent. Resume and pause report to the analytics agent. initParams registers a receiver on
 * mContext that onDestroy unregisters. On the com.solnerio.zxcom.mll.offline.manmade broadcast,
 * that receiver shows a kicked-off dialog in the foreground or finishes the activity otherwise.
 */
package com.solnerio.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.solnerio.sdk.activity.SDKBaseActivity;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.views.AlertDialogBuilder;
import com.solnerio.views.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class AuthorityActivity extends SDKBaseActivity {
	private OfflineBroadcastReceiver offlineReceiver;
	private Intent pendingIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		NetWorkUtils.startNetService(this, null);
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		/*
		 * 解决与系统字体样式不统一问题
		 */
		Configuration configuration = getResources().getConfiguration();
		// Forcing fontScale to 1 keeps text at its declared size whatever the system font-size
		// setting is.
		configuration.fontScale = (float) 1;
		getResources().updateConfiguration(configuration,
				getResources().getDisplayMetrics());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LoadingDialog.dismissLoading();
		NetWorkUtils.unbindService(this);
		// The null check covers destruction before initParams ran, and clearing the field stops a
		// second unregister, which would throw IllegalArgumentException.
		if (offlineReceiver != null) {
			mContext.unregisterReceiver(offlineReceiver);
			offlineReceiver = null;
		}
	}

	@CallSuper
	@Override
	protected void initParams() {
		super.initParams();
		offlineReceiver = new OfflineBroadcastReceiver();
		IntentFilter _filter = new IntentFilter();
		_filter.addAction("com.solnerio.core.msg");
		_filter.addAction("com.solnerio.zxcom.mll.offline.manmade");
		// Priority 1 orders this receiver within the ordered com.solnerio.core.msg broadcast.
		_filter.setPriority(1);
		mContext.registerReceiver(offlineReceiver, _filter);
	}

	class OfflineBroadcastReceiver extends BroadcastReceiver {
		final AuthorityActivity activity = AuthorityActivity.this;

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only this action is handled, so com.solnerio.core.msg broadcasts reach the receiver
			// but do nothing.
			if ("com.solnerio.zxcom.mll.offline.manmade".equals(intent.getAction())) {
				// In the foreground the user gets the dialog; in the background the activity just
				// closes.
				if (isForeground()) {
					new AlertDialogBuilder(AuthorityActivity.this).create().setTitle("提示")
					.setKickedOffMessage(new LoginRedirectListener(this))
							.show();
				} else {
					finish();
				}
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result of 200 from any child activity starts pendingIntent when it is non-null; every
		// other code is ignored.
		switch (resultCode) {
		case 200:
			if (pendingIntent != null) {
				startActivity(pendingIntent);
			}
			break;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * 收起键盘
	 */
	public void hideKeyboard() {
		// Any exception is caught and printed so a failed hide never crashes the caller; with no
		// focused view nothing happens.
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 全屏幕
	 */
	public void makeFullScreen() {
		// requestWindowFeature throws once content has been added, so this must run before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * The loading dialog is dismissed after the base class handles the response, here and in
	 * onError.
	 */
	@Override
	public void onSuccess(ResponseBean result) {
		super.onSuccess(result);
		LoadingDialog.dismissLoading();
	}

	@Override
	public void onError(ResponseBean result) {
		super.onError(result);
		LoadingDialog.dismissLoading();
	}
}
