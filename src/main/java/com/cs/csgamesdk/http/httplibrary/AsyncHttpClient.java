package com.cs.csgamesdk.http.httplibrary;

/**
 * The SDK's HTTP client: loopj's android-async-http does the work.
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {
}
