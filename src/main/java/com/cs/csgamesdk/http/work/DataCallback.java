/*
 * Per-request listener: onStart, then onSuccess with parsed data or onFailure with the decoded
 * body and error, then onFinish.
 */
package com.cs.csgamesdk.http.work;

import org.apache.http.Header;

public interface DataCallback<T> {
	void onStart();

	void onSuccess(int statusCode, Header[] headers, T data);

	void onFailure(int statusCode, Header[] headers, String responseString, Exception exception);

	void onFinish();
}
