/*
 * Flattens the catalog from loadCatalog into a single list of ParentCatBean. It takes the
 * parentCat of every entry in the jiaju, jiancai and zhuangshi groups, in that order. The list
 * replaces response.data and goes to the caller's onSuccess; errors pass through.
 */
package com.solnerio.contentprovider.mllcategory;

import com.solnerio.apis.mllcategory.bean.CategorySortMapBean;
import com.solnerio.apis.mllcategory.bean.GoodsSortBean;
import com.solnerio.apis.mllcategory.bean.ParentCatBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

class ParentCatCallBack implements HttpCallBack {
	final CategoryProxy provider;
	final HttpCallBack callBack;

	ParentCatCallBack(CategoryProxy provider, HttpCallBack callBack) {
		this.provider = provider;
		this.callBack = callBack;
	}

	@Override
	public void onSuccess(ResponseBean response) {
		GoodsSortBean goodsSortBean = (GoodsSortBean) response.data;
		// Only categorySortMap is null-checked here. response.data itself must be a non-null
		// GoodsSortBean, or this line throws.
		CategorySortMapBean categorySortMapBean = goodsSortBean.categorySortMap;
		// If categorySortMap is missing, all three lists stay null and the caller receives an
		// empty list.
		List<CategorySortMapBean.JiajuBean> jiaju = null;
		List<CategorySortMapBean.JianCaiBean> jiancai = null;
		List<CategorySortMapBean.ZhuangShiBean> zhuangshi = null;
		if (categorySortMapBean != null) {
			jiaju = categorySortMapBean.jiaju;
			jiancai = categorySortMapBean.jiancai;
			zhuangshi = categorySortMapBean.zhuangshi;
		}
		List<ParentCatBean> catList = new ArrayList<>();
		if (jiaju != null && jiaju.size() > 0) {
			for (CategorySortMapBean.JiajuBean bean : jiaju) {
				ParentCatBean parentCat = bean.parentCat;
				// An entry without a parentCat adds an empty ParentCatBean instead of being
				// dropped, so the result keeps one element per group entry. For example, 2 jiaju,
				// 0 jiancai and 3 zhuangshi entries give 5 items.
				if (parentCat == null) {
					parentCat = new ParentCatBean();
				}
				catList.add(parentCat);
			}
		}
		if (jiancai != null && jiancai.size() > 0) {
			for (CategorySortMapBean.JianCaiBean bean : jiancai) {
				ParentCatBean parentCat = bean.parentCat;
				if (parentCat == null) {
					parentCat = new ParentCatBean();
				}
				catList.add(parentCat);
			}
		}
		if (zhuangshi != null && zhuangshi.size() > 0) {
			for (CategorySortMapBean.ZhuangShiBean bean : zhuangshi) {
				ParentCatBean parentCat = bean.parentCat;
				if (parentCat == null) {
					parentCat = new ParentCatBean();
				}
				catList.add(parentCat);
			}
		}
		// Replacing data with a list changes its type, so callers of getCategories must read a
		// List of ParentCatBean rather than a GoodsSortBean.
		response.data = catList;
		callBack.onSuccess(response);
	}

	@Override
	public void onError(ResponseBean response) {
		callBack.onError(response);
	}
}
