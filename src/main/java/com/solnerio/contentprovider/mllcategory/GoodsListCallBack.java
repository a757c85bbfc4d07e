/*
 * Turns a GoosListBaseBean from loadGoodsList into a GoodsBean.GoodslistModule. Each GoodsListBean
 * becomes a GoodsBean, and the paging urls, sort urls and propertyList are copied alongside. The
 * module replaces response.data in the same ResponseBean, and then the caller's onSuccess runs.
 * Errors are forwarded untouched.
 */
package com.solnerio.contentprovider.mllcategory;

import com.solnerio.apis.mllcategory.bean.GoodsListBean;
import com.solnerio.apis.mllcategory.bean.GoosListBaseBean;
import com.solnerio.contentprovider.mllcategory.module.GoodsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

class GoodsListCallBack implements HttpCallBack {
	final CategoryProxy provider;
	final HttpCallBack callBack;

	GoodsListCallBack(CategoryProxy provider, HttpCallBack callBack) {
		this.provider = provider;
		this.callBack = callBack;
	}

	@Override
	public void onSuccess(ResponseBean response) {
		GoodsBean.GoodslistModule module = new GoodsBean.GoodslistModule();
		List<GoodsBean> goodsList = new ArrayList<>();
		GoosListBaseBean goosList = (GoosListBaseBean) response.data;
		List<GoodsListBean> goodsListBeen;
		// A missing body is treated as an empty goods list. The caller then still gets a
		// GoodslistModule, with an empty list and no paging fields assigned.
		if (goosList == null) {
			goodsListBeen  = new ArrayList<>();
		} else {
			goodsListBeen = goosList.goods_list;
		}
		// Each entry yields exactly one GoodsBean in server order. The fields are copied one to
		// one with no conversion, so three goods in give three GoodsBean out.
		for (GoodsListBean recommendGoodsBean : goodsListBeen) {
			GoodsBean goodsBean = new GoodsBean();
			goodsBean.activity_name = recommendGoodsBean.activity_name;
			goodsBean.brand_name = recommendGoodsBean.brand_name;
			goodsBean.goods_name = recommendGoodsBean.goods_name;
			goodsBean.goods_uri = recommendGoodsBean.goods_uri;
			goodsBean.id = recommendGoodsBean.id;
			goodsBean.market_price = recommendGoodsBean.market_price;
			goodsBean.new_goods_name = recommendGoodsBean.new_goods_name;
			goodsBean.shop_id = recommendGoodsBean.shop_id;
			goodsBean.shop_name = recommendGoodsBean.shop_name;
			goodsBean.shop_price = recommendGoodsBean.shop_price;
			goodsBean.style_name = recommendGoodsBean.style_name;
			goodsBean.total_sold_yes_count = recommendGoodsBean.total_sold_yes_count;
			goodsBean.show_price = recommendGoodsBean.show_price;
			goodsBean.goods_thumb = recommendGoodsBean.goods_thumb;
			goodsBean.goods_thumb_1 = recommendGoodsBean.goods_thumb_1;
			goodsBean.goods_thumb_2 = recommendGoodsBean.goods_thumb_2;
			goodsList.add(goodsBean);
		}
		module.list = goodsList;
		// The paging and sort fields are set only when a body arrived. Otherwise they keep
		// whatever initial values GoodslistModule gives them.
		if (goosList != null) {
			module.basePriceUrl = goosList.basePriceUrl;
			module.current_page = goosList.current_page;
			module.dopage_url_end = goosList.dopage_url_end;
			module.dopage_url_first = goosList.dopage_url_first;
			module.dopage_url_next = goosList.dopage_url_next;
			module.dopage_url_previous = goosList.dopage_url_previous;
			module.goto_page_url = goosList.goto_page_url;
			module.max_page = goosList.max_page;
			module.order = goosList.order;
			// The four sort urls are turned from null into "" so the caller can use them without
			// null checks. The paging urls above are copied as they are, null included.
			if (goosList.order_add_time_url == null) {
				module.order_add_time_url = "";
			} else {
				module.order_add_time_url = goosList.order_add_time_url;
			}
			if (goosList.order_click_count_url == null) {
				module.order_click_count_url = "";
			} else {
				module.order_click_count_url = goosList.order_click_count_url;
			}
			if (goosList.order_total_sold_yes_count_url == null) {
				module.order_total_sold_yes_count_url = "";
			} else {
				module.order_total_sold_yes_count_url = goosList.order_total_sold_yes_count_url;
			}
			if (goosList.order_effect_price_url == null) {
				module.order_effect_price_url = "";
			} else {
				module.order_effect_price_url = goosList.order_effect_price_url;
			}
			// propertyList is handed on in its raw form, unlike in PropertyListCallBack, which
			// converts each entry into a PropertyListBeanModule.
			module.propertyList = goosList.propertyList;
		}
		// Reusing the incoming ResponseBean keeps any other fields the loader set on it next to
		// the new data.
		response.data = module;
		callBack.onSuccess(response);
	}

	@Override
	public void onError(ResponseBean response) {
		callBack.onError(response);
	}
}
