/*
 * Scans the reply headers of the ECS_ID request for a Set-Cookie element named ECS_ID, stores its
 * value keyed by device ID, and reports to the callback. Success sends a response with code 1.
 * Every other path, including transport failure, goes through EcsIdFetcher.notifyFailure with code
 * 0. Both outcomes arrive via callback.onSuccess, so the code field is the only signal the caller
 * gets.
 */
package com.solnerio.apis;

import android.content.Context;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.DeviceInfoUtils;
import com.solnerio.utils.HttpUtils;
import com.solnerio.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.message.BufferedHeader;

class EcsIdResponseHandler extends TextHttpResponseHandler {

    final EcsIdFetcher fetcher;
    final Context context;
    final HttpCallBack callback;

    EcsIdResponseHandler(EcsIdFetcher fetcher, Context context, HttpCallBack callback) {
        this.fetcher = fetcher;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {

        if (headers.length > 0) {
            List<BufferedHeader> cookieHeaders = new ArrayList<BufferedHeader>();

            // Every header is cast to BufferedHeader and logged. Only those whose name equals
            // Set-Cookie exactly, with case-sensitive matching, are kept.
            for (Header header : headers) {
                BufferedHeader bufferHeader = (BufferedHeader) header;
                Logger.logVerbose("cookie header", bufferHeader.toString());
                if ("Set-Cookie".equals(bufferHeader.getName())) {
                    cookieHeaders.add(bufferHeader);
                }
            }

            if (cookieHeaders.size() > 0) {
                HeaderElement ecsIdElement = null;

                // find ECS_ID value
                for (BufferedHeader header : cookieHeaders) {
                    HeaderElement[] elements = header.getElements();

                    if (elements.length > 0) {
                        for (HeaderElement element : elements) {
                            if ("ECS_ID".equals(element.getName())) {
	                            ecsIdElement = element;
	                            break;
                            }
                        }
                    }

                    if (ecsIdElement != null) {
                        break;
                    }
                }

                if (ecsIdElement != null) {
                    // save cookie to data store
	                HttpUtils.saveCookie(context,DeviceInfoUtils.getDeviceId2(context), ecsIdElement.getValue());

                    ResponseBean response = new ResponseBean();
                    response.code = 1;
                    response.errorMsg = "成功";
                    callback.onSuccess(response);
                } else {
                    EcsIdFetcher.notifyFailure(callback);
                }
            } else {
                EcsIdFetcher.notifyFailure(callback);
            }
        } else {
            EcsIdFetcher.notifyFailure(callback);
        }
    }

    /**
     * Network or HTTP errors give the same code-0 reply as a missing cookie. Their status and body
     * are not passed on.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
	    EcsIdFetcher.notifyFailure(callback);
    }
}
