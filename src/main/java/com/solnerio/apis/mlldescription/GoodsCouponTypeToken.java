/*
 * Captures the generic type "list of lists of GoodsCouponBean" so that Gson can decode nested
 * coupon arrays.
 */
package com.solnerio.apis.mlldescription;

import com.google.gson.reflect.TypeToken;
import com.solnerio.apis.mlldescription.bean.GoodsCouponBean;

import java.util.List;

class GoodsCouponTypeToken extends TypeToken<List<List<GoodsCouponBean>>> {
}
