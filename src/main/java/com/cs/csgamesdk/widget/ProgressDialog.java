/*
 * A wait dialog without a title bar whose single text line can be changed while it is shown.
 */
package com.cs.csgamesdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.cs.csgamesdk.util.ResourceUtil;

/**
 * 网络请求时的等待框
 */
public class ProgressDialog extends Dialog {

	private TextView mTxtTitle;

	public ProgressDialog(Context context) {
		super(context);
		// Must come before setContentView; requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutId(context, "cs_dialog_progress"));
		// Outside taps don't dismiss it, but the back key still can.
		setCanceledOnTouchOutside(false);
		mTxtTitle = (TextView) findViewById(ResourceUtil.getId(context, "txt_progress_dialog"));
	}

	public void setProgressDialogTitle(String title) {
		mTxtTitle.setText(title);
	}
}
