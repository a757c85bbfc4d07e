/*
 * Reshapes the goods detail response. onSuccess copies seventeen fields from the GoodsInfobean in
 * result.data into a new GoodsInfoModulebean, stores it in result.data and calls the wrapped
 * callback. onError forwards the result as is.
 */
package com.solnerio.contentprovider.mlldescription;

import com.solnerio.apis.mlldescription.bean.GoodsInfobean;
import com.solnerio.contentprovider.mlldescription.module.GoodsInfoModulebean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class GoodsInfoCallBack implements HttpCallBack{
	final HttpCallBack callback;
	GoodsInfoCallBack(HttpCallBack callback){
		this.callback=callback;
	}
	@Override
	public void onSuccess(ResponseBean result) {
		GoodsInfobean bean = (GoodsInfobean) result.data;
		
		// Values are copied by reference with no null defaults, so a field missing from the
		// response stays null here. groupBuy is the same GroupBuy object, not a copy.
		GoodsInfoModulebean b=new GoodsInfoModulebean();
		
		b.click_count=bean.click_count;
		b.goods_id=bean.goods_id;
		b.goods_img=bean.goods_img;
		b.goods_number=bean.goods_number;
		b.goods_url=bean.goods_url;
		b.market_price=bean.market_price;
		b.master_goods_name=bean.master_goods_name;
		b.no_water_565=bean.no_water_565;
		b.promote_price=bean.promote_price;
		b.water_1024=bean.water_1024;
		b.goods_name=bean.goods_name;
		b.total_sold_yes_count=bean.total_sold_yes_count;
		b.brand_name=bean.brand_name;
		b.style_name=bean.style_name;
		b.shop_price=bean.shop_price;
		b.show_price=bean.show_price;
		b.groupBuy=bean.groupBuy;
		// Because result.data is replaced, the caller's onSuccess sees the module bean instead of
		// the API bean.
		result.data=b;

		callback.onSuccess(result);
		
	}

	@Override
	public void onError(ResponseBean result) {
		callback.onError(result);
	}
	
}
