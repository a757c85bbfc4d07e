/*
 * Plain response holder with public error, message and avatar_url strings.
 */
package com.solnerio.apis.mllusercenter.module;

import com.solnerio.apis.BaseBean;

public class MessageImgBean extends BaseBean {
    public String error;
    public String message;
    public String avatar_url;

}
