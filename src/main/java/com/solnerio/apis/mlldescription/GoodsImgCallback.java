/*
 * Handles the image reply. On HTTP 200 with a non-empty body, it first probes the JSON for a msg
 * field; if msg is absent, it decodes the body as a map from String to GoodsImgBean and keeps the
 * last value it visits. The result goes into the data of the shared ResponseBean and is reported
 * through onSuccess. An empty body, another status code, or a parse failure instead sets code,
 * errorMsg and headers and calls onError.
 */
package com.solnerio.apis.mlldescription;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mlldescription.bean.GoodsImgBean;
import com.solnerio.apis.model.bean.ModelLike;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;

class GoodsImgCallback extends TextHttpResponseHandler {
    final DescriptionApi owner;
    final ResponseBean response;
    final HttpCallBack callback;

    GoodsImgCallback(DescriptionApi descriptionApi,
                     ResponseBean responseBean,
                     HttpCallBack callBack) {
        owner = descriptionApi;
        response = responseBean;
        callback = callBack;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // The empty check runs before the status check, so an empty reply with status 200 is also
        // reported as an error.
        if (!responseString.equals("")) {
            if (statusCode == 200) {

                try {

                    // Probe decode: a reply that carries msg is treated as having no images and
                    // yields an empty GoodsImgBean instead of an error.
                    ModelLike bean = UILApplication.getInstance().gson.fromJson(responseString,ModelLike.class);
                    if (bean.msg != null){
                        response.data = new GoodsImgBean();
                    }else {
                        Gson gson = UILApplication.getInstance().gson;
                        Type type = new GoodsImgTypeToken().getType();
                        // The keys are ignored; only the values are used below.
                        HashMap<String,GoodsImgBean> hashMap = gson.fromJson(responseString,type);

                        //取最后一个值
                        Iterator it = hashMap.entrySet().iterator();
                        GoodsImgBean imgBean = new GoodsImgBean();
                        // imgBean is overwritten on each pass, so the value visited last wins.
                        // HashMap iteration order is unspecified, so with several entries the
                        // winner is not tied to the order in the JSON. With an empty map, the
                        // fresh GoodsImgBean remains.
                        while (it.hasNext()) {
                            Map.Entry entry = (Map.Entry) it.next();
                            imgBean = (GoodsImgBean)entry.getValue();
                        }
                        response.data = imgBean;
                    }

                    callback.onSuccess(response);
                } catch (Exception e) {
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
        // The failure path passes the raw response text as errorMsg rather than the fixed message.
        response.code = statusCode;
        response.errorMsg = responseString;
        response.headers = headers;
        callback.onError(response);
    }

}
