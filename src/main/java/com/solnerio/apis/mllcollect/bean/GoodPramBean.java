/*
 * Request holder for one goods lookup: a nested Param carries goods_id, and needAll, serviceName
 * and format start with fixed defaults.
 */
package com.solnerio.apis.mllcollect.bean;

import com.solnerio.apis.BaseBean;

public class GoodPramBean extends BaseBean {

    public Param param;
    public String needAll="0";
    public String serviceName="IOS_HSV1_GoodsInfo";
    public String format="json";

    public static class Param extends BaseBean {

        public String goods_id;/*商品id*/

    }
}
