/*
 * Builds the user-center requests, each with a fresh ResponseBean and a dedicated handler that
 * fills it and calls back. Wallet, order-count and logout use HttpUtils.get with the user id
 * appended to the query string. Alias, sex, avatar and feedback post form fields through
 * HttpUtils.getClient(). The alias, wallet and order-count handlers set error fields themselves,
 * while the others share reportError.
 */
package com.solnerio.apis.mllusercenter;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.HttpUtils;

import org.apache.http.Header;

/**
 * 用户中心相关api接口
 */
public class UserCenterApi {

	public UserCenterApi() {
		super();
	}

	/**
	 * 获取钱包信息
	 */
	public void getWalletTotal(String userId, HttpCallBack callBack) {
		final ResponseBean bean = new ResponseBean();
		// This bean gets no flagId, unlike the other requests.
		HttpUtils.get("http://m.shop.example/user/?act=wallet&api=app&userId=" + userId, new WalletHandler(this,
				bean, callBack));
	}

	/**
	 * 获取订单信息
	 */
	public void getOrderCount(String flagId, String userId,
			HttpCallBack callBack) {

		final ResponseBean bean = new ResponseBean();
		bean.flagId = flagId;
		HttpUtils.get("http://m.shop.example/mob_api/app_order?api=app&func=getCount&userId=" + userId,
				new OrderInfoHandler(this, bean, callBack));
	}

	/**
	 * 修改别名
	 */
	public void updateAlias(String alias, String flagId, HttpCallBack callBack) {

		final ResponseBean bean = new ResponseBean();
		bean.flagId = flagId;
		RequestParams params = new RequestParams();
		params.put("alias", alias);
		// Posts to the same action as updateSexAndAlias but with only the alias field, and the
		// reply is answered by AliasHandler instead of SexHandler.
		HttpUtils.getClient().post("http://www.shop.example/solr_api/Order/personCenter.do?act=save_basic_info", params,
				new AliasHandler(this, bean, callBack));
	}

	/**
	 * 修改性别和别名
	 */
	public void updateSexAndAlias(String sex, String alias, String flagId,
			HttpCallBack callBack) {

		final ResponseBean bean = new ResponseBean();
		RequestParams params = new RequestParams();
		params.put("sex", sex);
		params.put("alias", alias);
		bean.flagId = flagId;
		HttpUtils.getClient().post("http://www.shop.example/solr_api/Order/personCenter.do?act=save_basic_info", params,
				new SexHandler(this, bean, callBack));

	}

	/**
	 * 上传头像
	 */
	public void uploadAvatar(String flagId, String pic1, String pic2,
			String pic3, HttpCallBack callBack) {
		final ResponseBean bean = new ResponseBean();
		bean.flagId = flagId;
		RequestParams params = new RequestParams();
		// The three picture arguments are sent as plain string form fields alongside retype.
		params.put("retype", "rejson");
		params.put("pic1", pic1);
		params.put("pic2", pic2);
		params.put("pic3", pic3);
		HttpUtils.getClient().post("http://zx.shop.example/user.html?act=changeAvatar", params,
				new AvatarHandler(this, bean, callBack));

	}

	/**
	 * 提交意见反馈
	 */
	public void sendFeedback(String username, String info, String flagId,
			HttpCallBack callBack) {
		final ResponseBean bean = new ResponseBean();
		bean.flagId = flagId;
		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("info", info);
		params.put("md", "feedback");
		HttpUtils.getClient().post("http://app.shop.example/plugins/fastpath/chatapp", params,
				new FeedbackHandler(this, bean, callBack));
	}

	/**
	 * 注销账户
	 */
	public void logout(String flagId, HttpCallBack callBack) {
		final ResponseBean bean = new ResponseBean();
		bean.flagId = flagId;
		// The reply is handled by LogoutHandler, which drops empty bodies without calling back.
		HttpUtils.get("http://www.shop.example/user/?act=logout", null, new LogoutHandler(this, bean,
				callBack));
	}

	final void reportError(ResponseBean bean, int code, Header[] headers,
			String msg, Throwable e, HttpCallBack callBack) {
		// Nothing happens unless both bean and callBack are present; code is always set, while
		// message, headers and throwable overwrite only when non-empty or non-null. Example:
		// reportError(bean, 500, null, "", null, cb) sets code to 500, leaves errorMsg, headers
		// and throwable as they were, then calls onError.
		if (bean != null && callBack != null) {
			bean.code = code;
			if (!TextUtils.isEmpty(msg)) {
				bean.errorMsg = msg;
			}
			if (headers != null) {
				bean.headers = headers;
			}
			if (e != null) {
				bean.throwable = e;
			}
			callBack.onError(bean);
		}
	}
}
