/*
 * Lets the player attach an email address to the account: the dialog shows the last logged-in user
 * name, checks the typed address and posts it to the bind endpoint. One shared click handler sends
 * the bind button to bindEmail and the back image to dismiss. On a successful response the
 * server's message is shown, the floating-button options screen is started and the dialog closes.
 * The views are looked up by resource name in findViewById, so they must be assigned before
 * setListener and processLogic use them.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.content.Intent;
import android.util.Patterns;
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
import com.cs.csgamesdk.ui.FloatButtonOptionsActivity;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.ResourceUtil;

import org.apache.http.Header;

public class BindEmailDialog extends BaseDialog {

	private TextView mTxtUserName;
	private EditText mEtEmail;
	private Button mBtnBind;
	private ImageView mImgBack;

	public BindEmailDialog(Context context) {
		super(context, true);
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name at runtime through ResourceUtil, so each comparison looks the
		// id up again; a tap on the email field matches the first branch and does nothing.
		if (v.getId() == ResourceUtil.getId(getContext(), "et_bind_email")) {
		}
		else if (v.getId() == ResourceUtil.getId(getContext(), "btn_bindemail_bind")) {
			bindEmail();
		}else if (v.getId() == ResourceUtil.getId(getContext(), "img_bindemail_back")) {
			dismiss();
		}
	}

	/**
	 * Sends the trimmed input as "email" with action "userinfo_up". If it is not an email address,
	 * a message is shown and no request is made.
	 */
	private void bindEmail() {
		String email = mEtEmail.getText().toString().trim();
		if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			CommonUtil.showMessage(getContext(), "Email format is incorrect");
			return;
		}
		
		RequestParams params = new RequestParams();
		params.put("do", "userinfo_up");
		params.put("email", email);
		JHttpClient.post(getContext(),
				Constant.BIND_EMAIL, params, Response.class,
				new ProgressDataCallback<Response>(new DefaultHttpProgress(getContext(),
			"正在绑定中...")) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							Response data) {

						// Only the success callback is overridden here; the text shown comes from
						// the server response, and the options activity is started before the
						// dialog is dismissed.
						CommonUtil.showMessage(BindEmailDialog.this.getContext(), data.getMsg());
						Intent intent = new Intent();
						intent.setClass(BindEmailDialog.this.getContext(), FloatButtonOptionsActivity.class);
						BindEmailDialog.this.getContext().startActivity(intent);
						BindEmailDialog.this.dismiss();
				}
		});
	}
	
	@Override
	protected void findViewById() {
		mTxtUserName = (TextView) findViewById("txt_bindemail_username");
		mEtEmail = (EditText) findViewById("et_bind_email");
		mBtnBind = (Button) findViewById("btn_bindemail_bind");
		mImgBack = (ImageView) findViewById("img_bindemail_back");
		
	}

	@Override
	protected void processLogic() {
		// With no saved last login, the username label keeps its layout default.
		Account account = CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE);
		if(account != null){
			mTxtUserName.setText(account.getUserName());
		}
		
	}

	@Override
	protected void setListener() {
		mBtnBind.setOnClickListener(this);
		mImgBack.setOnClickListener(this);
		mEtEmail.setOnClickListener(this);

	}

	@Override
	protected void loadLayout() {
		setContentView("cs_dialog_bind_email");
	}

}
