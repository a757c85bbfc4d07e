/*
 * Starts an ECS id fetch and routes its reply through FlagCallBack, so the caller's callback
 * receives the response tagged with the given action flag id.
 */
package com.solnerio.contentprovider;

import android.content.Context;

import com.solnerio.apis.EcsIdFetcher;
import com.solnerio.sdk.intercallback.HttpCallBack;

public class HomeProvider {

    /**
     * 发起请求，并在回调结果上标记 flagId
     */
    public void fetchHomeData(Context ctx, String actionFlagId, HttpCallBack cb) {
        EcsIdFetcher helper = new EcsIdFetcher();
        helper.fetchEcsId(ctx, new FlagCallBack(this, actionFlagId, cb));
    }

}
