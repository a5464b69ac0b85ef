/*
 * Runs the QQ login in a WebView and finishes as soon as a page load starts on an address holding
 * LOGIN_DONE. loginDone reads username and session_id from that address into a success
 * LoginResponse, saves the page cookie and a qq_login account, reports to the callback, closes
 * itself and shows the float menu.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

/**
 * QQ 登录网页；流程走到游戏服务器的登录完成地址时即登录成功
 */
public class QQLoginDialog extends BaseDialog {

	/** 登录完成地址带的参数，后面跟 username 和 session_id */
	private static final String LOGIN_DONE = "_qq_action=done";

	private String mUrl;
	private CSCallback<LoginResponse> mCallback;
	private WebView mWebView;

	public QQLoginDialog(Context context, String url, CSCallback<LoginResponse> callback) {
		super(context, 1.0f);
		this.mUrl = url;
		this.mCallback = callback;
	}

	/**
	 * For a done address ending in ?_qq_action=done&username=a&session_id=b, data gets username a
	 * and session id b; a missing parameter leaves its field null.
	 */
	private void loginDone(String url) {
		Uri uri = Uri.parse(url);
		LoginResponse data = new LoginResponse();
		data.setStatus(Constant.SUCCESS);
		data.setUsername(uri.getQueryParameter("username"));
		data.setSessionId(uri.getQueryParameter("session_id"));
		SharedPreferenceUtil.savePreference(getContext(), "qqCookie", CookieManager.getInstance().getCookie(url));
		// Saved with an empty password and the qq_login type, since no password is entered for
		// this kind of login.
		Account account = new Account(data.getUsername(), "");
		account.setType("qq_login");
		CommonUtil.saveAccount(account, Constant.LOGIN_FILE);
		if (mCallback != null) {
			mCallback.onSuccess(200, data);
		}
		dismiss();
		FloatMenuManager.getInstance().showFloatMenu(getContext());
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_dialog_qqlogin");
	}

	@Override
	protected void findViewById() {
		mWebView = (WebView) findViewById("wv_qqlogin");
	}

	@Override
	protected void setListener() {
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Checked when a page starts loading, so the done address is caught before its
				// page finishes.
				if (url.contains(LOGIN_DONE)) {
					loginDone(url);
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl(mUrl);
	}
}
