/*
 * Shows the payment page in a WebView: the request parameters given to the constructor are
 * appended to the JQ_YIBAO_PAY address as a query string and loaded in processLogic, with scripts
 * enabled. The close text dismisses the dialog.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cs.csgamesdk.http.httplibrary.RequestParams;
import com.cs.csgamesdk.http.work.JHttpClient;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.ResourceUtil;

/**
 * 充值网页
 */
public class PayDialog extends BaseDialog {

	private RequestParams mParams;
	private WebView mWebView;
	private TextView mTxtClose;

	public PayDialog(Context context, RequestParams params) {
		super(context, 1.0f);
		this.mParams = params;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getContext(), "txt_pay_close")) {
			dismiss();
		}
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_yibaopay_dialog");
	}

	@Override
	protected void findViewById() {
		mWebView = (WebView) findViewById("jq_yibaopay_webview");
		mTxtClose = (TextView) findViewById("txt_pay_close");
	}

	@Override
	protected void setListener() {
		mTxtClose.setOnClickListener(this);
		// A plain WebViewClient keeps redirects and link taps inside this WebView instead of
		// handing them to a browser.
		mWebView.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void processLogic() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl(JHttpClient.getUrlWithQueryString(Constant.JQ_YIBAO_PAY, mParams));
	}
}
