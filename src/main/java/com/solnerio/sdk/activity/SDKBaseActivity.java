package com.solnerio.sdk.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.sdk.manager.ActivityTaskManager;

/**
 * Base activity: keeps itself in ActivityTaskManager's task list (which closes surplus instances of
 * the single/twice classes) and is a request callback. Subclasses call the init hooks themselves.
 */
public class SDKBaseActivity extends FragmentActivity implements HttpCallBack {
	/**
	 * Set at construction, before onCreate runs.
	 */
	public Context mContext = this;
	/**
	 * The runtime class name, so each subclass tags under its own name.
	 */
	protected final String TAG = getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Older instances are closed before this one joins the list, so it is never the one closed.
		ActivityTaskManager.finishOtherActity(this);
		ActivityTaskManager.addActivity2Task(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removed after super.onDestroy, so the task list no longer holds this activity.
		ActivityTaskManager.destoryActivity4Task(this);
	}

	/** True while this activity's class is the newest in the task list. */
	public boolean isForeground() {
		return ActivityTaskManager.isActivityForeground(this);
	}

	/**
	 * Nothing here calls the init hooks; subclasses call them in their own order.
	 */
	protected void initParams() {
	}

	protected void initViews() {
	}

	protected void initListeners() {
	}

	/**
	 * Empty by default; subclasses override to handle their own requests.
	 */
	@Override
	public void onSuccess(ResponseBean response) {
	}

	@Override
	public void onError(ResponseBean response) {
	}
}
