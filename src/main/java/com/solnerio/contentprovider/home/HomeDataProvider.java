/*
 * Acts as a facade over HomeRepository for home-screen data. Each public method forwards its
 * arguments to one repository load call and wraps the caller's callback in a matching callback
 * class. That wrapper may reshape the response before the caller sees it: some turn null lists
 * into empty ones or replace the data with lists, while others forward unchanged.
 */
package com.solnerio.contentprovider.home;

import android.content.Context;

import com.solnerio.apis.mllhome.HomeRepository;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

public class HomeDataProvider {

    private final HomeRepository api;

    /**
     * Builds one HomeRepository from the given context; every request from this instance goes
     * through it.
     */
    public HomeDataProvider(Context context) {
        this.api = new HomeRepository(context);
    }

    /**
     * 获取城市列表数据
     */
    public void getCities(String flagId, HttpCallBack cb) {
        api.loadCityList(flagId, new CityCallback(this, cb));
    }

    public void getAdPositions(String ipId, String cityNo, HttpCallBack cb) {
        api.loadAdPosition(ipId, cityNo, new AdPositionCallback(this, cb));
    }

    public void getHomeSection(String channelId, String cityId, String bId, HttpCallBack cb) {
        api.loadAppList(channelId, cityId, bId, new AppListCallback(this, cb));
    }

    public void getHomeItems(String channelId, String cityId, String pName, String pNum, HttpCallBack cb) {
        api.loadGoodsPage(channelId, cityId, pName, pNum, new GoodsPageCallback(this, cb));
    }

    /**
     * The caller receives a nine-slot list of floor lists rather than the raw bean, as built in
     * FloorListCallback.
     */
    public void getFloorList(String channelId, HttpCallBack cb) {
        api.loadHomeAds(channelId, new FloorListCallback(this, cb));
    }

    public void getHomeModules(String cId, String stId, HttpCallBack cb) {
        api.loadExprLocation(cId, stId, new ExprLocationCallback(this, cb));
    }

    /**
     * The caller receives a list that wraps at most one resource list.
     */
    public void getFloorResources(String channelId, HttpCallBack cb) {
        api.loadRscAds(channelId, new FloorResourceCallback(this, cb));
    }

    public void getGoodsByFlag(String flagId, String channelId, HttpCallBack cb) {
        ResponseBean rb = new ResponseBean();
        rb.flagId = flagId;
        // Note the argument order: channelId is passed first and flagId second, the reverse of
        // this method's parameters.
        api.loadSuggestion(channelId, flagId, new SuggestionCallback(this, cb));
    }

    /**
     * Seckill entries without a max_price are dropped before the caller sees them.
     */
    public void getSecKill(String channelId, HttpCallBack cb) {
        api.loadSecInfo(channelId, new SecKillCallback(this, cb));
    }

    public void getPromotions(String channelId, String secType, HttpCallBack cb) {
        api.loadSolrAnalysis(channelId, secType, new SolrAnalysisCallback(this, cb));
    }

    public void getHomeExtras(String cityNo, String providerId, HttpCallBack cb) {
        api.loadRecommendGoods(cityNo, providerId, new RecommendGoodsCallback(this, cb));
    }

    public void getRecommend(String cityNo, String id, HttpCallBack cb) {
        api.loadImgDetail(cityNo, id, new ImgDetailCallback(this, cb));
    }
}
