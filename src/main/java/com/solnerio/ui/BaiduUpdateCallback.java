/*
 * Update-check callback for the Baidu auto update SDK that only logs once the check finishes,
 * whether no newer version existed, the prompt was closed or the update was chosen.
 */
package com.solnerio.ui;

import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.solnerio.utils.Logger;

class BaiduUpdateCallback implements UICheckUpdateCallback {
    final UILApplication application;

    BaiduUpdateCallback(UILApplication application) {
        this.application = application;
    }

    public void onCheckComplete() {
        Logger.logVerbose("checkVersionByBaidu", "没有最新版本或已经关闭更新弹窗或点击了更新");
    }
}
