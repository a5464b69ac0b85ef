package com.cs.csgamesdk.http.httplibrary;

/**
 * Raw-bytes response handler: loopj's android-async-http does the work.
 */
public abstract class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
}
