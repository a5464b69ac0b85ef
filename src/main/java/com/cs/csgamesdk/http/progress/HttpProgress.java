/*
 * Progress indicator that ProgressDataCallback shows when a request starts and dismisses when it
 * finishes.
 */
package com.cs.csgamesdk.http.progress;

public interface HttpProgress {
	void show();

	void dismiss();
}
