package com.cs.csgamesdk.http.httplibrary;

/**
 * Request parameters (loopj's android-async-http); the query text is public for the SDK's logs.
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

	@Override
	public String getParamString() {
		return super.getParamString();
	}
}
