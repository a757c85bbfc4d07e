/*
 * Lists the web addresses the app calls or loads: JSON APIs on the www host, mobile pages on the m
 * host, two Alipay gateways and a chat page. Many end with an open parameter such as "goods_id=",
 * "gid=" or "keywords=", so the value goes straight on the end; for example, deleteCollectionUrl +
 * "123" ends in "&collection_id=123". Those ending in "?" or "&" take further name=value pairs,
 * while those with a complete query stand alone. The order-list variants differ only in
 * composite_status (100, 101 or 8). Several addresses have a twin in CacheKeys with "CacheKey"
 * appended; the two are separate literals, so a change here does not carry over.
 */
package com.solnerio.constants;

/**
 * 所有Webservice url
 * 
 *
 */
public class WebUrls {
	/** 收藏列表 **/
	public static final String collectionListUrl = "http://www.homestore.example/user/?act=collection_list"
			+ "&collection_cat=0" + "&json=1&requests=app&";
	/** 删除收藏 **/
	public static final String deleteCollectionUrl = "http://www.homestore.example/user/?act=delete_collection&from=app&collection_id=";
	/** 推荐商品 **/
	public static final String recommendGoodsUrl = "http://www.homestore.example/mll_api/api/new_goodsTuijian?";
	/** 评论 **/
	public static final String goodsCommentUrl = "http://www.homestore.example/mll_api/api/goods_comment?";
	/** 商品详情 **/
	public static final String goodsDetailMoreUrl = "http://www.homestore.example/mll_api/api/moreGoodsRightdetailApi?goods_id=";
	/** 商品价格新 **/
	public static final String goodsTariffNewUrl = "http://www.homestore.example/mll_api/api/new_goodsTariff&qq-pf-to=pcqq.temporaryc2c?goods_id=";
	/** 商品价格 **/
	public static final String goodsTariffUrl = "http://www.homestore.example/mll_api/api/goods_tariff?goods_id=";
	/** 高清商品图片 **/
	public static final String goodsHdImageUrl = "http://www.homestore.example/mll_api/api/hd_img_api?&type=iphone&goods_id=";
	/** 商品评论分页 **/
	public static final String goodsCommentPagedUrl = "http://www.homestore.example/mll_api/api/goods_comment&limit_end=10&limit_start=0?goods_id=";
	/** 商品类型 **/
	public static final String goodsTypeUrl = "http://www.homestore.example/mll_api/api/new_goodsType?goods_id=";
	/** 商品规格 **/
	public static final String goodsSpecUrl = "http://www.homestore.example/mll_api/api/goods_spec?goods_id=";
	/** 收藏商品url **/
	public static final String collectGoodsUrl = "http://www.homestore.example/mll_api/api/app_igcollect?gid=";
	/** 添加收藏商品url **/
	public static final String addCollectUrl = "http://www.homestore.example/add_cart/?step=insertGoodsToCollect&goodsId=";
	/** 商品大图数据url **/
	public static final String goodsIpadImageUrl = "http://www.homestore.example/ajax_goods_ipad_image/?id=";
	/** 订单列表url **/
	public static final String orderListUrl = "http://m.homestore.example/user/?act=order_list";
	/** 订单列表url(composite_status=100) **/
	public static final String orderListPaidUrl = "http://m.homestore.example/user/?act=order_list&composite_status=100";
	/** 订单列表url(composite_status=101) **/
	public static final String orderListShippedUrl = "http://m.homestore.example/user/?act=order_list&composite_status=101";
	/** 订单列表url(composite_status=8) **/
	public static final String orderListStatus8Url = "http://m.homestore.example/user/?act=order_list&composite_status=8";
	/** 购物车URL **/
	public static final String cartUrl = "http://m.homestore.example/flow/?step=cart";
	/** 我的钱包url **/
	public static final String walletUrl = "http://m.homestore.example/user/?act=wallet&api=app";
	/** 优惠券url **/
	public static final String bonusUrl = "http://m.homestore.example/user/?act=bonus";
	/** 乐币url **/
	public static final String lebiUrl = "http://m.homestore.example/user/?act=lebi";
	/** 流水账url **/
	public static final String coinLogUrl = "http://m.homestore.example/user/?act=coin_log";
	/** 地址列表url **/
	public static final String addressListUrl = "http://m.homestore.example/user/?act=address_list";
	/** 商品页面url **/
	public static final String goodsPageUrl = "http://m.homestore.example/category-chuang/goods-";
	/** 登录页面url **/
	public static final String loginPageUrl = "http://m.homestore.example/user/?act=login";
	/** m站生成http sessionId **/
	public static final String ecsidMakerUrl = "http://www.homestore.example/ecsid_maker/?domain=.homestore.example";
	/** m站登录http请求地址 **/
	public static final String loginUrlMobile = "http://m.homestore.example/user/login/";
	/** m站优惠券页面url **/
	public static final String bonusPageUrl = "http://m.homestore.example/user/?act=bonus";
	/** 支付宝H5支付地址 **/
	public static final String alipayWapUrl = "https://wappaygw.alipay.com/";
	/** 支付宝手机快捷支付地址 **/
	public static final String alipayClientUrl = "https://mclient.alipay.com/";
	
	
	/****** 纯原生url ******/
	/** 首页ad接口 **/
	public static final String homeJdtAdUrl = "http://www.homestore.example/mll_api/api/ad_common_api?ad_code=khapp_syjdt";
	/** app网址 **/
	public static final String appUrl = "http://www.homestore.example/app";
	/** 定位请求url **/
	public static final String exprLocationUrl = "http://www.homestore.example/mll_api/api/expr_location";
	/** 城市列表 **/
	public static final String exprListCityUrl = "http://www.homestore.example/mll_api/api/exprListCity";
	/** 首页多个广告 **/
	public static final String homeAdsUrl = "http://www.homestore.example/mll_api/api/ad_common_api?ad_code=khapp_syzrk,M_sy2f,M_sy3f,M_sy4f,M_sy5f,M_sy6f,M_sy7f,M_sy8f,khapp_syxgt";
	/** ybj secInfo **/
	public static final String secInfoUrl = "http://www.homestore.example/core_api/AppYbj/apigetSecInfo/";
	/** ybj图片详情 **/
	public static final String imgDetailUrl = "http://www.homestore.example/core_api/AppYbj/apigetImgDetail/";
	/** rsc广告 **/
	public static final String rscUrl = "http://www.homestore.example/mll_api/api/ad_common_api?ad_code=khAPP_rsc";
	/** solr newjson **/
	public static final String solrNewJsonUrl = "http://www.homestore.example/solr_api/newjson";
	/** 搜索 **/
	public static final String searchUrl = "http://www.homestore.example/mll_api/api/app_search?keywords=";
	/** 获取搜索提示 url **/
	public static final String suggestionUrl = "http://www.homestore.example/suggestion/";
	/** 搜索分析url **/
	public static final String analysisUrl = "http://www.homestore.example/solr_api/analysis/";
	/** solr—catalog **/
	public static final String solrCatalogUrl = "http://www.homestore.example/solr_api/solr-manage/catalog/";
	/** 登录url **/
	public static final String loginUrl = "http://www.homestore.example/java_api/Order/login.do?act=act_login_app";
	/** 短信验证码 **/
	public static final String captchaUrl = "http://www.homestore.example/solr_api/captcha/mobileCaptcha/create_send_captcha.do?";
	/** 修改个人基本信息 **/
	public static final String saveBasicInfoUrl = "http://www.homestore.example/solr_api/Order/personCenter.do?act=save_basic_info";
	/** 客服聊天地址 **/
	public static final String chatAppUrl = "http://app.homestore.example/plugins/fastpath/chatapp";
	
	/**
	 * Complete address with its act=logout query and nothing left open to append. It sits on the
	 * www host, whereas most user pages above, such as the order list, wallet and address list,
	 * use the m host. Any code that expects the logout to share cookies or a session with those
	 * m-site pages depends on how the two hosts relate, which this constant does not settle.
	 */
	public static final String logoutUrl = "http://www.homestore.example/user/?act=logout";
	
	/**
	 * The only address in this class on the zx host. Like logoutUrl, it carries a full query
	 * (act=changeAvatar) rather than ending in an open parameter, so nothing is concatenated onto
	 * it. Moving it to another host means editing this literal alone, since no other constant here
	 * shares its prefix.
	 */
	public static final String changeAvatarUrl = "http://zx.homestore.example/user.html?act=changeAvatar";
	/** 订单数接口 **/
	public static final String orderCountUrl = "http://m.homestore.example/mob_api/app_order?api=app&func=getCount";
	/** ybj2.0列表 **/
	public static final String ybj2ListUrl = "http://www.homestore.example/mll_api/api/app_ybj2_list";
	/** ybj2.0轮播列表 **/
	public static final String ybj2PicUrl = "http://www.homestore.example/mll_api/api/app_ybj2_pic";
	/** ybj2.0详情 **/
	public static final String ybj2DetailUrl = "http://www.homestore.example/mll_api/api/app_ybj2_detail";
	/** ybj喜欢 **/
	public static final String ybjLikeAddUrl = "http://www.homestore.example/core_api/PushMem/apiSetYbjLikeAdd/";
	/** 规则查询 **/
	public static final String ruleQueryUrl = "http://www.homestore.example/solr_api/rule/rule/query.do?";
	
	
}
