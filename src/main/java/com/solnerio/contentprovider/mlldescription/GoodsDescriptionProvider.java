/*
 * Entry point for goods detail requests. Each public method passes its arguments to one
 * DescriptionApi call and wraps the caller's HttpCallBack in a matching adapter, which reshapes
 * the response before the caller sees it. The methods are independent and keep no per-request
 * state.
 */
package com.solnerio.contentprovider.mlldescription;

import com.solnerio.apis.mlldescription.DescriptionApi;
import com.solnerio.sdk.intercallback.HttpCallBack;

/**
 * Wraps DescriptionApi so every request hands the caller a module bean in result.data through
 * its own HttpCallBack.
 */
public class GoodsDescriptionProvider {
	/**
	 * A single DescriptionApi instance is created per provider and shared by every method.
	 */
	private final DescriptionApi api=new DescriptionApi();
	
	public void getGoodsInfo(String goods_id, String channel,HttpCallBack callback) {
		api.getGoodsRightDetail(goods_id, channel, new GoodsInfoCallBack(callback));
	}

	public void getGoodsBigImages(String goods_id, String channel,HttpCallBack callback) {
		api.getGoodsImages(goods_id, channel, new GoodsBigImgCallBack(callback));
	}

	public void getGoodsCoupons(String goods_id, String channel,HttpCallBack callback) {
		// getGoodsCoupons calls getGoodsTariff, while getGoodsTariff below calls
		// getNewGoodsTariff. Their results are cast to different beans by GoodsCouponCallBack and
		// GoodsTariffCallBack.
		api.getGoodsTariff(goods_id, channel, new GoodsCouponCallBack(callback));
	}

	public void getGoodsReviews(String goods_id, int page, int current,String commentLevel, String tag, HttpCallBack callback) {
		// Reviews take paging and filter arguments instead of a channel.
		api.getGoodsCommentsPage(goods_id, page, current, commentLevel, tag, new GoodsReviewsCallBack(callback));
	}
	
	public void getGoodsTariff(String goods_id,String channel,HttpCallBack callback){
		api.getNewGoodsTariff(goods_id, channel, new GoodsTariffCallBack(callback));
	}
	public void getGoodsTypeParams(String goods_id,String channel,HttpCallBack callback){
		api.getGoodsSpec(goods_id, channel, new GoodsTypeParamsCallBack(callback));
	}

	public void getGoodsStyle(String goods_id,String channel,HttpCallBack callback){
		api.getGoodsType(goods_id, channel, new GoodsStyleCallBack(callback));
	}
}
