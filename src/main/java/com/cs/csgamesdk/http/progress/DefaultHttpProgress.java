/*
 * Shows and hides a ProgressDialog with a fixed title around an HTTP request, through the
 * HttpProgress show and dismiss calls.
 */
package com.cs.csgamesdk.http.progress;

import android.content.Context;

import com.cs.csgamesdk.widget.ProgressDialog;

public class DefaultHttpProgress implements HttpProgress {

	private ProgressDialog mProgressDialog;

	private String mTitle;

	public DefaultHttpProgress(Context context,String title) {
		mProgressDialog = new ProgressDialog(context);
		mTitle = title;
	}

	/**
	 * Resolves the string resource once, at construction, and keeps the resulting text.
	 */
	public DefaultHttpProgress(Context context, int titleId) {
		this(context, context.getString(titleId));
	}

	@Override
	public void show() {
		if (null != mProgressDialog) {
			mProgressDialog.show();
			mProgressDialog.setProgressDialogTitle(mTitle);
		}

	}

	@Override
	public void dismiss() {
		if (null != mProgressDialog) {
			// Dismisses only a visible dialog, so calling dismiss twice or before show does
			// nothing.
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}

	}

}
