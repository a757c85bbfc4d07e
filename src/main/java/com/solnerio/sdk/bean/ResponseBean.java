package com.solnerio.sdk.bean;

import org.apache.http.Header;

/**
 * One answer handed to an HttpCallBack: the caller's flagId tells requests apart, data holds the
 * parsed bean, isFromCache is 1 when data came from the cache.
 */
public class ResponseBean {
	public String flagId;
	public int code;
	public Object data;
	public String errorMsg;
	public Header[] headers;
	/**
	 * 0 unless set, so an unset bean reads as not from cache.
	 */
	public int isFromCache;
	public Throwable throwable;

	@Override
	public String toString() {
		// headers and throwable are left out of the text; data prints through its own toString.
		return "ResponseBean{flagId=" + flagId + ", code=" + code + ", isFromCache=" + isFromCache
				+ ", errorMsg=" + errorMsg + ", data=" + data + "}";
	}
}
