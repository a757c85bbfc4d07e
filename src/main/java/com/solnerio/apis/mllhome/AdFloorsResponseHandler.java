/*
 * Turns the text body of an HTTP reply into a FloorBean holding nine lists of ad entries, one list
 * per fixed ad code, then caches that bean and hands it to the caller through the callback. The
 * HTTP client calls onSuccess or onFailure. onSuccess parses the body with org.json and, for each
 * known code, builds a list of FloorEntity objects from the objects in that code's array. The
 * handler uses the repository's cache and its notifyError path, and it fills the ResponseBean
 * given at construction. A parse failure, a non-200 status or a transport failure ends in
 * api.notifyError instead of callback.onSuccess.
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

/**
 * Holds the three references a reply needs; all parsing happens in onSuccess.
 */
class AdFloorsResponseHandler extends TextHttpResponseHandler {

    /**
     * Repository whose cache receives the parsed FloorBean and whose notifyError reports every
     * failure path.
     */
    final HomeRepository api;
    /**
     * Carrier handed back to the caller: its data field gets the FloorBean before
     * callback.onSuccess, and the same object is passed to notifyError on failure.
     */
    final ResponseBean response;
    /**
     * Receives onSuccess with the filled response; errors go through api.notifyError, which is
     * also given this callback.
     */
    final HttpCallBack callback;


    /**
     * Construction only stores the references; no parsing or callback happens until the HTTP
     * client invokes one of the overrides.
     */
    AdFloorsResponseHandler(HomeRepository api, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.response = response;
        this.callback = callback;
    }

    /**
     * A 200 status is required. Any other code reaching this method is reported as an error with a
     * null throwable, and nothing is parsed or cached.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Created before the status check, but only filled and used on the 200 path.
        FloorBean floorBean = new FloorBean();
        if (statusCode == 200) {
            try {
                // Key names are copied into a list so that each ad code below can be tested with
                // contains; JSONObject keys are unique, so no name appears twice.
                ArrayList<String> list = new ArrayList<String>();
                // A body that is not a JSON object throws here and goes to the catch, so nothing
                // is cached and the callback gets no success.
                JSONObject jsonObject = new JSONObject(responseString);
                Iterator<?> it = jsonObject.keys();
                while (it.hasNext()) {
                    list.add(it.next().toString());
                }
                // Each of the nine codes follows the same pattern: if present, its array is
                // parsed; if absent, an empty list is stored. Every field set here is therefore
                // non-null on success, and keys other than these nine are ignored.
                if (list.contains("khapp_syzrk")) {
                    // getJSONArray throws if the value under the code is not an array, such as an
                    // object or a string. That fails the whole reply, not just this code.
                    JSONArray suivreTroisiemeJSONArray = jsonObject
                            .getJSONArray("khapp_syzrk");
                    List<FloorBean.FloorEntity> listtuijiantuan = new ArrayList<FloorBean.FloorEntity>();
                    // Entries keep the array's order; the order field is stored as text and is not
                    // used to sort here.
                    for (int i = 0; i < suivreTroisiemeJSONArray.length(); i++) {
                        FloorBean.FloorEntity ee = new FloorBean.FloorEntity();
                        // getJSONObject throws on an element that is not an object, so one
                        // malformed entry discards all nine lists.
                        JSONObject temp = suivreTroisiemeJSONArray
                                .getJSONObject(i);
                        // optString yields an empty string for a missing field and text for other
                        // values. For example, {"url":"u","order":1} gives url "u", order "1", and
                        // desc and src as "".
                        ee.desc = temp.optString("desc");
                        ee.url = temp.optString("url");
                        ee.src = temp.optString("src");
                        ee.order = temp.optString("order");
                        listtuijiantuan.add(ee);
                    }
                    // The list is assigned only after the loop completes, so a throw mid-array
                    // leaves this field unset, but the bean is discarded anyway.
                    floorBean.khapp_syzrk = listtuijiantuan;
                } else {
                    // An absent code gives an empty list rather than null, so callers can iterate
                    // without a null check.
                    List<FloorBean.FloorEntity> listtuijiantuan = new ArrayList<FloorBean.FloorEntity>();
                    floorBean.khapp_syzrk = listtuijiantuan;
                }

                // Second code, M_sy2f: the same parsing as above, stored in the field of the same
                // name.
                if (list.contains("M_sy2f")) {
                    JSONArray suivreTroisiemeJSONArray = jsonObject
                            .getJSONArray("M_sy2f");
                    List<FloorBean.FloorEntity> listtuijiantuan = new ArrayList<FloorBean.FloorEntity>();
                    for (int i = 0; i < suivreTroisiemeJSONArray.length(); i++) {
                        FloorBean.FloorEntity ee = new FloorBean.FloorEntity();
                        JSONObject temp = suivreTroisiemeJSONArray
                                .getJSONObject(i);
                        ee.desc = temp.optString("desc");
                        ee.url = temp.optString("url");
                        ee.src = temp.optString("src");
                        ee.order = temp.optString("order");
                        listtuijiantuan.add(ee);
                    }
                    floorBean.M_sy2f = listtuijiantuan;
                } else {
                    List<FloorBean.FloorEntity> listtuijiantuan = new ArrayList<FloorBean.FloorEntity>();
                    floorBean.M_sy2f = listtuijiantuan;
                }

                // Codes M_sy3f through M_sy8f repeat the same block, each filling the FloorBean
                // field with the matching name.
                if (list.contains("M_sy3f")) {
                    JSONArray suivreTroisiemeJSONArray = jsonObject
                            .getJSONArray("M_sy3f");
                    List<FloorBean.FloorEntity> listtuijiantuan = new ArrayList<FloorBean.FloorEntity>();
                    for (int i = 0; i < suivreTroisiemeJSONArray.length(); i++) {
                        FloorBean.FloorEntity ee = new FloorBean.FloorEntity();
                        JSONObject temp = suivreTroisiemeJSONArray
                                .getJSONObject(i);
                        ee.desc = temp.optString("desc");
                        ee.url = temp.optString("url");
                        ee.src = temp.optString("src");
                        ee.order = temp.optString("order");
                        listtuijiantuan.add(ee);
                    }
                    floorBean.M_sy3f = listtuijiantuan;
                } else {
                    List<FloorBean.FloorEntity> listtuijiantuan = new ArrayList<FloorBean.FloorEntity>();
                    floorBean.M_sy3f = listtuijiantuan;
                }

                if (list.contains("M_sy4f")) {
                    JSONArray suivreTroisiemeJSONArray = jsonObject
                            .getJSONArray("M_sy4f");
                    List<FloorBean.FloorEntity> listtuijiantuan = new ArrayList<FloorBean.FloorEntity>();
                    for (int i = 0; i < suivreTroisiemeJSONArray.length(); i++) {
                        FloorBean.FloorEntity ee = new FloorBean.FloorEntity();
                        JSONObject temp = suivreTroisiemeJSONArray
                                .getJSONObject(i);
                        ee.desc = temp.optString("desc");
                        ee.url = temp.optString("url");
                        ee.src = temp.optString("src");
                        ee.order = temp.optString("order");
                        listtuijiantuan.add(ee);
                    }
                    floorBean.M_sy4f = listtuijiantuan;
                } else {
                    List<FloorBean.FloorEntity> listtuijiantuan = new ArrayList<FloorBean.FloorEntity>();
                    floorBean.M_sy4f = listtuijiantuan;
                }

                if (list.contains("M_sy5f")) {
                    JSONArray suivreTroisiemeJSONArray = jsonObject
                            .getJSONArray("M_sy5f");
                    List<FloorBean.FloorEntity> listtuijiantuan = new ArrayList<FloorBean.FloorEntity>();
                    for (int i = 0; i < suivreTroisiemeJSONArray.length(); i++) {
                        FloorBean.FloorEntity ee = new FloorBean.FloorEntity();
                        JSONObject temp = suivreTroisiemeJSONArray
                                .getJSONObject(i);
                        ee.desc = temp.optString("desc");
                        ee.url = temp.optString("url");
                        ee.src = temp.optString("src");
                        ee.order = temp.optString("order");
                        listtuijiantuan.add(ee);
                    }
                    floorBean.M_sy5f = listtuijiantuan;
                } else {
                    List<FloorBean.FloorEntity> listtuijiantuan = new ArrayList<FloorBean.FloorEntity>();
                    floorBean.M_sy5f = listtuijiantuan;
                }

                if (list.contains("M_sy6f")) {
                    JSONArray suivreTroisiemeJSONArray = jsonObject
                            .getJSONArray("M_sy6f");
                    List<FloorBean.FloorEntity> listtuijiantuan = new ArrayList<FloorBean.FloorEntity>();
                    for (int i = 0; i < suivreTroisiemeJSONArray.length(); i++) {
                        FloorBean.FloorEntity ee = new FloorBean.FloorEntity();
                        JSONObject temp = suivreTroisiemeJSONArray
                                .getJSONObject(i);
                        ee.desc = temp.optString("desc");
                        ee.url = temp.optString("url");
                        ee.src = temp.optString("src");
                        ee.order = temp.optString("order");
                        listtuijiantuan.add(ee);
                    }
                    floorBean.M_sy6f = listtuijiantuan;
                } else {
                    List<FloorBean.FloorEntity> listtuijiantuan = new ArrayList<FloorBean.FloorEntity>();
                    floorBean.M_sy6f = listtuijiantuan;
                }

                if (list.contains("M_sy7f")) {
                    JSONArray suivreTroisiemeJSONArray = jsonObject
                            .getJSONArray("M_sy7f");
                    List<FloorBean.FloorEntity> listtuijiantuan = new ArrayList<FloorBean.FloorEntity>();
                    for (int i = 0; i < suivreTroisiemeJSONArray.length(); i++) {
                        FloorBean.FloorEntity ee = new FloorBean.FloorEntity();
                        JSONObject temp = suivreTroisiemeJSONArray
                                .getJSONObject(i);
                        ee.desc = temp.optString("desc");
                        ee.url = temp.optString("url");
                        ee.src = temp.optString("src");
                        ee.order = temp.optString("order");
                        listtuijiantuan.add(ee);
                    }
                    floorBean.M_sy7f = listtuijiantuan;
                } else {
                    List<FloorBean.FloorEntity> listtuijiantuan = new ArrayList<FloorBean.FloorEntity>();
                    floorBean.M_sy7f = listtuijiantuan;
                }

                if (list.contains("M_sy8f")) {
                    JSONArray suivreTroisiemeJSONArray = jsonObject
                            .getJSONArray("M_sy8f");
                    List<FloorBean.FloorEntity> listtuijiantuan = new ArrayList<FloorBean.FloorEntity>();
                    for (int i = 0; i < suivreTroisiemeJSONArray.length(); i++) {
                        FloorBean.FloorEntity ee = new FloorBean.FloorEntity();
                        JSONObject temp = suivreTroisiemeJSONArray
                                .getJSONObject(i);
                        ee.desc = temp.optString("desc");
                        ee.url = temp.optString("url");
                        ee.src = temp.optString("src");
                        ee.order = temp.optString("order");
                        listtuijiantuan.add(ee);
                    }
                    floorBean.M_sy8f = listtuijiantuan;
                } else {
                    List<FloorBean.FloorEntity> listtuijiantuan = new ArrayList<FloorBean.FloorEntity>();
                    floorBean.M_sy8f = listtuijiantuan;
                }

                // Last code, khapp_syxgt: as with the others, a missing key still leaves an empty
                // list.
                if (list.contains("khapp_syxgt")) {
                    JSONArray suivreTroisiemeJSONArray = jsonObject
                            .getJSONArray("khapp_syxgt");
                    List<FloorBean.FloorEntity> listtuijiantuan = new ArrayList<FloorBean.FloorEntity>();
                    for (int i = 0; i < suivreTroisiemeJSONArray.length(); i++) {
                        FloorBean.FloorEntity ee = new FloorBean.FloorEntity();
                        JSONObject temp = suivreTroisiemeJSONArray
                                .getJSONObject(i);
                        ee.desc = temp.optString("desc");
                        ee.url = temp.optString("url");
                        ee.src = temp.optString("src");
                        ee.order = temp.optString("order");
                        listtuijiantuan.add(ee);
                    }
                    floorBean.khapp_syxgt = listtuijiantuan;
                } else {
                    List<FloorBean.FloorEntity> listtuijiantuan = new ArrayList<FloorBean.FloorEntity>();
                    floorBean.khapp_syxgt = listtuijiantuan;
                }
                //OffLine cache
                String OFFLINE_KEY = "http://www.shop.example/mll_api/api/ad_common_api?ad_code=khapp_syzrk,M_sy2f,M_sy3f,M_sy4f,M_sy5f,M_sy6f," +
                        "M_sy7f,M_sy8f,khapp_syxgtCacheKey";
                // Cached under a fixed key built from the nine codes, with a third argument of
                // 1800. The key does not depend on the request, so every reply handled by this
                // class uses the same entry.
                api.cache.put(OFFLINE_KEY, floorBean, 1800);
                // data is set before the callback so the caller reads the FloorBean from the
                // response it receives.
                response.data = floorBean;
                // Runs inside the try, so an exception thrown by the callback is also passed to
                // api.notifyError after onSuccess has begun.
                callback.onSuccess(response);
            } catch (Exception e) {
                // Any exception in parsing, caching or the callback is reported with a fixed
                // message and the exception. response.data may already hold the FloorBean if the
                // failure came after it was set.
                api.notifyError(response, statusCode, headers, "服务器返回数据异常", e, callback);
            }
        } else {
            // Non-200 codes skip parsing entirely and are reported with a null throwable.
            api.notifyError(response, statusCode, headers, "服务器返回数据异常", null, callback);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // On transport or non-success replies, the server's own body text is used as the message,
        // unlike the fixed message used inside onSuccess.
        api.notifyError(response, statusCode, headers, responseString, throwable, callback);
    }

}
