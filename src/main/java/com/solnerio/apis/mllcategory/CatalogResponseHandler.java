/*
 * Completes a catalog request started by CategoryLoader.loadCatalog. On HTTP 200 it parses the
 * body into GoodsSortBean with the application's shared Gson, fills the loader-created response,
 * and caches the result under the same catalog URL key that loadCatalog looks up. It then calls
 * onSuccess. Any parse exception or non-200 status fills in the status code, a fixed message and
 * the headers, then calls onError.
 */
package com.solnerio.apis.mllcategory;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllcategory.bean.GoodsSortBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;

class CatalogResponseHandler extends TextHttpResponseHandler {

    final CategoryLoader loader;
    final ResponseBean response;
    final HttpCallBack callback;

    CatalogResponseHandler(CategoryLoader loader, ResponseBean response, HttpCallBack callback) {
        this.loader = loader;
        this.response = response;
        this.callback = callback;
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // 成功
        if (statusCode == 200) {
            try {
	            GoodsSortBean data =  UILApplication.getInstance().gson.fromJson(responseString,GoodsSortBean.class);

	            response.data = data;

	            //把数据缓存起来
	            loader.cache.put("http://www.shop.example/solr_api/solr-manage/catalog/",data);

	            callback.onSuccess(response);
            } catch (Exception e) {
                response.code = statusCode;
                response.errorMsg = "数据获取失败";
                response.headers = headers;
                callback.onError(response);
            }
        } else {
            response.code = statusCode;
            response.errorMsg = "数据获取失败";
            response.headers = headers;
            callback.onError(response);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // 失败
        response.code = statusCode;
        // Unlike the success-path errors, the message here is the raw response body rather than a
        // fixed text.
        response.errorMsg = responseString;
        response.headers = headers;

        callback.onError(response);
    }
}
