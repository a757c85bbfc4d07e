/*
 * Loads home-screen data sets, and every loader follows one cache-then-network pattern. Each load
 * method makes a fresh ResponseBean tagged with the caller's flagId. If the "home" MLLCache has an
 * entry, it answers at once with isFromCache = 1; otherwise it starts an asynchronous request with
 * a handler that receives this repository. The handlers reach back into the package-visible cache,
 * gson and notifyError, so the key a load method reads must match the key its handler writes. The
 * callback thus runs synchronously on a hit and later on a miss.
 */
package com.solnerio.apis.mllhome;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.HttpUtils;
import com.solnerio.utils.Logger;

import org.apache.http.Header;

public class HomeRepository {

    /**
     * Per-context store named "home"; handlers in this package write parsed replies into it.
     */
    MLLCache cache;
    /**
     * The application-wide Gson, shared by the cache reads here and by the handlers.
     */
    final Gson gson;

    /**
     * The application singleton must already exist, since its gson is read here.
     */
    public HomeRepository(Context context) {
        cache = MLLCache.get(context, "home");
        gson = UILApplication.getInstance().gson;
    }

    /**
     * 广告
     */
    public void loadHomeAds(String flagId, HttpCallBack httpCallBack) {
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // The lookup key is the request URL with CacheKey appended; a hit is delivered at once
        // without any network call.
        Object cacheObj = cache.getAsObject("http://www.shop.example/mll_api/api/ad_common_api?ad_code=khapp_syzrk,M_sy2f,M_sy3f,M_sy4f,M_sy5f,M_sy6f,M_sy7f,M_sy8f,khapp_syxgtCacheKey");
        if (cacheObj != null) {
            responseBean.data = cacheObj;
            responseBean.isFromCache = 1;
            httpCallBack.onSuccess(responseBean);
        } else {
            HttpUtils.request("http://www.shop.example/mll_api/api/ad_common_api?ad_code=khapp_syzrk,M_sy2f,M_sy3f,M_sy4f,M_sy5f,M_sy6f,M_sy7f,M_sy8f,khapp_syxgt",
                    null, new AdFloorsResponseHandler(this, responseBean, httpCallBack));
        }
    }

    public void loadCityList(String flagId, HttpCallBack httpCallBack) {
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // This reads the same key that CityListHandler writes after a successful parse.
        Object cacheObj = cache.getAsObject("http://www.shop.example/mll_api/api/exprListCityCacheKey");
        if (cacheObj != null) {
            responseBean.data = cacheObj;
            responseBean.isFromCache = 1;
            httpCallBack.onSuccess(responseBean);
        } else {
            HttpUtils.request("http://www.shop.example/mll_api/api/exprListCity", null, new CityListHandler(this, responseBean, httpCallBack));
        }
    }

    /**
     * Unlike the other loaders, this one caches JSON text and parses it again with
     * ExprListTypeToken on each hit. The per-city key is the city-list key plus the cityId; for
     * example, cityId "12" gives a key ending in exprListCityCacheKey12.
     */
    public void loadExprLocation(String cityId, String flagId, HttpCallBack httpCallBack) {
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        String cache_key = "http://www.shop.example/mll_api/api/exprListCityCacheKey" + cityId;
        String jsonStr = cache.getAsString(cache_key);
        if (jsonStr != null) {
            try {
                responseBean.data = gson.fromJson(jsonStr, new ExprListTypeToken(this).getType());
                responseBean.isFromCache = 1;
                httpCallBack.onSuccess(responseBean);
                // Returning here is what skips the network request below on a good cache hit.
                return;
            } catch (Exception e) {
                // unreadable cache entry: fall back to the network request
            }
        }
        // On a miss, the cityId is sent as a request parameter and also passed to the handler.
        RequestParams requestParams = new RequestParams();
        requestParams.put("cityId", cityId);
        HttpUtils.request("http://www.shop.example/mll_api/api/expr_location", requestParams, new ExprListResponseHandler(this, cityId, responseBean, httpCallBack));
    }

    public void loadAdPosition(String cityId, String flagId, HttpCallBack httpCallBack) {
        // Logs the full request URL at verbose level. The cache key is the ad URL plus CacheKey
        // plus cityId: cityId 5 gives a key ending khapp_syjdtCacheKey5, while the request carries
        // city_id=5 in its query string.
        Logger.logVerbose("getAdPositionByCityId",
                "url=http://www.shop.example/mll_api/api/ad_common_api?ad_code=khapp_syjdt&city_id=" + cityId);
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        String cacheKey = "CacheKey" + cityId;
        Object cacheObj = cache.getAsObject("http://www.shop.example/mll_api/api/ad_common_api?ad_code=khapp_syjdt" + cacheKey);
        if (cacheObj != null) {
            responseBean.data = cacheObj;
            responseBean.isFromCache = 1;
            httpCallBack.onSuccess(responseBean);
        } else {
            HttpUtils.request("http://www.shop.example/mll_api/api/ad_common_api?ad_code=khapp_syjdt&city_id=" + cityId,
                    null, new AdPositionResponseHandler(this, cityId, responseBean, httpCallBack));
        }
    }

    /**
     * Posts through the shared client instead of HttpUtils.request and sends q in lower case. The
     * cache key uses str as given, so "Sofa" and "sofa" have separate cache entries but send the
     * same query.
     */
    public void loadSuggestion(String str, String flagId, HttpCallBack httpCallBack) {
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        Object cacheObj = cache.getAsObject("http://www.shop.example/suggestion/CacheKey" + str);
        if (cacheObj != null) {
            responseBean.data = cacheObj;
            responseBean.isFromCache = 1;
            httpCallBack.onSuccess(responseBean);
        } else {
            RequestParams requestParams = new RequestParams();
            requestParams.put("q", str.toLowerCase());
            HttpUtils.getClient().post("http://www.shop.example/suggestion/", requestParams, new CategoryByKeywordsResponseHandler(this, str, responseBean, httpCallBack));
        }
    }


    /**
     * Also posts through the shared client; RequestParams.add appends a value instead of replacing
     * one, which is the same thing on this fresh params object.
     */
    public void loadSolrAnalysis(String str, String flagId, HttpCallBack httpCallBack) {
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        Object cacheObj = cache.getAsObject("http://www.shop.example/solr_api/analysis/CacheKey" + str);
        if (cacheObj != null) {
            responseBean.data = cacheObj;
            responseBean.isFromCache = 1;
            httpCallBack.onSuccess(responseBean);
        } else {
            RequestParams requestParams = new RequestParams();
            requestParams.add("word", str);
            HttpUtils.getClient().post("http://www.shop.example/solr_api/analysis/", requestParams, new SearchKeyWordResponseHandler(this, responseBean, str, httpCallBack));
        }
    }

    public void loadAppList(String flagId, String userid, String startPage, HttpCallBack httpCallBack) {
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // The cache key depends on startPage alone; userid only changes the request sent on a
        // miss.
        Object cacheObj = cache.getAsObject("http://www.shop.example/appCacheKey" + startPage);
        if (cacheObj != null) {
            responseBean.data = cacheObj;
            responseBean.isFromCache = 1;
            httpCallBack.onSuccess(responseBean);
        } else {
            RequestParams requestParams = new RequestParams();
            // TextUtils.isEmpty treats null and "" alike, and both send an is_null marker instead
            // of userid, so the request always carries one of the two.
            if (TextUtils.isEmpty(userid)) {
                requestParams.put("is_null", "is_null");
            } else {
                requestParams.put("userid", userid);
            }
            // The page size is fixed at 20 entries per request.
            requestParams.put("pageSize", "20");
            requestParams.put("startPage", startPage);
            HttpUtils.request("http://www.shop.example/app", requestParams, new YouLikeResponseHandler(this, startPage,
                    responseBean, httpCallBack));
        }
    }

    public void loadRecommendGoods(String goodsId, String flagId, HttpCallBack httpCallBack) {
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // The full request URL doubles as the cache key and goes to the handler along with the
        // bean.
        String url = "http://www.shop.example/mll_api/api/new_goodsTuijian?goods_id=" + goodsId;
        Object cacheObj = cache.getAsObject(url);
        if (cacheObj != null) {
            responseBean.data = cacheObj;
            responseBean.isFromCache = 1;
            httpCallBack.onSuccess(responseBean);
        } else {
            HttpUtils.request(url, null, new MatchGoodsResponseHandler(this, responseBean, url, httpCallBack));
        }
    }

    public void loadGoodsPage(String flagId, String goodsId, String pageSize, String startPage, HttpCallBack httpCallBack) {
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // Built by plain concatenation, so each mix of goodsId, pageSize and startPage gets its
        // own URL and cache entry. For example, goods 7, size 10 and page 2 give
        // app?goods_id=7&pageSize=10&startPage=2.
        String url = "http://www.shop.example/app?goods_id=" + goodsId + "&pageSize=" + pageSize + "&startPage=" + startPage;
        Object cacheObj = cache.getAsObject(url);
        if (cacheObj != null) {
            responseBean.data = cacheObj;
            responseBean.isFromCache = 1;
            httpCallBack.onSuccess(responseBean);
        } else {
            HttpUtils.request(url, null, new GoodsPageResponseHandler(this, responseBean, url, httpCallBack));
        }
    }


    public void loadSecInfo(String flagId, HttpCallBack httpCallBack) {
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // The URL has no parameters and is the key itself, so one cache entry serves every call.
        String url = "http://www.shop.example/core_api/AppYbj/apigetSecInfo/";
        Object cacheObj = cache.getAsObject(url);
        if (cacheObj != null) {
            responseBean.data = cacheObj;
            responseBean.isFromCache = 1;
            httpCallBack.onSuccess(responseBean);
        } else {
            HttpUtils.request(url, null, new SecKillResponseHandler(this, responseBean, httpCallBack));
        }
    }

    public void loadRscAds(String flagId, HttpCallBack httpCallBack) {
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        String url = "http://www.shop.example/mll_api/api/ad_common_api?ad_code=khAPP_rsc";
        // The key is the URL plus the fixed suffix CacheKey, the same pattern that loadHomeAds
        // uses.
        String cache_key = "CacheKey";
        Object cacheObj = cache.getAsObject(url + cache_key);
        if (cacheObj != null) {
            responseBean.data = cacheObj;
            responseBean.isFromCache = 1;
            httpCallBack.onSuccess(responseBean);
        } else {
            HttpUtils.request(url, null, new RscFloorResponseHandler(this, responseBean, httpCallBack));
        }
    }

    public void loadImgDetail(String imgId, String flagId, HttpCallBack httpCallBack) {
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        // The key adds CacheKey and imgId to the endpoint URL, while the request sends img_id as a
        // form parameter; imgId 42 gives a key ending apigetImgDetail/CacheKey42.
        String cache_key = "CacheKey" + imgId;
        Object cacheObj = cache.getAsObject("http://www.shop.example/core_api/AppYbj/apigetImgDetail/" + cache_key);
        if (cacheObj != null) {
            responseBean.data = cacheObj;
            responseBean.isFromCache = 1;
            httpCallBack.onSuccess(responseBean);
        } else {
            RequestParams requestParams = new RequestParams();
            requestParams.put("img_id", imgId);
            HttpUtils.request("http://www.shop.example/core_api/AppYbj/apigetImgDetail/", requestParams, new XgtDetailResponseHandler(this, imgId, responseBean, httpCallBack));
        }
    }

    /**
     * Shared error path for the handlers. The status code is always set, but the bean keeps its
     * existing message, headers and throwable wherever the new values are empty or null. onError
     * is then called once. With a null bean or a null callback, it returns without reporting
     * anything.
     */
    final void notifyError(ResponseBean response, int code, Header[] header,
                           String responseString, Throwable throwable, HttpCallBack callback) {
        if (response == null || callback == null) {
            return;
        }
        response.code = code;
        if (!TextUtils.isEmpty(responseString)) {
            response.errorMsg = responseString;
        }
        if (header != null) {
            response.headers = header;
        }
        if (throwable != null) {
            response.throwable = throwable;
        }
        callback.onError(response);
    }
}
