/*
 * Lets the logged-in user set a new password. processLogic shows the name of the last account in
 * LOGIN_FILE, and the modify button checks the two entries locally, posts them to the server and,
 * on a success status, rewrites the saved password in both account files and broadcasts the change
 * inside the app. The back image only dismisses the dialog.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.http.httplibrary.RequestParams;
import com.cs.csgamesdk.http.progress.DefaultHttpProgress;
import com.cs.csgamesdk.http.response.Response;
import com.cs.csgamesdk.http.work.JHttpClient;
import com.cs.csgamesdk.http.work.ProgressDataCallback;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.ResourceUtil;

import org.apache.http.Header;

/**
 * 修改当前登录帐号的密码
 */
public class ModifyPasswordDialog extends BaseDialog {

	private TextView mTxtUserName;
	private EditText mEtNewPassword;
	private EditText mEtRepeatPassword;
	private Button mBtnModify;
	private ImageView mImgBack;
	/**
	 * Taken from the last LOGIN_FILE account in processLogic; stays null if no account is saved.
	 */
	private String mUserName;

	public ModifyPasswordDialog(Context context) {
		super(context, true);
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name on each click, so the layout must use exactly these id names.
		if (v.getId() == ResourceUtil.getId(getContext(), "btn_modifypwd_modify")) {
			modifyPassword();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "img_modifypwd_back")) {
			dismiss();
		}
	}

	private void modifyPassword() {
		// Both entries are trimmed, so leading or trailing spaces never reach the server or the
		// saved accounts.
		final String password = mEtNewPassword.getText().toString().trim();
		String repeat = mEtRepeatPassword.getText().toString().trim();
		// Format is checked before the match, so a short entry such as "12" shows the length
		// message even while the repeat field is still empty.
		if (!CommonUtil.isPasswordCorrect(password)) {
			CommonUtil.showMessage(getContext(), "密码6-20位字母 数字 下划线");
			return;
		}
		if (!password.equals(repeat)) {
			CommonUtil.showMessage(getContext(), "两次输入的密码不一致");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("do", "modify_password");
		params.put("password", password);
		params.put("password2", repeat);
		JHttpClient.post(getContext(), Constant.MODIFY_PASSWORD, params, Response.class,
				new ProgressDataCallback<Response>(new DefaultHttpProgress(getContext(), "正在修改密码...")) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, Response data) {
						if (Constant.SUCCESS.equals(data.getStatus())) {
							// Both the current-login file and the history file get the new
							// password, so later automatic logins and the history list keep
							// working.
							CommonUtil.updateLoginAccount(mUserName, password, Constant.LOGIN_FILE);
							CommonUtil.updateLoginAccount(mUserName, password, Constant.LOGIN_HISTORY_FILE);
							Intent intent = new Intent(Constant.MODIFY_PASSWORD_RECEIVER);
							// setPackage limits delivery of the broadcast to receivers inside this
							// app.
							intent.setPackage(getContext().getPackageName());
							intent.putExtra("userName", mUserName);
							intent.putExtra("password", password);
							getContext().sendBroadcast(intent);
							dismiss();
						}
						// Runs on every response, so the server's message is shown for failures
						// too, while the dialog stays open for another try.
						CommonUtil.showMessage(getContext(), data.getMsg());
					}
				});
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_dialog_modifypwd");
	}

	@Override
	protected void findViewById() {
		mTxtUserName = (TextView) findViewById("txt_modifypwd_username");
		mEtNewPassword = (EditText) findViewById("et_modifypwd_newpassword");
		mEtRepeatPassword = (EditText) findViewById("et_modifypwd_repeatpassword");
		mBtnModify = (Button) findViewById("btn_modifypwd_modify");
		mImgBack = (ImageView) findViewById("img_modifypwd_back");
	}

	@Override
	protected void setListener() {
		mBtnModify.setOnClickListener(this);
		mImgBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		Account account = CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE);
		if (account != null) {
			mUserName = account.getUserName();
			mTxtUserName.setText(mUserName);
		}
	}
}
