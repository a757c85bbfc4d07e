/*
 * Wraps a list of MatcjGoodsBean in lit, which MatchGoodsResponseHandler fills and caches.
 */
package com.solnerio.apis.mllhome.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

public class MyBean extends BaseBean{
	
	public List<MatcjGoodsBean> lit;
}
