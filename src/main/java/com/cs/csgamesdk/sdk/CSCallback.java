/*
 * Result listener handed to dialogs such as LoginDialog; onSuccess carries a status code and data,
 * while onFailure carries no details.
 */
package com.cs.csgamesdk.sdk;

public interface CSCallback<T> {
	void onSuccess(int statusCode, T data);

	void onFailure();
}
