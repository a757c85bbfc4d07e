/*
 * Plain response holder with two public strings, error and msg.
 */
package com.solnerio.apis.mllusercenter.module;

import com.solnerio.apis.BaseBean;

public class MesssageBean extends BaseBean {
    public String error;
    public String msg;

}
