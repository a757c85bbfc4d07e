/*
 * Base fragment that reports page start and end to Umeng analytics, and dismisses the shared
 * loading dialog when a request succeeds or fails. Subclasses that override these methods must
 * call super to keep page start and end paired and the dialog dismissed.
 */
package com.solnerio.ui;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.fragment.ADKBaseFragment;
import com.solnerio.utils.Logger;
import com.solnerio.views.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public class StatisticsFragment extends ADKBaseFragment {
    public void onResume() {
        super.onResume();
        // getClass() returns the runtime subclass, so each subclass is tracked and logged under
        // its own name.
        String className = getClass().getSimpleName();
        MobclickAgent.onPageStart(className);
        Logger.logDebug(" +++++++++ Fragement_Resume  +++++++++", className);
    }

    public void onPause() {
        super.onPause();
        String className = getClass().getSimpleName();
        MobclickAgent.onPageEnd(className);
        Logger.logDebug(" +++++++++Fragement_Pause  +++++++++", className);
    }

    public void onSuccess(ResponseBean bean) {
        super.onSuccess(bean);
        LoadingDialog.dismissLoading();
    }

    public void onError(ResponseBean bean) {
        super.onError(bean);
        LoadingDialog.dismissLoading();
    }
}
