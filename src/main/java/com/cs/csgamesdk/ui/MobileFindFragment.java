/*
 * The submit button runs an email password recovery. It reads the user name and the text of the
 * validate-code field as an email address, and it posts a "getpass_email" request. The fragment
 * also contains a phone flow. getValidateCode checks the user name and asks for the bound phone,
 * and on success it chains to sendValidateCodeToPhone. modifyPassword posts a new password and, on
 * success, updates the saved login, broadcasts the new credentials and closes the activity. The
 * user name may arrive as the "userName" argument and pre-fills its field.
 */
package com.cs.csgamesdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cs.csgamesdk.http.httplibrary.RequestParams;
import com.cs.csgamesdk.http.progress.DefaultHttpProgress;
import com.cs.csgamesdk.http.response.BindPhoneNumberResponse;
import com.cs.csgamesdk.http.response.Response;
import com.cs.csgamesdk.http.work.JHttpClient;
import com.cs.csgamesdk.http.work.ProgressDataCallback;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.L;
import com.cs.csgamesdk.util.ResourceUtil;

import org.apache.http.Header;

public class MobileFindFragment extends BaseFragment {
	private EditText mEtUserName;
	/**
	 * Set from the "userName" argument and overwritten by getValidateCode. modifyPassword stores
	 * this value with the new password.
	 */
	private String mUserName;
	private EditText mEtValidateCode;
	private Button mBtnValidateCode;
	private EditText mEtNewPassword;
	private Button mBtnSubmit;
	
	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getActivity(), "btn_mobilefindpwd_submit")) {
			submit();
		}
	}
	
	private void getValidateCode() {
		// The name is trimmed before validation. A name that fails CommonUtil.isUserNameCorrect
		// sends no request and only shows the format hint.
		mUserName = mEtUserName.getText().toString().trim();
		boolean isUserNameCorrect = CommonUtil.isUserNameCorrect(mUserName);
		if (isUserNameCorrect) {
			RequestParams params = new RequestParams();
			params.put("do", "cellphone");
			params.put("step", "2");
			params.put("username", mUserName);
			params.put("return_json", "1");
			params.put("no_code", "1");
			JHttpClient.post(getActivity(), "http://www.gamesite.example/getpass.php", params, BindPhoneNumberResponse.class, new ProgressDataCallback<BindPhoneNumberResponse>(new DefaultHttpProgress(getActivity(), "正在获取绑定的手机号码..")) {
				@Override
				public void onSuccess(int statusCode, Header[] headers, BindPhoneNumberResponse data) {
					L.e("status", data.getStatus());
					//0-成功
					if (data.getStatus().equals(Constant.SUCCESS)) {
						sendValidateCodeToPhone();
					} else {
						CommonUtil.showMessage(getActivity(), "没有绑定手机号");
					}
				}
			});
			// Logs the full request URL with its parameters right after the post is queued, before
			// any response arrives.
			L.e("找回密码", "http://www.gamesite.example/getpass.php" + "?" + params.getParamString());
		} else {
			CommonUtil.showMessage(getActivity(), "用户名4-20位字母 数字 下划线");
		}
	}
	
	private void sendValidateCodeToPhone() {
		// This request carries only the "do", "step" and "return_json" fields. Its callback shows
		// whatever message the server returns, whether the status is success or not.
		RequestParams params = new RequestParams();
		params.put("do", "cellphone");
		params.put("step", "3");
		params.put("return_json", "1");
		JHttpClient.post(getActivity(), "http://www.gamesite.example/getpass.php", params, Response.class, new ProgressDataCallback<Response>(new DefaultHttpProgress(getActivity(), "正在下发验证码...")) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, Response data) {
				L.e("获取验证码返回码", data.getStatus());
				CommonUtil.showMessage(getActivity(), data.getMsg());
			}
		});
	}
	
	private void modifyPassword() {
		String password = mEtNewPassword.getText().toString().trim();
		// The trimmed password is checked first. The same value is sent as both "password" and
		// "password2".
		boolean isPasswordCorrect = CommonUtil.isPasswordCorrect(password);
		if (!isPasswordCorrect) {
			CommonUtil.showMessage(getActivity(), "密码6-20位字母 数字 下划线");
		} else {
			RequestParams params = new RequestParams();
			params.put("do", "cellphone");
			params.put("step", "6");
			params.put("password", password);
			params.put("password2", password);
			params.put("return_json", "1");
			JHttpClient.post(getActivity(), "http://www.gamesite.example/getpass.php", params, Response.class, new ProgressDataCallback<Response>(new DefaultHttpProgress(getActivity(), "正在下发验证码...")) {
				@Override
				public void onSuccess(int statusCode, Header[] headers, Response data) {
					if (data.getStatus().equals(Constant.SUCCESS)) {
						// On success, the saved account file is updated and a broadcast carrying
						// the user name and password is sent. setPackage limits that broadcast to
						// this app. The activity then finishes, and the server message is shown in
						// every case.
						CommonUtil.updateLoginAccount(mUserName, password, Constant.LOGIN_FILE);
						Intent modifyreceiver = new Intent(Constant.MODIFY_PASSWORD_RECEIVER);
						modifyreceiver.setPackage(getActivity().getPackageName());
						modifyreceiver.putExtra("userName", mUserName);
						modifyreceiver.putExtra("password", password);
						getActivity().sendBroadcast(modifyreceiver);
						getActivity().finish();	
					}
					CommonUtil.showMessage(getActivity(), data.getMsg());
				}
			});
		}
	}
	
	private void submit() {
		String userName = mEtUserName.getText().toString().trim();
		String email = mEtValidateCode.getText().toString().trim();
		// Only the email is checked for emptiness. The user name is sent as typed, even if it is
		// empty.
		if (TextUtils.isEmpty(email)) {
			CommonUtil.showMessage(getActivity(), "请输入邮箱");
		} else {
			RequestParams params = new RequestParams();
			params.put("do", "getpass_email");
			params.put("username", userName);
			params.put("email", email);
			params.put("return_json", "1");
			JHttpClient.post(getActivity(), "http://www.gamesite.example/getpass.php", params,
					Response .class, new ProgressDataCallback<Response>(
							new DefaultHttpProgress(getActivity(),"正在发送邮件...")) {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								Response data) {
								// On success a fixed check-your-mailbox message is shown;
								// otherwise the server's own message is shown.
								CommonUtil.showMessage(getActivity(), data.getStatus().equals(Constant.SUCCESS) ? "请查看邮箱" : data.getMsg());
							
						}
					});
			
			L.e("邮箱找回密码", "http://www.gamesite.example/getpass.php"+params.getParamString());
		}
	}
	
	@Override
	protected void findViewById() {
		mEtUserName = (EditText) findViewById("et_mobilefindpwd_username");
		mEtValidateCode = (EditText) findViewById("et_mobilefindpwd_validatacode");
		mBtnSubmit = (Button) findViewById("btn_mobilefindpwd_submit");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("cs_fragment_mobilefindpwd");
	}

	@Override
	protected void processLogic() {
		// Pre-fills the name from the argument. If no argument was given, mUserName is null and
		// the field stays empty.
		mEtUserName.setText(mUserName);
	}

	@Override
	protected void setListener() {
		mBtnSubmit.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {
		// getArguments returns null when the fragment was created without a bundle, which leaves
		// mUserName unset.
		Bundle data = getArguments();
		if (data != null) {
			mUserName = data.getString("userName");
		}
	}

}
