/*
 * Completes a goods-list request from CategoryLoader.loadGoodsList. A 200 body is parsed with the
 * shared Gson into GoosListBaseBean, cached under requestUrl plus goodsList with a lifetime
 * argument of 1800, and passed to onSuccess. When the parsed data carries basePriceUrl, the
 * keywords value in the loader's shared url is replaced with the one in that link. Parse
 * exceptions, including a null parse result reaching the basePriceUrl check, go to onError with a
 * fixed message, and so do non-200 statuses.
 */
package com.solnerio.apis.mllcategory;

import android.net.Uri;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllcategory.bean.GoosListBaseBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;

class GoodsListResponseHandler extends TextHttpResponseHandler {

    final CategoryLoader loader;
    final ResponseBean response;
    final String requestUrl;
    final HttpCallBack callback;

    GoodsListResponseHandler(CategoryLoader loader, ResponseBean response, String requestUrl, HttpCallBack callback) {
        this.loader = loader;
        this.response = response;
        this.requestUrl = requestUrl;
        this.callback = callback;
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // 成功
        if (statusCode == 200) {
            try {
	            GoosListBaseBean data =  UILApplication.getInstance().gson.fromJson(responseString,GoosListBaseBean.class);
                response.data = data;


                // Example: if loader.url contains keywords=sofa and basePriceUrl contains
                // keywords=couch, the first becomes keywords=couch. Only that text is replaced,
                // and the other parameters stay as they were.
                if(data.basePriceUrl!=null){
                    Uri uri = Uri.parse(loader.url);
                    String orgigonalKey=uri.getQueryParameter("keywords");

                    Uri relatedUri = Uri.parse(data.basePriceUrl);
                    String relatedKey=relatedUri.getQueryParameter("keywords");

                    loader.url=loader.url.replace("keywords="+orgigonalKey,"keywords="+relatedKey);
                }



                // The key uses requestUrl, captured before trimming, so it matches the lookup in
                // loadGoodsList. The cache write follows the url rewrite and comes before the
                // callback.
                loader.cache.put(requestUrl + "goodsList", data, 1800);
                callback.onSuccess(response);
            } catch (Exception e) {
	            response.code = statusCode;
                response.errorMsg = "服务器返回数据异常,请稍后重试";
                response.headers = headers;
                callback.onError(response);
            }
        } else {
            response.code = statusCode;
            response.errorMsg = "服务器返回数据异常,请稍后重试";
            response.headers = headers;
            callback.onError(response);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // 失败
        response.code = statusCode;
        // Transport failures report the raw body as the message.
        response.errorMsg = responseString;
        response.headers = headers;

        callback.onError(response);
    }
}
