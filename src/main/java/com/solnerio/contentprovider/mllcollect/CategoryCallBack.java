/*
 * Reshapes a collection-rule response into grouping data before handing it to the caller's
 * callback. On success the rows are grouped twice, once by category name and once by style name,
 * each group list opening with an aggregate entry. The grouped lists and the original rows replace
 * item.data in an UpdataGoodsResBean, so the caller never sees the raw UpdataGoodsBean. Errors
 * pass through unchanged.
 */
package com.solnerio.contentprovider.mllcollect;

import com.solnerio.apis.mllcollect.bean.UpdataGoodsBean;
import com.solnerio.apis.mllcollect.bean.UpdataGoodsResBean;
import com.solnerio.contentprovider.mllcollect.bean.MyRowsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

class CategoryCallBack implements HttpCallBack {
	final CollectManager outer;
	final HttpCallBack callback;

	CategoryCallBack(CollectManager outer, HttpCallBack callback) {
		this.outer = outer;
		this.callback = callback;

	}

	@Override
	public void onSuccess(ResponseBean item) {
		UpdataGoodsBean updataGoodsBean = (UpdataGoodsBean) item.data;
		// If rows is null, success is passed on with empty lists.
		List<UpdataGoodsBean.RowsBean> rowsBeans = updataGoodsBean.rows;
		// Category groups; the first entry is the aggregate one, followed by one entry per
		// distinct category in first-seen order.
		List<MyRowsBean> catrallList = new ArrayList<MyRowsBean>();
		if (rowsBeans == null) {
			catrallList = new ArrayList<MyRowsBean>();
			UpdataGoodsResBean emptyResBean = new UpdataGoodsResBean();
			emptyResBean.allListStyle = new ArrayList<MyRowsBean>();
			emptyResBean.catrallList = catrallList;
			emptyResBean.listrows = new ArrayList<UpdataGoodsBean.RowsBean>();
			item.data = emptyResBean;
			callback.onSuccess(item);
		} else {
			int totalCat = rowsBeans.size();
			MyRowsBean myRowsBean = new MyRowsBean();
			myRowsBean.catName = "全部分类";
			// The aggregate entry counts every row but keeps an empty goodsIds list; only per-name
			// groups carry ids.
			myRowsBean.number = totalCat;
			myRowsBean.goodsIds = new ArrayList<String>();
			catrallList.add(myRowsBean);
			List<String> temp = new ArrayList<String>();
			for (int i = 0; i < totalCat; i++) {
				temp.add(rowsBeans.get(i).catName);
			}
			// Example: rows with catName A, B, A give [A, B] here, then groups all(3), A(2, ids of
			// rows one and three), B(1).
			temp = CollectManager.removeDuplicates(temp);
			for (String catName : temp) {
				MyRowsBean myRowsBean2 = new MyRowsBean();
				List<String> goodids = new ArrayList<String>();
				int number = 0;
				// Each distinct name rescans every row, so the cost grows with distinct names
				// times rows.
				for (UpdataGoodsBean.RowsBean item2 : rowsBeans) {
					if (item2.catName.equals(catName)) {
						number++;
						goodids.add(item2.goodsId);
					}
				}
				myRowsBean2.catName = catName;
				myRowsBean2.number = number;
				myRowsBean2.goodsIds = goodids;
				catrallList.add(myRowsBean2);
			}

			// Style groups are built the same way as category groups, keyed on styleName instead
			// of catName.
			List<MyRowsBean> allListStyle = new ArrayList<MyRowsBean>();
			int total = rowsBeans.size();
			MyRowsBean styleAll = new MyRowsBean();
			styleAll.catName = "全部风格";
			styleAll.goodsIds = new ArrayList<String>();
			styleAll.number = total;
			allListStyle.add(styleAll);
			List<String> tempStyle = new ArrayList<String>();
			for (int i = 0; i < total; i++) {
				tempStyle.add(rowsBeans.get(i).styleName);
			}
			tempStyle = CollectManager.removeDuplicates(tempStyle);
			for (String styleName : tempStyle) {
				MyRowsBean myRowsBean1 = new MyRowsBean();
				List<String> goodidsStyle = new ArrayList<String>();
				int numberStyle = 0;
				for (UpdataGoodsBean.RowsBean item1 : rowsBeans) {
					if (item1.styleName.equals(styleName)) {
						numberStyle++;
						goodidsStyle.add(item1.goodsId);
					}
				}
				myRowsBean1.catName = styleName;
				myRowsBean1.number = numberStyle;
				myRowsBean1.goodsIds = goodidsStyle;
				allListStyle.add(myRowsBean1);

			}

			UpdataGoodsResBean updataGoodsResBean = new UpdataGoodsResBean();
			updataGoodsResBean.allListStyle = allListStyle;
			updataGoodsResBean.catrallList = catrallList;
			// The untouched rows are kept so the caller can still show individual goods.
			updataGoodsResBean.listrows = rowsBeans;
			item.data = updataGoodsResBean;
			callback.onSuccess(item);
		}
	}

	@Override
	public void onError(ResponseBean item) {
		callback.onError(item);
	}
}
