package com.solnerio.utils;

import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListSortUtils {

	/** Orders collected goods by their price-type rank type_order_by ("a" first); ties keep their order. */
	public static void sort(List<MyCollectListBean> list) {
		Collections.sort(list, new Comparator<MyCollectListBean>() {
			@Override
			public int compare(MyCollectListBean a, MyCollectListBean b) {
				// Plain string order, so "a" < "b" < "c". A null type_order_by throws
				// NullPointerException.
				return a.type_order_by.compareTo(b.type_order_by);
			}
		});
	}
}
