/*
 * Loads the category tree and goods lists, answering from an MLLCache named category when an entry
 * exists. Otherwise it issues an HTTP request whose handler fills and caches the result. Each call
 * creates a ResponseBean tagged with the caller's flagId, and that ResponseBean travels to the
 * handler. The url field is shared with GoodsListResponseHandler, which reads and rewrites it
 * after a response, so it holds whatever the latest call or response left there.
 */
package com.solnerio.apis.mllcategory;

import android.content.Context;
import android.net.Uri;

import com.loopj.android.http.RequestParams;
import com.solnerio.apis.mllcategory.bean.GoodsSortBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.HttpUtils;
import com.solnerio.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CategoryLoader {

    final MLLCache cache;

    public CategoryLoader(Context context) {
        cache = MLLCache.get(context, "category");
    }

    /**
     * This field is set by loadGoodsList and later stripped of its query. A urlType other than the
     * two known values leaves the previous call's value in place.
     */
    String url;

    /**
     * 商品分类
     */
    public void loadCatalog(String flagId, HttpCallBack callBack) {
        String requestUrl = "http://www.shop.example/solr_api/solr-manage/catalog/";
        ResponseBean response = new ResponseBean();
        response.flagId = flagId;

        // The cache key is the catalog URL itself. A hit sets isFromCache to 1 and returns without
        // any network call.
        GoodsSortBean data = (GoodsSortBean) cache.getAsObject(requestUrl);

        if (data != null) {
            // 返回缓存数据
            response.data = data;
            response.isFromCache = 1;
            callBack.onSuccess(response);
        } else {
            HttpUtils.getWithParams(requestUrl, null, new CatalogResponseHandler(this,
	                                                                 response, callBack));
        }
    }

    /**
     * 获取商品展示列表
     *
     * @param paramerString 参数字符串
     * @param urlType       url类型
     * @param flagId        请求标识id
     */
    public void loadGoodsList(final String paramerString,
                              final String urlType, final String flagId, final boolean isHasProperty, HttpCallBack callBack) {
        final String urlTypeOne = "http://www.shop.example/mll_api/api/app_search?keywords=";
        final String urlTypeTwo = "http://www.shop.example/solr_api/newjson";

        ResponseBean response = new ResponseBean();
        response.flagId = flagId;

        // Example: urlType oneParame, isHasProperty true and paramerString keywords text
        // sofa&page=2 build the search endpoint plus sofa&page=2 after keywords=. With
        // isHasProperty false the string is appended to the newjson endpoint instead, so it must
        // bring its own separator. nullParame yields an empty url.
        if (urlType.equals("oneParame")) {
            if (isHasProperty) {
                url = urlTypeOne + paramerString;
            } else {
                url = urlTypeTwo + paramerString;
            }
        } else if (urlType.equals("nullParame")) {
            url = "";
        }
        // requestUrl keeps the full URL, query included, before url is trimmed below. It forms the
        // goodsList cache key both here and in the handler.
        final String requestUrl = url;
        Logger.logVerbose("url", url);
        Object data = cache.getAsObject(requestUrl + "goodsList");

        if (data != null) {
            // 返回缓存数据
            response.data = data;
            response.isFromCache = 1;
            callBack.onSuccess(response);
        } else {
            RequestParams params = new RequestParams();
            try {
                Uri uri = Uri.parse(url);

                // Each query parameter moves into the POST params, taking the first value per key,
                // and then the query is cut from url. For example, app_search?keywords=sofa&page=2
                // becomes app_search with params keywords=sofa and page=2. Any exception is
                // swallowed, leaving url unchanged and params holding whatever was already added.
                for (String key : uri.getQueryParameterNames()) {
                    params.put(key, uri.getQueryParameter(key));
                }

                int index = url.indexOf("?");
                if (index != -1) {
                    url = url.substring(0, index);
                }
            } catch (Exception e) {
            }
            //把地址带上的路径进行判断，若果有中文就要把地址进行URLEncoder
            Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]");
            Matcher m = pattern.matcher(url);
            String chinese = "";
            if (m.find()) {
                chinese = m.group();
            }
            if (!chinese.equals("")) {
                try {
                    int index = url.indexOf(chinese);
                    String curChinese = url.substring(index, url.length());
                    url = url.substring(0, index) + URLEncoder.encode
                            (curChinese, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // The request is a POST to the trimmed and encoded url, with the former query sent as
            // params. The handler gets requestUrl, so it caches under the same key checked above.
            HttpUtils.getClient().post(url, params, new GoodsListResponseHandler(
	                                                                        this,
	                                                                              response, requestUrl,
                    callBack));
        }
    }
}
