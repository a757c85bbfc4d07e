/*
 * Groups three lists: allListStyle and catrallList of MyRowsBean, and listrows, which reuses
 * UpdataGoodsBean.RowsBean entries.
 */
package com.solnerio.apis.mllcollect.bean;

import com.solnerio.apis.BaseBean;
import com.solnerio.contentprovider.mllcollect.bean.MyRowsBean;

import java.util.List;

public class UpdataGoodsResBean extends BaseBean{

    public List<MyRowsBean> allListStyle;

    public List<UpdataGoodsBean.RowsBean> listrows;/*列表*/

    public List<MyRowsBean> catrallList;

}
