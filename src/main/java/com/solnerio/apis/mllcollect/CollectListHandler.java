/*
 * Handles the collection-list reply by parsing the same body twice. CollectApi.parseGoodsList
 * reads goods_list by hand into GoodslBean entries, and Gson maps the whole body into
 * GoodsToCollectListBean. The hand-built list is placed into glist, and the Gson bean is passed to
 * onSuccess. A status other than 200, an exception from either parse, or a transport failure fills
 * the ResponseBean's code, errorMsg and headers and calls onError.
 */
package com.solnerio.apis.mllcollect;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllcollect.bean.GoodsToCollectListBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.Logger;

import java.util.ArrayList;

import org.apache.http.Header;

class CollectListHandler extends TextHttpResponseHandler {
    CollectApi api;
    ResponseBean response;
    HttpCallBack callback;

    CollectListHandler(CollectApi api,ResponseBean responseBean,HttpCallBack callBack) {
        this.api=api;
        this.response=responseBean;
        this.callback=callBack;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        Logger.logVerbose("getGoodsToCollectList response", response);
        if (statusCode == 200) {
            try {
                // Runs first, so a missing price_type or sales_popular in any entry throws and
                // sends the whole reply to onError.
                ArrayList<GoodsToCollectListBean.GoodslBean> glist = api.parseGoodsList(response);
                GoodsToCollectListBean collectBean = UILApplication.getInstance().gson.fromJson(response, GoodsToCollectListBean.class);
                GoodsToCollectListBean.GoodsListBean goods_list = collectBean.goods_list;
                if(goods_list==null){
                    goods_list = new GoodsToCollectListBean.GoodsListBean();
                }
                // For a non-null goods_list this replaces whatever Gson put in glist, so the
                // entries come from parseGoodsList.
                goods_list.glist = glist;
                this.response.data=collectBean;
                callback.onSuccess(this.response);

            } catch (Exception e) {
                this.response.code=statusCode;
                this.response.errorMsg="服务器返回数据异常,请稍后重试";
                this.response.headers=headers;
                callback.onError(this.response);
            }
        } else {
            this.response.code=statusCode;
            this.response.errorMsg="服务器返回数据异常,请稍后重试";
            this.response.headers=headers;
            callback.onError(this.response);
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
        this.response.code=statusCode;
        this.response.errorMsg=errorResponse;
        this.response.headers=headers;
        callback.onError(this.response);
    }
}
