/*
 * Wraps one UserCenterApi, created per client, for the user-centre screens. Each method passes its
 * arguments in the same order to a single API method and returns at once, with the result arriving
 * through the HttpCallBack under the given flagId. The method names do not match the API calls
 * they make, so the call inside each method is what defines it.
 */
package com.solnerio.contentprovider.mllusercinter;

import android.content.Context;

import com.solnerio.apis.mllusercenter.UserCenterApi;
import com.solnerio.sdk.intercallback.HttpCallBack;

/**
 * Facade of UserCenterApi for the user-centre screens; each call hands on to the API method whose
 * URL and arguments fit.
 */
public class UserCenterClient {

	private final UserCenterApi userCenterApi;

	/**
	 * The context argument is not stored; the API object is created without it.
	 */
	public UserCenterClient(Context context) {
		userCenterApi = new UserCenterApi();
	}

	/**
	 * 注销账户
	 */
	public void getInfo(String flagId, HttpCallBack callBack) {
		userCenterApi.logout(flagId, callBack);
	}

	/**
	 * 提交意见反馈
	 */
	public void loginWithCode(String username, String info, String flagId, HttpCallBack callBack) {
		// username, info and flagId go unchanged to sendFeedback.
		userCenterApi.sendFeedback(username, info, flagId, callBack);
	}

	/**
	 * 上传头像
	 */
	public void registerFull(String flagId, String pic1, String pic2, String pic3, HttpCallBack callBack) {
		// The three picture arguments are forwarded in order as pic1, pic2 and pic3.
		userCenterApi.uploadAvatar(flagId, pic1, pic2, pic3, callBack);
	}

	/**
	 * 获取钱包信息
	 */
	public void getDetail(String userId, HttpCallBack callBack) {
		userCenterApi.getWalletTotal(userId, callBack);
	}

	/**
	 * 获取订单信息
	 */
	public void register(String flagId, String userId, HttpCallBack callBack) {
		// The argument order is flagId, then userId, unlike getDetail, which takes only userId.
		userCenterApi.getOrderCount(flagId, userId, callBack);
	}

	/**
	 * 修改性别和别名
	 */
	public void registerWithCode(String sex, String alias, String flagId, HttpCallBack callBack) {
		userCenterApi.updateSexAndAlias(sex, alias, flagId, callBack);
	}

	/**
	 * 修改别名
	 */
	public void updateUserInfo(String alias, String flagId, HttpCallBack callBack) {
		userCenterApi.updateAlias(alias, flagId, callBack);
	}
}
