package com.solnerio.constants;

/**
 * App常用常量定义
 * 
 *
 */
public class AppConstants {

	// 分页数据条数
	public static final int pageSize = 9;
	// 缓存过期时间(毫秒),5分钟
	public static final int cacheTimeoutMillis = 5 * 60 * 1000;
	// 成功状态码
	public static final int statusOk = 1;
	// 消息广播Action
	public static final String msgAction = "com.solnerio.core.msg";
	// 最大item个数
	public static final int maxItemCount = 100;

	/**
	 * 收藏商品SharedPreferenceKey
	 */
	public static final String goodsInfoShareKey = "goods_info_share";
	/**
	 * YBJ信息SharedPreferenceKey
	 */
	public static final String ybjInfoShareKey = "YBJ_info_share";
	
	/**
	 * 通话记录SharedPreferenceKey
	 */
	public static final String callPhoneInfoShareKey = "CallPhone_info_share";
	/**
	 * 单独会话列表页面
	 */
	public static final String singleChatKey="single_chat";
}
