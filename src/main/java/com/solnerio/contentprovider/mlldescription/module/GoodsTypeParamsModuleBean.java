/*
 * Holds the specification count and the property list filled by GoodsTypeParamsCallBack, which
 * never leaves properties null.
 */
package com.solnerio.contentprovider.mlldescription.module;

import com.solnerio.apis.BaseBean;
import com.solnerio.apis.mlldescription.bean.GoodsTypeParamsBean;

import java.util.HashMap;
import java.util.List;

public class GoodsTypeParamsModuleBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * This nested Info is not the element type of properties, which uses GoodsTypeParamsBean.Info.
	 */
	public static class Info extends BaseBean{
		public String name;
		public List<HashMap<String, String>> value;
	}
	public int count;
	public List<GoodsTypeParamsBean.Info> properties;
}
