/*
 * Routes a scanned QR code string to one of three actions. A share link carrying a param= JSON
 * payload, or a goods-page link, opens WebActivity on that goods page. Any other text is treated
 * as a phone number and searched as a chat service, unless it matches the logged-in user's own
 * number. The constructor registers room and service observers with ChatManager, and paths that
 * finish a scan remove them again; the observers, callbacks and handler all reach back into this
 * object's fields. handleScanResultForResult starts the page for result code 291 and returns the
 * goods id, while handleScanQuick only shows goods links as text.
 */
package com.solnerio.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.meilele.core.ChatManager;
import com.meilele.core.listener.ChatRoomObserver;
import com.meilele.core.listener.ChatServiceObserver;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.database.LocalDatabase;
import com.solnerio.ui.WebActivity;
import com.solnerio.views.AlertDialogBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理二维码扫描结果
 *
 */
public class ShareScanHandler {

	/**
	 * 打印示例链接中 param= 之后的参数
	 */
    public static void printSampleParam(String[]args){
        String line = "http://mdev.homestore.example/page/downapp/#param={aa:\"vv\",p:{goods_id:123456,befavor:1}}";
        // Example run: the text after the first param= is {aa:"vv",p:{goods_id:123456,befavor:1}},
        // which is the payload shape the share-link branch parses.
        String paramString = line.substring("param=".length() + line.indexOf("param="), line.length());
        System.out.println(paramString);
    }
	// 异步handler
	final Handler handler = new ScanMessageHandler(this);
	final Activity activity;

	// 注册异步的监听
	ChatRoomObserver roomListener = null;
	ChatServiceObserver serviceListener = null;

	/**
	 * 构造函数
	 *
	 * @param activity 宿主页面
	 */
	public ShareScanHandler(Activity activity) {
		this.activity = activity;
		if (roomListener == null) {
			roomListener = new ChatRoomListener(this, activity);
		}

		if (serviceListener == null) {
			serviceListener = new ChatServiceListener(this);
		}

		// The observers stay active until one of the paths below, or one of the listeners, removes
		// them.
		ChatManager.getInstance().addRoomObserver(roomListener);
		ChatManager.getInstance().addServiceObserver(serviceListener);
	}

	/**
	 * 处理扫描的结果
	 *
	 * @param result 结果
	 */
	public void handleScanResult(String result) {
		if (!TextUtils.isEmpty(result)) {
			// Share-link branch: all three markers must appear in the text; everything after the
			// first param= is URL-decoded and then parsed as JSON.
			if (result.contains("/page/downapp/") && result.contains("param=")
					&& result.contains("goods_id")) {
				unregisterListeners();
				int start = result.indexOf("param=");
				String param = result.substring("param=".length() + start, result.length());
				try {
					// If decoding fails, the raw text is kept and parsing still goes ahead.
					param = URLDecoder.decode(param, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				try {
					// A payload that is not valid JSON, or that lacks p or goods_id, ends with no
					// page and no toast; the observers have already been removed by then.
					JSONObject json = new JSONObject(param);
					if(json.has("p")){
						JSONObject params = json.getJSONObject("p");
						if(params.has("goods_id") && params.get("goods_id") != null){
							Intent intent = new Intent(activity, WebActivity.class);
							intent.putExtra("goodsId", params.getString("goods_id"));
							intent.putExtra("urlKey", "http://m.homestore.example/category-chuang/goods-"
									+ params.getString("goods_id") + ".html");
							// The favourite flag is taken from the whole scanned text or from
							// the parsed JSON.
							if (result.contains("befavor=1") || "1".equals(params.optString("befavor"))) {
								// With the sample payload, optString turns the number 1 into the
								// text "1", so needCollect is set.
								intent.putExtra("needCollect", "1");
							}
							activity.startActivity(intent);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (result.contains("homestore") && result.contains("goods-")) {
				unregisterListeners();
				String[] list = result.split(".html")[0].split("/");
				String[] parts = list[list.length - 1].split("-");
				// A last segment with no dash cannot supply an id, so the code is rejected with a
				// toast.
				if (parts.length < 2) {
					ToastUtils.show(activity, "无效二维码!");
					return;
				}
				String goodId = parts[1];
				Intent intent = new Intent(activity, WebActivity.class);
				// This branch always sets the collect flag, whereas the share-link branch sets it
				// only when befavor is 1.
				intent.putExtra("needCollect", "1");
				intent.putExtra("goodsId", goodId);
				intent.putExtra("urlKey", "http://m.homestore.example/category-chuang/goods-"
						+ goodId + ".html");
				activity.startActivity(intent);
			} else {
				// 查询该手机是否为自己
				SecurityCodeBean userInfo = LocalDatabase.getInstance().getUser();
				// With no stored user the text is always searched; a matching own number is
				// refused with a toast.
				if (userInfo == null || !TextUtils.equals(result, userInfo.mobile_phone)) {
					// The search runs asynchronously and ScanServiceCallback handles its result;
					// the observers stay registered while it runs.
					ChatManager.getInstance().searchService(result, new ScanServiceCallback(this, userInfo, result));
				} else {
					unregisterListeners();
					ToastUtils.show(activity, "不能添加自己为好友");
				}
			}
		} else {
			ToastUtils.show(activity, "无效二维码!");
		}
	}

	/**
	 * 处理扫描的结果
	 *
	 * @param result 结果
	 */
	public String handleScanResultForResult(String result) {
		// Uses the same routing as handleScanResult, but goods pages are started for result code
		// 291 and the goods id is returned. Every other outcome, including a JSON failure, an
		// invalid code or a phone search, returns null.
		if (!TextUtils.isEmpty(result)) {
			if (result.contains("/page/downapp/") && result.contains("param=")
					&& result.contains("goods_id")) {
				unregisterListeners();
				int start = result.indexOf("param=");
				String param = result.substring("param=".length() + start, result.length());
				try {
					param = URLDecoder.decode(param, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				try {
					JSONObject json = new JSONObject(param);
					if(json.has("p")){
						JSONObject params = json.getJSONObject("p");
						if(params.has("goods_id") && params.get("goods_id") != null){
							Intent intent = new Intent(activity, WebActivity.class);
							intent.putExtra("goodsId", params.getString("goods_id"));
							intent.putExtra("urlKey", "http://m.homestore.example/category-chuang/goods-"
									+ params.getString("goods_id") + ".html");
							if (result.contains("befavor=1") || "1".equals(params.optString("befavor"))) {
								intent.putExtra("needCollect", "1");
							}
							// The caller's onActivityResult receives request code 291 when
							// WebActivity returns.
							activity.startActivityForResult(intent, 291);
							String goodId = params.getString("goods_id");
							return goodId;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (result.contains("homestore") && result.contains("goods-")) {
				unregisterListeners();
				String[] list = result.split(".html")[0].split("/");
				String[] parts = list[list.length - 1].split("-");
				if (parts.length < 2) {
					ToastUtils.show(activity, "无效二维码!");
					return null;
				}
				String goodId = parts[1];
				Intent intent = new Intent(activity, WebActivity.class);
				intent.putExtra("goodsId", goodId);
				intent.putExtra("needCollect", "1");
				intent.putExtra("urlKey", "http://m.homestore.example/category-chuang/goods-"
						+ goodId + ".html");
				activity.startActivityForResult(intent, 291);
				return goodId;
			} else {
				// 查询该手机是否为自己
				SecurityCodeBean userInfo = LocalDatabase.getInstance().getUser();
				if (userInfo != null && TextUtils.equals(result, userInfo.mobile_phone)) {
					ToastUtils.show(activity, "不能添加自己为好友");
					unregisterListeners();
				} else {
					ChatManager.getInstance().searchService(result, new ScanResultServiceCallback(this, userInfo, result));
				}
			}
		} else {
			ToastUtils.show(activity, "无效二维码!");
		}
		return null;
	}

	/**
	 * 处理扫描的结果
	 *
	 * @param result 结果
	 */
	public void handleScanQuick(String result) {
		// Quick variant: goods links are not opened, only shown in a dialog by showScannedText,
		// which also removes the observers. Phone numbers are still searched unless they are the
		// user's own.
		if (!TextUtils.isEmpty(result)) {
			if (result.contains("/page/downapp/") && result.contains("param=")
					&& result.contains("goods_id")) {
				showScannedText(result);
			} else if (result.contains("homestore") && result.contains("goods-")) {
				showScannedText(result);
			} else {
				// 查询该手机是否为自己
				SecurityCodeBean userInfo = LocalDatabase.getInstance().getUser();
				if (userInfo != null && TextUtils.equals(result, userInfo.mobile_phone)) {
					ToastUtils.show(activity, "不能添加自己为好友");
					unregisterListeners();
				} else {
					ChatManager.getInstance().searchService(result, new QuickScanServiceCallback(this, result));
				}
			}
		} else {
			ToastUtils.show(activity, "无效二维码!");
		}
	}

	/**
	 * 后台异步加载
	 *
	 * @param phone 手机号
	 */
	final void addFriendInBackground(final String phone) {
		(new Thread(new AddFriendTask(this, phone))).start();
	}

	/**
	 * Removes the observer instances added in the constructor, so that ChatManager stops calling
	 * back into this handler.
	 */
	private void unregisterListeners() {
		ChatManager.getInstance().removeRoomObserver(roomListener);
		ChatManager.getInstance().removeServiceObserver(serviceListener);
	}

	/**
	 * Removes both observers and shows the text in a dialog, padded with a newline on each side.
	 * The retry tasks and handleScanQuick use it.
	 */
	final void showScannedText(String text) {
		ChatManager.getInstance().removeRoomObserver(roomListener);
		ChatManager.getInstance().removeServiceObserver(serviceListener);
		new AlertDialogBuilder(activity).
				create().
				setMessage("\n" + text + "\n")
				.show();
	}

}
