/*
 * Gson target for both the captcha-send and login replies; its public fields are filled by the
 * application's Gson from the reply text.
 */
package com.solnerio.apis.mlllogin.bean;

import com.solnerio.apis.BaseBean;

/**
 * 验证码及登录结果
 * 
 */
public class SecurityCodeBean extends BaseBean {
	public String msg;
	public String error;
	public String user_id;
	public String userName;
	public String mobile_phone;
	public String sex;
	public String alias;
	public String avatar;
	public String token;
	public int logout;

	public SecurityCodeBean() {
	}
}
