/*
 * Routes the SDK's HTTP calls through one static AsyncHttpClient, so cookies and headers set here
 * apply to all later requests from any caller. The get and post overloads that take a Context go
 * through getServerData. It checks the parser and the connection, then wraps the parser and
 * callback in a JAsyncHttpResponseHandler. The Class overloads first build a FastJsonParser for
 * the target type. The raw get takes a plain response handler and skips those checks.
 */
package com.cs.csgamesdk.http.work;

import android.content.Context;
import android.widget.Toast;

import com.cs.csgamesdk.http.httplibrary.AsyncHttpClient;
import com.cs.csgamesdk.http.httplibrary.AsyncHttpResponseHandler;
import com.cs.csgamesdk.http.httplibrary.JAsyncHttpResponseHandler;
import com.cs.csgamesdk.http.httplibrary.RequestParams;
import com.cs.csgamesdk.http.parserinterface.BaseParser;
import com.cs.csgamesdk.http.utils.NetWorkUtil;

import org.apache.http.client.CookieStore;

public class JHttpClient {

	public static final String GET = "get";
	public static final String POST = "post";

	public static final Long NOT_EXPIRED = Long.MAX_VALUE;

	/**
	 * Shared by all callers and never replaced, so setCookieStore and addHeader change the state
	 * used by every request made afterwards.
	 */
	private static AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

	private static void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		mAsyncHttpClient.post(url, params, responseHandler);
	}

	public static void get(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		mAsyncHttpClient.get(url, params, responseHandler);
	}

	public static void setCookieStore(CookieStore cookieStore) {
		mAsyncHttpClient.setCookieStore(cookieStore);
	}

	public static void addHeader(String key, String value) {
		mAsyncHttpClient.addHeader(key, value);
	}

	public static String getUrlWithQueryString(String url,
			RequestParams params) {
		return AsyncHttpClient.getUrlWithQueryString(true, url, params);
	}

	private static <T> void getServerData(Context context, String UrlString,
			RequestParams params, BaseParser<T> parser, String method,
			DataCallback<T> dataCallback) {
		if (null == parser) {
			throw new RuntimeException(
					"BaseParse equals to null ,Please send a data parser");
		}
		// When offline only a toast is shown and dataCallback gets no call at all, not even
		// onStart or onFailure, so a caller can't count on a callback arriving.
		if (!NetWorkUtil.isConnected(context)) {
			Toast.makeText(context, "Network is not available",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Only the exact strings get and post send a request. Any other method value, including
		// null, returns with no request and no callback.
		if (null != method && method.equals(GET)) {
			get(UrlString, params, new JAsyncHttpResponseHandler(parser,
					dataCallback));
		} else if (null != method && method.equals(POST)) {
			post(UrlString, params, new JAsyncHttpResponseHandler(parser,
					dataCallback));
		}
	}

	public static <T> void post(Context context, String UrlString,
			RequestParams params, BaseParser<T> parser,
			DataCallback<T> dataCallback) {
		getServerData(context, UrlString, params, parser, POST, dataCallback);
	}

	public static <T> void get(Context context, String UrlString,
			RequestParams params, BaseParser<T> parser,
			DataCallback<T> dataCallback) {
		getServerData(context, UrlString, params, parser, GET, dataCallback);
	}

	public static <T> void post(Context context, String UrlString,
			RequestParams params, Class<T> clazz, DataCallback<T> dataCallback) {
		getServerData(context, UrlString, params, new FastJsonParser<T>(clazz),
				POST, dataCallback);
	}

	public static <T> void get(Context context, String UrlString,
			RequestParams params, Class<T> clazz, DataCallback<T> dataCallback) {
		getServerData(context, UrlString, params, new FastJsonParser<T>(clazz),
				GET, dataCallback);
	}

}
