/*
 * Bridges loopj's byte-level callbacks to a DataCallback: the body is decoded to text and run
 * through the BaseParser, and the start, success, failure and finish events are forwarded as loopj
 * raises them. A parse error is reported as a failure that carries the raw text, so the callback's
 * onSuccess only ever receives parsed data.
 */
package com.cs.csgamesdk.http.httplibrary;

import com.cs.csgamesdk.http.parserinterface.BaseParser;
import com.cs.csgamesdk.http.work.DataCallback;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

/**
 * Turns the response text into T with the parser and hands it to the DataCallback.
 */
public class JAsyncHttpResponseHandler<T> extends AsyncHttpResponseHandler {

	private BaseParser<T> mParser;
	private DataCallback<T> mDataCallback;

	public JAsyncHttpResponseHandler(BaseParser<T> parser, DataCallback<T> dataCallback) {
		this.mParser = parser;
		this.mDataCallback = dataCallback;
	}

	/**
	 * Decodes with the handler's charset and falls back to the platform default if that name is
	 * unsupported; a null body stays null.
	 */
	private String text(byte[] responseBody) {
		if (responseBody == null) {
			return null;
		}
		try {
			return new String(responseBody, getCharset());
		} catch (UnsupportedEncodingException e) {
			return new String(responseBody);
		}
	}

	@Override
	public void onStart() {
		mDataCallback.onStart();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String text = text(responseBody);
		T data;
		try {
			data = mParser.parse(text);
		} catch (Exception e) {
			mDataCallback.onFailure(statusCode, headers, text, e);
			return;
		}
		mDataCallback.onSuccess(statusCode, headers, data);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// DataCallback takes an Exception, so any other Throwable is wrapped.
		Exception exception = error instanceof Exception ? (Exception) error : new Exception(error);
		mDataCallback.onFailure(statusCode, headers, text(responseBody), exception);
	}

	@Override
	public void onFinish() {
		mDataCallback.onFinish();
	}
}
