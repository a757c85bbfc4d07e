/*
 * Simple result holder with error and msg Strings and an int num.
 */
package com.solnerio.apis.mllcollect.bean;

import com.solnerio.apis.BaseBean;

public class MessageBean extends BaseBean{

    public String error;
    public int num;
    public String msg;

}
