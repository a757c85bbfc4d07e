package com.solnerio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.List;

import org.apache.http.HeaderElement;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BufferedHeader;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * The app's one loopj client. Cookies saved from the session-id and login answers are kept in a
 * persistent store and go with every later request.
 */
public class HttpUtils {

	/**
	 * Each request runs in its own context over the client's shared one, which keeps the cookie
	 * store: httpclient puts a request's connection in its context, and requests that run at the
	 * same time must not read each other's, already released, connection.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient() {
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
			return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), uriRequest, contentType,
					responseHandler, context);
		}
	};
	/**
	 * Null until the first save. Until then hasCookie is false and no persistent store is set on
	 * the client.
	 */
	private static PersistentCookieStore cookieStore;

	public static AsyncHttpClient getClient() {
		return client;
	}

	public static void get(String url, AsyncHttpResponseHandler handler) {
		client.get(url, handler);
	}

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.get(url, params, handler);
	}

	/**
	 * Like request, this sends a GET with the params in the query string.
	 */
	public static void getWithParams(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.get(url, params, handler);
	}

	public static void request(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.get(url, params, handler);
	}

	private static PersistentCookieStore store(Context context) {
		if (cookieStore == null) {
			// The application context keeps the store alive past the calling activity. The store
			// is set on the client only once.
			cookieStore = new PersistentCookieStore(context.getApplicationContext());
			client.setCookieStore(cookieStore);
		}
		return cookieStore;
	}

	/** Saves the session id (ECS_ID) for the store's domain; the device id is not part of it. */
	public static void saveCookie(Context context, String deviceId, String ecsId) {
		BasicClientCookie cookie = new BasicClientCookie("ECS_ID", ecsId);
		// The leading dot makes the cookie go to every host under that domain.
		cookie.setDomain(".shop.example");
		cookie.setPath("/");
		store(context).addCookie(cookie);
	}

	/** Saves the cookies of Set-Cookie headers with their domain and path attributes. */
	public static void saveCookies(Context context, List<BufferedHeader> headers) {
		for (BufferedHeader header : headers) {
			for (HeaderElement element : header.getElements()) {
				BasicClientCookie cookie = new BasicClientCookie(element.getName(), element.getValue());
				// The app's hosts are all under .shop.example, the default when no domain is given.
				cookie.setDomain(".shop.example");
				cookie.setPath("/");
				// Only domain and path are copied. Other attributes such as expires are not, so
				// saved cookies carry no expiry date.
				for (NameValuePair pair : element.getParameters()) {
					if ("domain".equalsIgnoreCase(pair.getName())) {
						cookie.setDomain(pair.getValue());
					} else if ("path".equalsIgnoreCase(pair.getName())) {
						cookie.setPath(pair.getValue());
					}
				}
				store(context).addCookie(cookie);
			}
		}
	}

	public static boolean hasCookie() {
		// Cookies saved in an earlier run count only after a save has created the store in this
		// run.
		return cookieStore != null && !cookieStore.getCookies().isEmpty();
	}

	public static boolean isNetworkAvailable() {
		try {
			// Gets the running Application by reflection, so callers need no Context. Any
			// reflection failure counts as offline.
			Context app = (Context) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
			NetworkInfo info = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			// This checks for a connected network, not whether the internet can be reached through
			// it.
			return info != null && info.isConnected();
		} catch (Exception e) {
			return false;
		}
	}
}
