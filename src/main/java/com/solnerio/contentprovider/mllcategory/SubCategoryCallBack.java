/*
 * Filters the catalog from loadCatalog down to the sub-categories of one parent. It scans the
 * subCatList of every jiaju, jiancai and zhuangshi entry, keeps beans whose parent_id equals the
 * id given to CategoryProxy.getSubCategories, and sets their categoryValue from pinyin. The
 * matches, in group order, replace response.data before the caller's onSuccess; errors pass
 * through.
 */
package com.solnerio.contentprovider.mllcategory;

import com.solnerio.apis.mllcategory.bean.CategorySortMapBean;
import com.solnerio.apis.mllcategory.bean.GoodsSortBean;
import com.solnerio.contentprovider.mllcategory.module.SubCatListBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

class SubCategoryCallBack implements HttpCallBack {
	final CategoryProxy provider;
	/**
	 * This value is compared with equals against each parent_id, so it must match the server's
	 * string exactly; "12" does not match "012". A null categoryId matches nothing.
	 */
	final String categoryId;
	final HttpCallBack callBack;

	SubCategoryCallBack(CategoryProxy provider,final String categoryId,  HttpCallBack callBack) {
		this.provider = provider;
		this.categoryId = categoryId;
		this.callBack = callBack;
	}

	@Override
	public void onSuccess(ResponseBean response) {
		GoodsSortBean goodsSortBean = (GoodsSortBean) response.data;
		// As in ParentCatCallBack, only categorySortMap is null-checked. A missing map gives an
		// empty result.
		CategorySortMapBean categorySortMapBean = goodsSortBean.categorySortMap;
		List<CategorySortMapBean.JiajuBean> jiaJuList = null;
		List<CategorySortMapBean.JianCaiBean> jianCaiList = null;
		List<CategorySortMapBean.ZhuangShiBean> zhuangSuList = null;
		if (categorySortMapBean != null) {
			jiaJuList = categorySortMapBean.jiaju;
			jianCaiList = categorySortMapBean.jiancai;
			zhuangSuList = categorySortMapBean.zhuangshi;
		}
		List<SubCatListBean> subCatListBeen = new ArrayList<>();
		if (jiaJuList != null && jiaJuList.size() > 0) {
			for (CategorySortMapBean.JiajuBean bean : jiaJuList) {
				List<SubCatListBean> subCatList = bean.subCatList;
				// subCatList is read without a null check, so each group entry must carry a list.
				if (subCatList.size() > 0) {
					for (SubCatListBean subCatBean : subCatList) {
						// parent_id is the receiver of equals, so a sub-category with a null
						// parent_id throws NullPointerException here.
						if (subCatBean.parent_id.equals(categoryId)) {
							// For pinyin "sofa", categoryValue becomes "/category-sofa". A null or
							// empty pinyin leaves categoryValue as it was.
							if (!"".equals(subCatBean.pinyin) && subCatBean.pinyin != null) {
								subCatBean.categoryValue = "/category-"+subCatBean.pinyin;
							}
							// The bean is changed in place and added by reference, so the new
							// categoryValue also appears inside the original GoodsSortBean.
							subCatListBeen.add(subCatBean);
						}
					}
				}
			}
		}
		// The same filter runs over the jiancai entries, and their matches are appended after the
		// jiaju matches.
		if (jianCaiList != null && jianCaiList.size() > 0) {
			for (CategorySortMapBean.JianCaiBean bean : jianCaiList) {
				List<SubCatListBean> subCatList = bean.subCatList;
				if (subCatList.size() > 0) {
					for (SubCatListBean subCatBean : subCatList) {
						if (subCatBean.parent_id.equals(categoryId)) {
							if (!"".equals(subCatBean.pinyin) && subCatBean.pinyin != null) {
								subCatBean.categoryValue = "/category-"+subCatBean.pinyin;
							}
							subCatListBeen.add(subCatBean);
						}
					}
				}
			}
		}
		// The zhuangshi matches come last, so the result order is jiaju, then jiancai, then
		// zhuangshi.
		if (zhuangSuList != null && zhuangSuList.size() > 0) {
			for (CategorySortMapBean.ZhuangShiBean bean : zhuangSuList) {
				List<SubCatListBean> subCatList = bean.subCatList;
				if (subCatList.size() > 0) {
					for (SubCatListBean subCatBean : subCatList) {
						if (subCatBean.parent_id.equals(categoryId)) {
							if (!"".equals(subCatBean.pinyin) && subCatBean.pinyin != null) {
								subCatBean.categoryValue = "/category-"+subCatBean.pinyin;
							}
							subCatListBeen.add(subCatBean);
						}
					}
				}
			}
		}
		response.data = subCatListBeen;
		callBack.onSuccess(response);
	}

	@Override
	public void onError(ResponseBean response) {
		callBack.onError(response);
	}
}
