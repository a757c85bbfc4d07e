/*
 * Wraps CategoryLoader in four requests, each with a callback that reshapes the raw bean before
 * the caller sees it. Both category methods fetch the same catalog through loadCatalog and differ
 * only in their wrapper. Both goods methods call loadGoodsList with identical arguments: one keeps
 * the goods page and the other keeps only the filter properties.
 */
package com.solnerio.contentprovider.mllcategory;

import android.content.Context;

import com.solnerio.apis.mllcategory.CategoryLoader;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

public class CategoryProxy {
	private final CategoryLoader categoryApi;

	public CategoryProxy(Context context) {
		categoryApi  = new CategoryLoader(context);
	}

	/**
	 * 获取父分类
	 */
	public void getCategories(String sortUrl, final HttpCallBack callBack) {
		categoryApi.loadCatalog(sortUrl, new ParentCatCallBack(this, callBack));
	}

	/**
	 * 获取子分类
	 * @param parentId 父分类ID
	 */
	public void getSubCategories(String parentId, final String sortUrl, final HttpCallBack callBack) {
		// parentId is never sent to the loader. SubCategoryCallBack uses it to filter the full
		// catalog on the device.
		categoryApi.loadCatalog(sortUrl, new SubCategoryCallBack(this, parentId, callBack));
	}

	/**
	 * 获取商品列表
	 */
	public void getGoodsList(String catalogUrl, final String saleSortColumn, final String page, final boolean isFirst, final HttpCallBack callBack) {
		// GoodsListCallBack replaces the data in the loader's own response, so the caller gets
		// that same ResponseBean back.
		categoryApi.loadGoodsList(catalogUrl, saleSortColumn, page, isFirst, new GoodsListCallBack(this, callBack));
	}

	/**
	 * 获取筛选属性列表
	 */
	public void getGoodsListDetail(String catalogUrl, final String saleSortColumn, final String page, final boolean isFirst, final HttpCallBack callBack) {
		// PropertyListCallBack fills this fresh ResponseBean, not the one loadGoodsList delivers,
		// and passes it to the caller on success.
		final ResponseBean response = new ResponseBean();
		categoryApi.loadGoodsList(catalogUrl, saleSortColumn, page, isFirst, new PropertyListCallBack( this, response, callBack));
	}
}
