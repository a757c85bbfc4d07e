/*
 * Client for the collection feature. Each request method builds a fresh ResponseBean, copies the
 * caller's flagId onto it, and sends a request through HttpUtils with a matching handler. The
 * handler parses the reply and returns that same bean, flagId unchanged, through whichever
 * HttpCallBack method fires. CollectListHandler calls parseGoodsList to read the goods_list object
 * by hand. The class has no fields, so its methods keep no state between calls and can run in any
 * order.
 */
package com.solnerio.apis.mllcollect;

import com.loopj.android.http.RequestParams;
import com.solnerio.apis.mllcollect.bean.GoodPramBean;
import com.solnerio.apis.mllcollect.bean.GoodsToCollectListBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.HttpUtils;
import com.solnerio.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectApi {
    //添加收藏
    public void addToCollect(String id,final String flagId,final HttpCallBack callBack){
        final ResponseBean dataResponse = new ResponseBean();
        dataResponse.flagId=flagId;
        HttpUtils.request("http://www.shop.example/add_cart/?step=insertGoodsToCollect&goodsId=" + id, null, new AddCollectHandler(this,dataResponse,callBack));
    }
    //取消收藏
    public void removeFromCollect(String collect_id,final String flagId,final HttpCallBack callback){
        ResponseBean dataResponse = new ResponseBean();
        dataResponse.flagId=flagId;
        HttpUtils.request("http://www.shop.example/user/?act=delete_collection&from=app&collection_id=" + collect_id, null,new DeleteCollectHandler(this,dataResponse,callback));
    }
    //获取收藏列表GoodsToCollectListBean
    public void getCollectList(int page,int pageSize,final String flagId,final HttpCallBack callBack){
        final ResponseBean collectResponse = new ResponseBean();
        collectResponse.flagId=flagId;
        HttpUtils.request("http://www.shop.example/user/?act=collection_list&collection_cat=0&json=1&requests=app&pageSize="+pageSize+"&page="+page, null, new CollectListHandler(this,collectResponse,callBack));
    }

    //特殊处理GoodsToCollectListBean对象
    public ArrayList<GoodsToCollectListBean.GoodslBean> parseGoodsList(String result) throws JSONException {
        JSONObject js = new JSONObject(result);
        ArrayList<GoodsToCollectListBean.GoodslBean> goodslist = new ArrayList<>();
        // If goods_list is absent, or is an array or JSON null rather than an object, parsing is
        // skipped and the empty list is returned.
        if (js.has("goods_list")&&js.get("goods_list") instanceof JSONObject) {
            JSONObject goods_list = js.getJSONObject("goods_list");
            Iterator iterator = goods_list.keys();
            while (iterator.hasNext()){
                // The key itself is discarded and only its value object is read, so list order
                // follows the key iteration order of goods_list.
                JSONObject key = goods_list.getJSONObject(iterator.next().toString());
                // price_type and its type string are required: a missing one throws JSONException
                // out of this method, while show_price is optional.
                JSONObject price_type = key.getJSONObject("price_type");
                String type_ = price_type.getString("type");
                GoodsToCollectListBean.PriceTypeBean price_type_bean = new GoodsToCollectListBean.PriceTypeBean();
                price_type_bean.show_price = price_type.optString("show_price");
                price_type_bean.type = type_;

                // sales_popular is also required, but its two fields default to an empty string
                // when absent.
                JSONObject sales_popular = key.getJSONObject("sales_popular");
                GoodsToCollectListBean.SalesPopularBean sales_popular_bean = new GoodsToCollectListBean.SalesPopularBean();
                sales_popular_bean.popularity = sales_popular.optString("popularity");
                sales_popular_bean.sales = sales_popular.optString("sales");

                GoodsToCollectListBean.GoodslBean goodsl = new GoodsToCollectListBean.GoodslBean();
                // Every scalar field uses optString, so absent keys become empty strings and
                // numbers become their text form; for example, a click_count of 12 yields "12".
                goodsl.activity_type = key.optString("activity_type");
                goodsl.add_time = key.optString("add_time");
                goodsl.click_count = key.optString("click_count");
                goodsl.comment_num = key.optString("comment_num");
                goodsl.commentcount = key.optString("commentcount");
                goodsl.effect_price = key.optString("effect_price");
                goodsl.goods_id = key.optString("goods_id");
                goodsl.goods_link = key.optString("goods_link");
                goodsl.goods_sn = key.optString("goods_sn");
                goodsl.goods_thumb = key.optString("goods_thumb");
                goodsl.goods_thumb_1 = key.optString("goods_thumb_1");
                goodsl.goods_thumb_1_290_192 = key.optString("goods_thumb_1_290_192");
                goodsl.goods_thumb_1_345_229 = key.optString("goods_thumb_1_345_229");
                goodsl.goods_thumb_1_576_382 = key.optString("goods_thumb_1_576_382");
                goodsl.goods_thumb_290_192 = key.optString("goods_thumb_290_192");
                goodsl.goods_thumb_345_229 = key.optString("goods_thumb_345_229");
                goodsl.goods_thumb_576_382 = key.optString("goods_thumb_576_382");
                goodsl.is_attention = key.optString("is_attention");
                goodsl.is_on_sale = key.optString("is_on_sale");
                goodsl.market_price = key.optString("market_price");
                goodsl.org_price = key.optString("org_price");
                goodsl.pinyin = key.optString("pinyin");
                goodsl.popularity = key.optString("popularity");
                goodsl.price_type = price_type_bean;
                goodsl.promote_end_date = key.optString("promote_end_date");
                goodsl.promote_price = key.optString("promote_price");
                goodsl.promote_start_date = key.optString("promote_start_date");
                goodsl.rec_id = key.optString("rec_id");
                goodsl.relation_goods = key.optString("relation_goods");
                goodsl.sales = key.optString("sales");
                goodsl.sales_popular = sales_popular_bean;
                goodsl.shop_price = key.optString("shop_price");
                goodsl.shopprice = key.optString("shopprice");
                goodsl.sold_count = key.optString("sold_count");
                goodsl.style_id = key.optString("style_id");
                goodsl.url = key.optString("url");
                goodsl.user_price = key.optString("user_price");
                goodsl.goods_name = key.optString("goods_name");
                goodslist.add(goodsl);
            }
            Logger.logVerbose("goods_list.length", "" + goods_list.length());
        }
        return goodslist;
    }
    //查询是否收藏,根据实际情况调取
    public void checkCollect(String gid,String userId,final String flagId,final HttpCallBack callBack) {
        final ResponseBean collectResponse = new ResponseBean();
        collectResponse.flagId=flagId;
        String url;
        if(userId!=null){
            url= "http://www.shop.example/shop_api/api/"+"app_igcollect?gid="+gid+"&user_id="+userId;
        }else{
            url= "http://www.shop.example/shop_api/api/"+"app_igcollect?gid="+gid;
        }
        HttpUtils.request(url, null, new CheckCollectHandler(this,collectResponse,callBack));
    }
    //根据ID查询规则
    public void queryGoodsRule(String goods_id,final String flagId,final HttpCallBack callBack){
        final ResponseBean collectResponse = new ResponseBean();
        collectResponse.flagId=flagId;
        GoodPramBean goodPramBean = new GoodPramBean();
        GoodPramBean.Param param = new GoodPramBean.Param();
        param.goods_id = goods_id;
        goodPramBean.param = param;
        String gsonStr = UILApplication.getInstance().gson.toJson(goodPramBean);
        RequestParams entity = new RequestParams();
        entity.put("data", gsonStr);
        HttpUtils.request("http://www.shop.example/solr_api/rule/rule/query.do?", entity, new GoodsRuleHandler(this,collectResponse,callBack));

    }

}
