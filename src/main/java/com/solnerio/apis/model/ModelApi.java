/*
 * Starts the network calls for the ybj model screens: a paged list, a suit's image list, a suit's
 * detail and a like, each sent as an HTTP GET and answered by its own handler class. Every call
 * copies flagId into a fresh ResponseBean, and that bean is what the callback later receives. The
 * list and detail calls first check the "ybj_model" cache and skip the request when a stored entry
 * carries version "2.5". Their handlers stamp that version and store the parsed reply after a
 * fetch, using this object's cache and gson.
 */
package com.solnerio.apis.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.solnerio.apis.model.bean.ModelDetailBean;
import com.solnerio.apis.model.bean.ModelListsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.HttpUtils;
import com.solnerio.utils.Logger;

public class ModelApi {
    /**
     * Shared with ModelListHandler and ModelDetailHandler, which write parsed replies into it
     * under the same keys built here.
     */
    final MLLCache cache;
    /**
     * The application's Gson instance, read by the handlers to parse reply bodies.
     */
    final Gson gson;

    public ModelApi(Context context) {
        cache = MLLCache.get(context, "ybj_model");
        gson = UILApplication.getInstance().gson;
    }

    // 样板间列表
    public void loadList(String flagId, String page, HttpCallBack callBack) {
        ResponseBean bean = new ResponseBean();
        bean.flagId = flagId;

        String url = "http://www.shop.example/mll_api/api/app_ybj2_list";
        // Must match the key ModelListHandler rebuilds. The page string and the int 49 are
        // appended side by side, so page "2" gives a key ending in "CacheKey249".
        String key = url + "Cache" + "Key" + page + 49;

        Object obj = cache.getAsObject(key);
        if (obj != null && obj instanceof ModelListsBean) {
            ModelListsBean bean2 = (ModelListsBean) obj;
            // A cached list counts only when its version is exactly "2.5". A null, empty or other
            // version falls through to a network fetch.
            if (!TextUtils.isEmpty(bean2.version)) {
                if ("2.5".equals(bean2.version)) {
                    bean.data = obj;
                    bean.isFromCache = 1;
                    // Cache hit: the callback runs on the caller's thread before loadList returns,
                    // with isFromCache set to 1.
                    callBack.onSuccess(bean);
                    return;
                }
            }
        }

        RequestParams params = new RequestParams();
        params.put("page", page);
        // The size 49 also appears in the cache key here and in ModelListHandler, so all three
        // must change together.
        params.put("size", 49);

        // The handler gets the page so it can rebuild the same cache key when it stores the reply.
        HttpUtils.get(url, params, new ModelListHandler(this, bean, page, callBack));
    }

    // 图片列表
    public void loadImages(String flagId, String suitId, HttpCallBack callBack) {
        ResponseBean bean = new ResponseBean();
        bean.flagId = flagId;

        String url = "http://www.shop.example/mll_api/api/app_ybj2_pic";
        RequestParams params = new RequestParams();
        params.put("suit_id", suitId);

        // This path has no cache, so every call reaches the network.
        HttpUtils.get(url, params, new ModelImagesHandler(this, bean, callBack));
    }

    // 详情
    public void loadDetail(String flagId, String suitId, HttpCallBack callBack) {
        ResponseBean bean = new ResponseBean();
        bean.flagId = flagId;
        Logger.logVerbose("suit_id", suitId);

        String url = "http://www.shop.example/mll_api/api/app_ybj2_detail";
        // Must equal the literal in ModelDetailHandler, which is this URL followed by "CacheKey"
        // and the suit id.
        String key = url + "Cache" + "Key" + suitId;

        Object obj = cache.getAsObject(key);
        if (obj != null && obj instanceof ModelDetailBean) {
            // There is no separate empty check here; equals is false for a null version, so such
            // entries are fetched again.
            if ("2.5".equals(((ModelDetailBean)obj).version)) {
                bean.data = obj;
                bean.isFromCache = 1;
                callBack.onSuccess(bean);
                return;
            }
        }

        RequestParams params = new RequestParams();
        params.put("suit_id", suitId);

        // The suit id is passed on so the handler can key the cache write for this suit.
        HttpUtils.get(url, params, new ModelDetailHandler(this, bean, suitId, callBack));

    }

    // 赞
    public void like(String flagId, String ybjId, HttpCallBack callBack) {
        ResponseBean bean = new ResponseBean();
        bean.flagId = flagId;

        String url = "http://www.shop.example/core_api/PushMem/apiSetYbjLikeAdd/";
        RequestParams params = new RequestParams();
        params.put("expr_id", ybjId);

        // The id is sent as expr_id. The reply is parsed as ModelLike and is never cached.
        HttpUtils.get(url, params, new ModelLikeHandler(this, bean, callBack));

    }
}
