/*
 * Wraps a list of GoodsRecommendBean entries, held in the single public field beans.
 */
package com.solnerio.contentprovider.mlldescription.module;

import com.solnerio.apis.BaseBean;
import com.solnerio.apis.mlldescription.bean.GoodsRecommendBean;

import java.util.List;

public class GoodsRecomendModuleBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	public List<GoodsRecommendBean> beans;
}
