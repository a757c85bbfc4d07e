/*
 * Holds two lists of coupon entries read from JSON, one under mainActivity and one under
 * subActivity. The getters hand back the stored lists as they are, and Gson leaves a list null
 * when its key is missing.
 */
package com.solnerio.apis.mlldescription.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

public class GoodsCouponBeanNew extends BaseBean {
    private List<GoodsCouponSubBean> mainActivity;
    private List<GoodsCouponSubBean> subActivity;

    public List<GoodsCouponSubBean> getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(List<GoodsCouponSubBean> mainActivity) {
        this.mainActivity = mainActivity;
    }

    public List<GoodsCouponSubBean> getSubActivity() {
        return subActivity;
    }

    public void setSubActivity(List<GoodsCouponSubBean> subActivity) {
        this.subActivity = subActivity;
    }
}
