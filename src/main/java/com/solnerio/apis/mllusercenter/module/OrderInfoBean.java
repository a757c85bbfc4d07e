/*
 * Plain holder of three public strings: unPay, unShipping and unReceipt.
 */
package com.solnerio.apis.mllusercenter.module;

import com.solnerio.apis.BaseBean;

public class OrderInfoBean extends BaseBean {
    public String unPay;
    public String unShipping;
    public String unReceipt;
}
