package com.solnerio.contentprovider.mlldescription.module;

import com.solnerio.apis.BaseBean;
import com.solnerio.apis.mlldescription.bean.GoodsStyleBean;

import java.util.List;

/**
 * Filled by GoodsStyleCallBack; the two lists are never null there.
 */
public class GoodsStyleModuleBean extends BaseBean {
	/**
	 * Same item type as GoodsStyleBean, so items pass between the two beans without conversion.
	 */
	public List<GoodsStyleBean.AttrItem> attr_colors;
	public List<GoodsStyleBean.AttrItem> attr_types;
	public String goods_spec_show;
}
