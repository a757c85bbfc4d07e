/*
 * Holds string keys: a few short names such as "home" and "category", and many keys made by
 * appending "CacheKey" to a web-service address that also appears in WebUrls, so each key can be
 * traced to the request it belongs to.
 */
package com.solnerio.constants;

/**
 * 缓存key
 * 
 *
 */
public class CacheKeys {
	
	public static final String homeKey = "home";
	public static final String ybjModelKey="ybj_model";
	
	public static final String categoryKey="category";


	/**
	 * Equals WebUrls.homeJdtAdUrl followed by "CacheKey". The two literals are kept separately, so
	 * a change to that URL is not picked up here.
	 */
	public static final String homeBannerCacheKey = "http://www.homestore.example/mll_api/api/ad_common_api?ad_code=khapp_syjdtCacheKey";

	public static final String cityListCacheKey = "http://www.homestore.example/mll_api/api/exprListCityCacheKey";

	public static final String homeAdsCacheKey = "http://www.homestore.example/mll_api/api/ad_common_api?ad_code=khapp_syzrk,M_sy2f,M_sy3f,M_sy4f,M_sy5f,M_sy6f,M_sy7f,M_sy8f,khapp_syxgtCacheKey";

	public static final String rscAdCacheKey = "http://www.homestore.example/mll_api/api/ad_common_api?ad_code=khAPP_rscCacheKey";

	/**
	 * Here the suffix follows the trailing slash of WebUrls.imgDetailUrl, giving
	 * ".../apigetImgDetail/CacheKey" rather than a suffix joined straight onto a word.
	 */
	public static final String imgDetailCacheKey = "http://www.homestore.example/core_api/AppYbj/apigetImgDetail/CacheKey";

	public static final String appCacheKey = "http://www.homestore.example/appCacheKey";

	public static final String suggestionCacheKey = "http://www.homestore.example/suggestion/CacheKey";

	public static final String analysisCacheKey = "http://www.homestore.example/solr_api/analysis/CacheKey";


	private static final String cacheKeySuffix = "CacheKey";
	/** 城市列表缓存key **/
	public static final String cityListCacheKeyAlt = "http://www.homestore.example/mll_api/api/exprListCityCacheKey";
	/** 筛选对象 **/
	public static final String filterObjectKey = "filterobject";
	/** 筛选对象second **/
	public static final String filterObjectTwoKey = "filterobjecttwo";
	/** ybj2.0 **/
	public static final String ybj2ListCacheKey = "http://www.homestore.example/mll_api/api/app_ybj2_listCacheKey";
	/**
	 * Matches WebUrls.ybj2PicUrl with "CacheKey" appended. ybj2ListCacheKey above and
	 * ybj2DetailCacheKey below follow the same pattern for their URLs.
	 */
	public static final String ybj2PicCacheKey = "http://www.homestore.example/mll_api/api/app_ybj2_picCacheKey";
	public static final String ybj2DetailCacheKey = "http://www.homestore.example/mll_api/api/app_ybj2_detailCacheKey";
	/** 商品条目信息url **/
	public static final String goodsListItemUrl = "goodslist_item_url";
}
