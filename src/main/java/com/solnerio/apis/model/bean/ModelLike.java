/*
 * Parsed body of the like reply: error and msg strings with a one-line toString.
 */
package com.solnerio.apis.model.bean;

import com.solnerio.apis.BaseBean;

public class ModelLike extends BaseBean {
    public String error;
    public String msg;

    @Override
    public String toString() {
        return "ModelLike [error=" + error + ", msg=" + msg + "]";
    }

}
