/*
 * Captures the generic type List<GoodsRecommendBean> so that Gson can deserialize a JSON array
 * into it.
 */
package com.solnerio.apis.mlldescription;

import com.google.gson.reflect.TypeToken;
import com.solnerio.apis.mlldescription.bean.GoodsRecommendBean;

import java.util.List;

class GoodsRecommendListToken extends TypeToken<List<GoodsRecommendBean>> {
}
