/*
 * Request parameters for a named service call, all strings, plus one nested Param holding a single
 * value.
 */
package com.solnerio.apis.mllhome.bean;

import com.solnerio.apis.BaseBean;

public class HotRquestParameteBean extends BaseBean {
    public String serviceName;
    public String format;
    public String needAll;
  public Param  param;

    public static class Param   {
        public String value;

    }
}
