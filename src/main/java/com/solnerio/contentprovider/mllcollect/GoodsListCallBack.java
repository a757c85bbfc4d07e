/*
 * Turns a collection list response into a ResponsBean holding only on-sale goods and the total
 * collection count. A missing goods_list yields an empty list with pager 0. Otherwise each item
 * whose is_on_sale is "1" is copied into a MyCollectListBean, flattening show_price and type out
 * of price_type while also keeping price_type itself. The result replaces item.data before the
 * caller's onSuccess runs; errors pass through.
 */
package com.solnerio.contentprovider.mllcollect;

import com.solnerio.apis.mllcollect.bean.GoodsToCollectListBean;
import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;
import com.solnerio.contentprovider.mllcollect.bean.ResponsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

class GoodsListCallBack implements HttpCallBack {
	final CollectManager outer;
	final HttpCallBack callback;



	GoodsListCallBack(CollectManager outer, HttpCallBack callback) {
		this.outer = outer;
		this.callback = callback;

	}

	@Override
	public void onSuccess(ResponseBean item) {

		GoodsToCollectListBean bean = (GoodsToCollectListBean) item.data;
		GoodsToCollectListBean.GoodsListBean gListBean = bean.goods_list;
		ResponsBean responsBean = new ResponsBean();
		if (gListBean == null) {
			responsBean.lists = new ArrayList<MyCollectListBean>();
			responsBean.pager = 0;
			item.data = responsBean;
			callback.onSuccess(item);
		} else {
			List<GoodsToCollectListBean.GoodslBean> list = gListBean.glist;
			List<MyCollectListBean> myCollectListBeanList = new ArrayList<MyCollectListBean>();
			List<MyCollectListBean> myCollectListBeans = new ArrayList<MyCollectListBean>();
			for (GoodsToCollectListBean.GoodslBean goodBean:list){
			    // The constant comes first so a null is_on_sale is simply treated as not on sale
			    // and the item is dropped.
			    if("1".equals(goodBean.is_on_sale)){
					MyCollectListBean myCollectListBean = new MyCollectListBean();
					myCollectListBean.rec_id=goodBean.rec_id;
                    myCollectListBean.add_time=goodBean.add_time;
                    myCollectListBean.goods_id=goodBean.goods_id;
                    myCollectListBean.goods_link=goodBean.goods_link;
					myCollectListBean.goods_name=goodBean.goods_name;
                    myCollectListBean.goods_thumb=goodBean.goods_thumb;
                    myCollectListBean.goods_thumb_1=goodBean.goods_thumb_1;
                    myCollectListBean.goods_thumb_1_345_229 = goodBean.goods_thumb_1_345_229;
                    myCollectListBean.goods_thumb_1_576_382 = goodBean.goods_thumb_1_576_382;
                    myCollectListBean.goods_thumb_290_192 = goodBean.goods_thumb_290_192;
                    myCollectListBean.goods_thumb_345_229 = goodBean.goods_thumb_1_345_229;
                    myCollectListBean.goods_thumb_576_382 = goodBean.goods_thumb_576_382;
                    myCollectListBean.promote_end_date = goodBean.promote_end_date;
                    myCollectListBean.promote_start_date = goodBean.promote_start_date;
                    myCollectListBean.show_price = goodBean.price_type.show_price;
                    myCollectListBean.type = goodBean.price_type.type;
					myCollectListBean.popularity=goodBean.popularity;
                    myCollectListBean.commentcount=goodBean.commentcount;
					myCollectListBean.price_type=goodBean.price_type;
					myCollectListBeanList.add(myCollectListBean);
                }
			}
			myCollectListBeans.addAll(myCollectListBeanList);
			responsBean.lists = myCollectListBeans;
			// pager comes from collection_all on the server side, so it can exceed the number of
			// items kept after filtering.
			responsBean.pager = bean.collection_all;
			item.data = responsBean;
			callback.onSuccess(item);
		}
	}
	
	@Override
	public void onError(ResponseBean item) {
		callback.onError(item);
	}

}
