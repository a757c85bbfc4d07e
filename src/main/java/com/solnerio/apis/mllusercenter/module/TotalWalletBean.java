/*
 * Plain holder of three public strings: bonus, goldcoin and lecoin.
 */
package com.solnerio.apis.mllusercenter.module;

import com.solnerio.apis.BaseBean;

public class TotalWalletBean extends BaseBean {
    public String bonus;
    public String goldcoin;
    public String lecoin;
}
