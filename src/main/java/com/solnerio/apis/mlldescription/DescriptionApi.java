/*
 * Issues GET requests for goods detail data. Each method creates a fresh ResponseBean tagged with
 * the caller's flag and builds a URL from a fixed base plus the goods id, or takes a full path. It
 * hands both to HttpUtils.get with a response handler chosen for that endpoint. The handler later
 * fills that same ResponseBean and reports it through the caller's HttpCallBack, so the flag
 * returns with the reply and shows which request it answers. The class keeps no state of its own
 * and passes itself to each handler only as the owner.
 */
package com.solnerio.apis.mlldescription;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.HttpUtils;

public class DescriptionApi {

    /*商品信息*/
    public void getGoodsRightDetail(String id,String flag,HttpCallBack callBack){
        // A new ResponseBean on every call keeps separate requests from sharing code, errorMsg or
        // data.
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flag;
        // The id is appended exactly as given, with no encoding, and a null id becomes the text
        // "null" in the query.
        String url ="http://www.furniture-shop.example/mll_api/api/moreGoodsRightdetailApi?goods_id="+id;

        //执行get请求
        HttpUtils.get(url, null, new GoodsInfoCallback(this,responseBean,callBack));
    }

    //图片接口
    public void getGoodsImages(String id,String flag,HttpCallBack callBack){
        // Replies go to GoodsImgCallback, which keeps only one GoodsImgBean out of the decoded
        // map.
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flag;

        String url ="http://www.furniture-shop.example/mll_api/api/hd_img_api?&type=iphone&goods_id="+id;

        //执行get请求
        HttpUtils.get(url, null, new GoodsImgCallback(this,responseBean,callBack));
    }

    /**
     * Passes path to HttpUtils.get unchanged, so the caller supplies the full URL; RawUrlCallback
     * parses the reply as a list of coupon lists.
     */
    public void requestUrl(String path,String flag,HttpCallBack callback){
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flag;

        //执行get请求
        HttpUtils.get(path, null, new RawUrlCallback(this,responseBean,callback));
    }


    /**
     * Tariff request for one goods id; getNewGoodsTariff below follows the same pattern against a
     * different endpoint.
     */
    public void getGoodsTariff(String id,String flag,HttpCallBack callBack){
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flag;
        String url ="http://www.furniture-shop.example/mll_api/api/goods_tariff?goods_id="+id;
        //执行get请求
        HttpUtils.get(url, null, new GoodsTariffCallback(this,responseBean,callBack));

    }

    /*商品评价*/
    public void getGoodsComments(String id,String flag,HttpCallBack callBack){
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flag;
        // Always asks for the first page: limit_end=10 and limit_start=0, the same query
        // getGoodsCommentsPage builds for pageSize 10, pageCount 0 and a null slash.
        String url ="http://www.furniture-shop.example/mll_api/api/goods_comment?goods_id="+id+"&limit_end=10&limit_start=0";
        //执行get请求
        HttpUtils.get(url, null, new GoodsCommentsCallback(this,responseBean,callBack));
    }

    //评论
    public void getGoodsCommentsPage(String id,int pageSize,int pageCount, String slash,String flag,HttpCallBack callBack){
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flag;

        String url ;
        // slash is added only when it is non-null; an empty string still adds "&slash=" with no
        // value.
        if (slash != null){
            // pageSize fills limit_end and pageCount fills limit_start; for example, pageSize 10
            // and pageCount 20 give limit_end=10&limit_start=20.
            url ="http://www.furniture-shop.example/mll_api/api/goods_comment?goods_id="+id+"&limit_end="+pageSize+"&limit_start="+pageCount+"&slash="+slash;
        }else {
            url ="http://www.furniture-shop.example/mll_api/api/goods_comment?goods_id="+id+"&limit_end="+pageSize+"&limit_start="+pageCount;
        }
        //执行get请求
        HttpUtils.get(url, null, new GoodsCommentsPageCallback(this,responseBean,callBack));
    }

    public void getNewGoodsTariff(String id,String flag,HttpCallBack callBack){
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flag;
        String url ="http://www.furniture-shop.example/mll_api/api/new_goodsTariff?goods_id="+id;
        //执行get请求
        HttpUtils.get(url, null, new NewGoodsTariffCallback(this,responseBean,callBack));
    }

    /**
     * Follows the same steps as requestUrl, including null request params; only the handler that
     * processes the reply differs.
     */
    public void requestRawUrl(String path,String flag,HttpCallBack callback){
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flag;
        HttpUtils.get(path, null, new PathRequestCallback(this,responseBean,callback));
    }

    /**
     * Takes a complete URL in path rather than a goods id, like requestUrl and requestRawUrl.
     */
    public void getGoodsCoupons(String path,String flag,HttpCallBack callback){
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flag;

        //执行get请求
        HttpUtils.get(path, null, new GoodsCouponsCallback(this,responseBean,callback));
    }

    /*规格*/
    public void getGoodsSpec(String id,String flag,HttpCallBack callBack){
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flag;

        // Specification data for the goods, which GoodsTypeParamsCallback decodes into a
        // GoodsTypeParamsBean.
        String url ="http://www.furniture-shop.example/mll_api/api/goods_spec?goods_id="+id;
        //执行get请求
        HttpUtils.get(url, null, new GoodsTypeParamsCallback(this,responseBean,callBack));
    }

    public void getGoodsType(String goodsId,String flag,final HttpCallBack callBack){
        ResponseBean response = new ResponseBean();
        response.flagId = flag;
        // Style data for goodsId, which GoodsStyleCallback decodes into a GoodsStyleBean.
        String url ="http://www.furniture-shop.example/mll_api/api/new_goodsType?goods_id="+goodsId;
        //执行get请求
        HttpUtils.get(url, null, new GoodsStyleCallback(this,response,callBack));
    }
}
