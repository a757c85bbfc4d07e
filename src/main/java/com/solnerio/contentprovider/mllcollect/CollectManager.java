/*
 * Entry point for collection requests: each method calls the matching CollectApi operation and
 * wraps the caller's callback in a per-request adapter. The adapters for goods lists, category
 * rules and collect checks reshape item.data before passing it on; the add and remove adapters
 * pass results through. removeDuplicates is shared with CategoryCallBack for grouping.
 */
package com.solnerio.contentprovider.mllcollect;

import com.solnerio.apis.mllcollect.CollectApi;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollectManager {

    private final CollectApi api = new CollectApi();

    public void requestCollect(String goodsId, String userId,HttpCallBack callback) {
        api.addToCollect(goodsId,userId,new CollectCallBack(this,callback));
    }

    public void requestUncollect(String goodsId, String userId, HttpCallBack callback){
        api.removeFromCollect(goodsId,userId,new UncollectCallBack(this,callback));
    }
    public void requestGoodsList(int pageCount, int pageSize, String userId,HttpCallBack callback){
        api.getCollectList(pageCount,pageSize,userId,new GoodsListCallBack(this,callback));
    }
    public void requestCollectItems(String goodsId, String userId, String catId,HttpCallBack callback){
        api.checkCollect(goodsId,userId,catId,new ItemListCallBack(this,callback));

    }
    public void requestCategories(String goodsId, String userId,HttpCallBack callback) {
        api.queryGoodsRule(goodsId,userId,new CategoryCallBack(this,callback));
    }

    // Removes duplicates while keeping the order of first occurrence
    public static List removeDuplicates(List list) {
        Set seen = new HashSet();
        List result = new ArrayList();
        for (Object element : list) {
            // Set.add returns false for an element already present, so later repeats are skipped;
            // equality follows equals and hashCode.
            if (seen.add(element)) {
                result.add(element);
            }
        }
        return result;
    }


}
