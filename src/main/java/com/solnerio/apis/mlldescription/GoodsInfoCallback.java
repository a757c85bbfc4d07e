/*
 * Turns the goods-info reply into a GoodsInfobean. After an emptiness check, it strips an outer
 * wrapper by slicing the text, then on HTTP 200 decodes the rest with the app's shared Gson and
 * reports it through onSuccess. Decode failures still count as success and deliver an empty bean;
 * only empty bodies, non-200 codes and transport failures reach onError.
 */
package com.solnerio.apis.mlldescription;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mlldescription.bean.GoodsInfobean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;

class GoodsInfoCallback extends TextHttpResponseHandler {
    final DescriptionApi owner;
    final ResponseBean response;
    final HttpCallBack callback;

    GoodsInfoCallback(DescriptionApi descriptionApi, ResponseBean responseBean, HttpCallBack callBack) {
        owner = descriptionApi;
        response = responseBean;
        callback = callBack;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (!responseString.equals("")){
            //去掉外层包装：取第一个冒号之后、最后一个字符之前的内容
            String p = responseString.substring(responseString.indexOf(":")+1,responseString.length()-1);
            if (statusCode == 200) {
                GoodsInfobean bean;
                // Unlike the other handlers, a parse error here is swallowed and an empty
                // GoodsInfobean is delivered as a success.
                try {
                    bean = UILApplication.getInstance().gson.fromJson(p,GoodsInfobean.class);
                }catch (Exception e){
                    bean = new GoodsInfobean();
                }
                response.data = bean;
                callback.onSuccess(response);
            }else {
                response.code = statusCode;
                response.errorMsg = "获取数据错误";
                response.headers = headers;
                callback.onError(response);
            }
        } else {
            response.code = statusCode;
            response.errorMsg = "获取数据错误";
            response.headers = headers;
            callback.onError(response);
        }
    }

    /*请求失败*/
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // errorMsg gets the raw response text, not the fixed message used in onSuccess.
        response.code = statusCode;
        response.errorMsg = responseString;
        response.headers = headers;
        callback.onError(response);
    }
}
