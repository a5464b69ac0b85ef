/*
 * Back-cancelable dialog for binding a phone number to the last logged-in account. The code button
 * checks the number and posts a send_phone_code request; the bind button checks the number and the
 * code and posts bind_phone with both to the same Constant.BIND_PHONE address. Each request shows
 * a DefaultHttpProgress until it finishes, and the server's msg is toasted whenever a reply
 * parses. On a successful bind, a package-local broadcast carries the number and the dialog
 * closes.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
 * 绑定手机：先获取验证码，再绑定
 */
public class BindPhoneDialog extends BaseDialog {

	private TextView mTxtUserName;
	private EditText mEtPhoneNumber;
	private EditText mEtValidateCode;
	private Button mBtnValidateCode;
	private Button mBtnBind;
	private ImageView mImgBack;

	public BindPhoneDialog(Context context) {
		// true makes the dialog cancelable by the back key and leaves the width unset.
		super(context, true);
	}

	@Override
	public void onClick(View v) {
		// Ids are looked up by name on each click and compared with the clicked view.
		if (v.getId() == ResourceUtil.getId(getContext(), "btn_bindphone_validatecode")) {
			getValidateCode();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "btn_bindphone_bind")) {
			bindPhone();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "img_bindphone_back")) {
			dismiss();
		}
	}

	private boolean checkPhoneNumber(String phoneNumber) {
		// Uses the eleven-digit rule of CommonUtil.isPhoneNumber and toasts on a mismatch.
		if (!CommonUtil.isPhoneNumber(phoneNumber)) {
			CommonUtil.showMessage(getContext(), "手机号码格式不正确");
			return false;
		}
		return true;
	}

	private void getValidateCode() {
		// Trimmed, so surrounding spaces do not break the format check.
		String phoneNumber = mEtPhoneNumber.getText().toString().trim();
		if (!checkPhoneNumber(phoneNumber)) {
			return;
		}
		RequestParams params = new RequestParams();
		// The "do" field selects the action; bindPhone posts to the same address with bind_phone.
		params.put("do", "send_phone_code");
		params.put("phone", phoneNumber);
		JHttpClient.post(getContext(), Constant.BIND_PHONE, params, Response.class,
				new ProgressDataCallback<Response>(new DefaultHttpProgress(getContext(), "正在下发验证码...")) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, Response data) {
						// The msg is shown whatever the status; failed requests are only logged by
						// ProgressDataCallback.
						CommonUtil.showMessage(getContext(), data.getMsg());
					}
				});
	}

	private void bindPhone() {
		// Final because the callback below reads it when the reply arrives.
		final String phoneNumber = mEtPhoneNumber.getText().toString().trim();
		String code = mEtValidateCode.getText().toString().trim();
		if (!checkPhoneNumber(phoneNumber)) {
			return;
		}
		if (TextUtils.isEmpty(code)) {
			CommonUtil.showMessage(getContext(), "请输入验证码");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("do", "bind_phone");
		params.put("phone", phoneNumber);
		params.put("code", code);
		JHttpClient.post(getContext(), Constant.BIND_PHONE, params, Response.class,
				new ProgressDataCallback<Response>(new DefaultHttpProgress(getContext(), "正在绑定中...")) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, Response data) {
						if (Constant.SUCCESS.equals(data.getStatus())) {
							Intent intent = new Intent(Constant.BIND_PHONE_RECEIVER);
							// Limited to this app's package, so only its own receivers get the
							// bound number.
							intent.setPackage(getContext().getPackageName());
							intent.putExtra("phoneNumber", phoneNumber);
							getContext().sendBroadcast(intent);
							dismiss();
						}
						// Runs after dismiss too, so the message still appears once the dialog is
						// gone.
						CommonUtil.showMessage(getContext(), data.getMsg());
					}
				});
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_dialog_bind_mobile");
	}

	@Override
	protected void findViewById() {
		mTxtUserName = (TextView) findViewById("txt_bindphone_username");
		mEtPhoneNumber = (EditText) findViewById("et_bindphone_phonenumber");
		mEtValidateCode = (EditText) findViewById("et_bindphone_validate");
		mBtnValidateCode = (Button) findViewById("btn_bindphone_validatecode");
		mBtnBind = (Button) findViewById("btn_bindphone_bind");
		mImgBack = (ImageView) findViewById("img_bindphone_back");
	}

	@Override
	protected void setListener() {
		mBtnValidateCode.setOnClickListener(this);
		mBtnBind.setOnClickListener(this);
		mImgBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// Reads the front entry of the account file; with no saved account, the name field keeps
		// its layout text.
		Account account = CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE);
		if (account != null) {
			mTxtUserName.setText(account.getUserName());
		}
	}
}
