package com.solnerio.sdk.fragment;

import android.support.v4.app.Fragment;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

/**
 * Base fragment that can be handed to the request classes as their callback.
 */
public class ADKBaseFragment extends Fragment implements HttpCallBack {
	@Override
	public void onSuccess(ResponseBean response) {
	}

	@Override
	public void onError(ResponseBean response) {
	}
}
