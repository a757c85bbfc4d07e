/*
 * Collects app-wide settings: the HTTP success codes 200 and 201, a server code for an expired
 * login, a service phone number and a preference key, broadcast action strings, two-element int
 * arrays for image sizes, and a default map point. Each action string must match exactly,
 * character for character, between the code that sends a broadcast and the code that registers for
 * it.
 */
package com.solnerio.constants;

import com.amap.api.maps2d.model.LatLng;

/**
 * 所有配置类
 * 
 *
 */
public class CommonSettings {
	/** HTTP请求成功 **/
	public static final int httpOk = 200;
	/** HTTP请求成功创建 **/
	public static final int httpCreated = 201;
	/** 登陆过期 **/
	public static final int loginExpiredCode = 6004;
	/** 客服电话 **/
	public static final String servicePhone = "4000000000";
	/** 保存手机号码key **/
	public static final String mobilePhoneKey = "mobilePhone";
	/** 品类刷新 **/
	public static final String categoryValueAction = "com.solnerio.zxcategoryvalueurl";
	/** 商品名称 **/
	public static final String goodsNameKey = "goodsname";
	/** 离线消息action **/
	public static final String offlineManmadeAction = "com.solnerio.zxcom.mll.offline.manmade";
	/** 退出 **/
	public static final String logoutAction = "com.solnerio.zxcom.mll.ui.logout.action";
	/**
	 * This action has no Javadoc of its own. Like the other actions, it is only an identifier, and
	 * its text must stay identical on the sending and receiving sides.
	 */
	public static final String userCenterRefreshAction = "com.solnerio.zxcom.mll.ui.mllusercenter.fragment.refresh";
	/** 筛选 **/
	public static final String goodsFilterAction = "com.solnerio.zxgoodlist.filter.action";
	/** 跳转到我的 **/
	public static final String myAction = "com.solnerio.zxmy";
	/** 跳转到品类 **/
	public static final String categoryAction = "com.solnerio.zxcategory";
	/** 跳转到展厅 **/
	public static final String showRoomAction = "com.solnerio.zxshowRoom";
	/** 取消未读的广播 **/
	public static final String cancelUnreadAction = "com.solnerio.zx.cancleunread.action";
	/** 大图片尺寸 **/
	public static final int[] largeImageSize = {400, 266};
	/** 中图片尺寸 **/
	public static final int[] mediumImageSize = {300, 200};
	/** 小图片尺寸 **/
	public static final int[] smallImageSize = {225, 150};
	/** 缩略图片尺寸 **/
	public static final int[] thumbnailSize = {150, 150};
	/** 轮播图尺寸 **/
	public static final int[] bannerSize = {500, 200};
	/** 列表图尺寸 **/
	public static final int[] listImageSize = {206, 150};
	/** 详情图尺寸**/
	public static final int[] detailImageSize = {320,380};
	/** 广告图尺寸**/
	public static final int[] adImageSize = {320,180};
	/** 图标尺寸**/
	public static final int[] iconSize = {96,100};
	
	/**
	 * LatLng from the maps2d library takes latitude first, so this is latitude 30.679879,
	 * longitude 104.064855. It is built once when the class loads, so loading CommonSettings needs
	 * that library present.
	 */
	public static final LatLng defaultLocation = new LatLng(30.679879, 104.064855);

}
