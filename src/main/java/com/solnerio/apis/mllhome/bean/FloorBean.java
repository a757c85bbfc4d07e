/*
 * Groups content sections, each a public list of FloorEntity whose four fields order, desc, url
 * and src are all Strings; any list that is not set stays null.
 */
package com.solnerio.apis.mllhome.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

public class FloorBean extends BaseBean{
	/*猜你喜欢*/
	public List<FloorEntity> M_sy2f;
	
	/*热词云标*/
	public List<FloorEntity> M_sy3f;
	
	/*家营销*/
	public List<FloorEntity> khAPP_rsc;
	
	/*其它版块*/
	public List<FloorEntity> M_sy4f;
	
	public List<FloorEntity> M_sy5f;
	
	//限时团
	public List<FloorEntity> khapp_syxgt;
	
	//跨界合作
	public List<FloorEntity> khapp_syzrk;
	
	//限时精抢
	public List<FloorEntity> M_sy6f;

	//品牌特卖
	public List<FloorEntity> M_sy7f;
	
	//新品推荐
	public List<FloorEntity> M_sy8f;
	
	public List<FloorEntity> M_sy1f;
	
	/**
	 * This is a static nested class, so instances need no FloorBean, and it has no accessors: its
	 * fields are read directly.
	 */
	public static class FloorEntity extends BaseBean{
		public String order;
		public String desc;
		public String url;
		public String src;
	}
	
	
}
