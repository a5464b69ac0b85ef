/*
 * Full-width dialog that shows the last account's user name and, after a delay, closes itself and
 * opens a LoginDialog set to log in automatically with that account. The cancel button stops the
 * pending auto-login and opens a LoginDialog for manual entry instead. Both paths pass on the same
 * CSCallback. setLastLoginAccount must come before show, since processLogic reads the account
 * while the dialog is created.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.util.ResourceUtil;

/**
 * 显示上次登录的帐号，稍后自动登录；取消则打开登录框
 */
public class AutoLoginDialog extends BaseDialog {

	/**
	 * Milliseconds before the auto-login runs.
	 */
	private static final long AUTO_LOGIN_DELAY = 2000;

	private TextView mTxtUserName;
	private Button mBtnCancel;
	private Account mLastLoginAccount;
	private CSCallback<LoginResponse> mCallback;
	/**
	 * Created on the constructing thread's looper, so the delayed run lands on that thread.
	 */
	private final Handler mHandler = new Handler();
	private final Runnable mAutoLogin = new Runnable() {
		@Override
		public void run() {
			dismiss();
			showLoginDialog(true);
		}
	};

	public AutoLoginDialog(Context context) {
		super(context, 1.0f);
	}

	public void setLastLoginAccount(Account lastLoginAccount) {
		this.mLastLoginAccount = lastLoginAccount;
	}

	public void setCallback(CSCallback<LoginResponse> callback) {
		this.mCallback = callback;
	}

	private void showLoginDialog(boolean isAutoLogin) {
		LoginDialog login = new LoginDialog(getContext());
		login.setIsAutoLogin(isAutoLogin);
		login.setCallback(mCallback);
		if (isAutoLogin) {
			login.setLastLoginAccount(mLastLoginAccount);
		}
		login.show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getContext(), "btn_autologin_cancel")) {
			// Removing the pending run first keeps a second LoginDialog from opening later.
			mHandler.removeCallbacks(mAutoLogin);
			dismiss();
			showLoginDialog(false);
		}
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_dialog_login_autologin");
	}

	@Override
	protected void findViewById() {
		mTxtUserName = (TextView) findViewById("txt_autologin_username");
		mBtnCancel = (Button) findViewById("btn_autologin_cancel");
	}

	@Override
	protected void setListener() {
		mBtnCancel.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		mTxtUserName.setText(mLastLoginAccount.getUserName());
		mHandler.postDelayed(mAutoLogin, AUTO_LOGIN_DELAY);
	}
}
