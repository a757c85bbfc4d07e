/*
 * Issues a GET to a cookie endpoint, and EcsIdResponseHandler saves the ECS_ID value and replies
 * through the caller's HttpCallBack.
 */
package com.solnerio.apis;

import android.content.Context;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.HttpUtils;

public class EcsIdFetcher {

    /**
     * 获取ECS_ID
     */
    public void fetchEcsId(Context context,HttpCallBack callBack) {
        String url = "http://www.shop.example/ecsid_maker/?domain=.shop.example";

        HttpUtils.get(url, new EcsIdResponseHandler(this,context,callBack));
    }

    /**
     * Failure still arrives through onSuccess; only code 0 and the failure message mark it.
     */
    static void notifyFailure(HttpCallBack callBack) {
        ResponseBean response = new ResponseBean();
        response.code = 0;
        response.errorMsg = "失败";
        callBack.onSuccess(response);
    }
}
