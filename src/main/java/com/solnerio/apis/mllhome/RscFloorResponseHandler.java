/*
 * Builds a FloorBean from a reply in which the single ad code of interest is khAPP_rsc. It uses
 * the same parsing as the multi-code floor handler: the code's array becomes a list of
 * FloorEntity, with desc, url, src and order read as strings. The result is cached, put in
 * response.data and passed to callback.onSuccess. Non-200 codes, parse errors and transport
 * failures go to api.notifyError.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllhome.bean.FloorBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class RscFloorResponseHandler extends TextHttpResponseHandler {

    final HomeRepository api;
    final ResponseBean response;
    final HttpCallBack callback;


    RscFloorResponseHandler(HomeRepository api, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        FloorBean floorBean = new FloorBean();
        if (statusCode == 200) {
            try {
                // Key names are collected so that the code's presence can be checked with
                // contains.
                ArrayList<String> list = new ArrayList<String>();
                // A body that is not a JSON object throws here and is reported with the fixed
                // message.
                JSONObject jsonObject = new JSONObject(responseString);
                Iterator<?> it = jsonObject.keys();
                while (it.hasNext()) {
                    list.add(it.next().toString());
                }
                // An absent code yields an empty list, so khAPP_rsc is never null on the success
                // path.
                if (list.contains("khAPP_rsc")) {
                    JSONArray suivreTroisiemeJSONArray = jsonObject
                            .getJSONArray("khAPP_rsc");
                    List<FloorBean.FloorEntity> listtuijiantuan = new ArrayList<FloorBean.FloorEntity>();
                    for (int i = 0; i < suivreTroisiemeJSONArray.length(); i++) {
                        FloorBean.FloorEntity ee = new FloorBean.FloorEntity();
                        // A non-object element makes getJSONObject throw, failing the whole reply.
                        JSONObject temp = suivreTroisiemeJSONArray
                                .getJSONObject(i);
                        // optString turns numbers into text and missing fields into empty strings.
                        ee.desc = temp.optString("desc");
                        ee.url = temp.optString("url");
                        ee.src = temp.optString("src");
                        ee.order = temp.optString("order");
                        listtuijiantuan.add(ee);
                    }
                    floorBean.khAPP_rsc = listtuijiantuan;
                } else {
                    List<FloorBean.FloorEntity> listtuijiantuan = new ArrayList<FloorBean.FloorEntity>();
                    floorBean.khAPP_rsc = listtuijiantuan;
                }
                //OffLine cache
                String OFFLINE_KEY = "http://www.shop.example/mll_api/api/ad_common_api?ad_code=khAPP_rscCacheKey";
                // Fixed cache key, independent of the request, with a third argument of 1800.
                api.cache.put(OFFLINE_KEY, floorBean, 1800);
                response.data = floorBean;
                // Called inside the try, so exceptions from the callback also reach notifyError.
                callback.onSuccess(response);
            } catch (Exception e) {
                api.notifyError(response, statusCode, headers, "服务器返回数据异常", e, callback);
            }
        } else {
            api.notifyError(response, statusCode, headers, "服务器返回数据异常", null, callback);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        api.notifyError(response, statusCode, headers, responseString, throwable, callback);
    }

}
