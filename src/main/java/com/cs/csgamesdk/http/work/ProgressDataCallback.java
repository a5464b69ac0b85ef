/*
 * DataCallback that shows the HttpProgress from onStart and dismisses it in onFinish, so it stays
 * up for the whole request whatever the outcome.
 */
package com.cs.csgamesdk.http.work;

import android.util.Log;

import com.cs.csgamesdk.http.progress.HttpProgress;

import org.apache.http.Header;

/**
 * Shows the progress while the request runs; callers handle onSuccess only.
 */
public abstract class ProgressDataCallback<T> implements DataCallback<T> {

	private HttpProgress mProgress;

	public ProgressDataCallback(HttpProgress progress) {
		this.mProgress = progress;
	}

	@Override
	public void onStart() {
		mProgress.show();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Exception exception) {
		// Failures are only logged; the user sees nothing beyond the progress closing.
		Log.e("ProgressDataCallback", "request failed (" + statusCode + "): " + exception);
	}

	@Override
	public void onFinish() {
		mProgress.dismiss();
	}
}
