/*
 * Shows the account page of the float menu: rows for changing the password, binding a phone and
 * binding an email, a logout button, and a text view filled with the email kept in SpUtil. Every
 * click goes through one onClick, which compares the view id with ids looked up by resource name.
 * The phone row asks the hosting FloatButtonOptionsActivity whether a phone is already bound.
 * Logout notifies the SDK listener, hides the float menu, broadcasts a logout intent and closes
 * the activity.
 */
package com.cs.csgamesdk.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SpUtil;
import com.cs.csgamesdk.widget.BindEmailDialog;
import com.cs.csgamesdk.widget.BindPhoneDialog;
import com.cs.csgamesdk.widget.FloatMenuManager;
import com.cs.csgamesdk.widget.ModifyPasswordDialog;

public class AccountManagerFragment extends BaseFragment {
	private RelativeLayout mRlayoutModifyPassword;
	private RelativeLayout mRlayoutBindPhone;
	private Button mBtnLoginOut;
	private TextView mEmail;
	private RelativeLayout mRlayoutBindEmail;
	private AccountManagerListener accountManagerListener;
	public void setAccountManagerListener(AccountManagerListener listener) {
		this.accountManagerListener = listener;
	}

	public static interface AccountManagerListener {
		void onLogoutListener();
	}

	@Override
	public void onClick(View v) {
		// Ids are looked up by resource name on each click rather than through generated
		// constants, so each branch matches the id that the name resolves to.
		if (v.getId() == ResourceUtil.getId(getActivity(),
				"rlayout_accountmanager_modifypassword")) {
			ModifyPasswordDialog modifypwd = new ModifyPasswordDialog(
					getActivity());
			modifypwd.show();
		} else if (v.getId() == ResourceUtil.getId(getActivity(),
				"rlayout_accountmanager_bindphone")) {
			//已经绑定则不再执行绑定。
			if (!((FloatButtonOptionsActivity)getActivity()).getIsBindPhone()) {
				BindPhoneDialog bindphone = new BindPhoneDialog(getActivity());
				bindphone.show();
			} else {
				CommonUtil.showMessage(getActivity(), "已绑定手机");
			}
			//绑定邮箱
		} else if (v.getId()==ResourceUtil.getId(getActivity(), "rlayout_accountmanager_bindemail")) {
			BindEmailDialog bindemail=new BindEmailDialog(getActivity());
			bindemail.show();
		}else if (v.getId() == ResourceUtil.getId(getActivity(),			
				"btn_accountmanager_loginout")) {
			// CSGameSDK.listener is a static field that stays null if no listener was set, so the
			// callback is skipped in that case.
			if (CSGameSDK.listener != null) {
				CSGameSDK.listener.onLogout();
			}
			FloatMenuManager.getInstance().hideFloatMenu();
			// The broadcast lets other registered receivers react to the logout before finish()
			// closes this float-menu activity.
			Intent logout = new Intent(Constant.LOGOUT_RECEIVER);
			getActivity().sendBroadcast(logout);
			getActivity().finish();
		}
	}

	@Override
	protected void findViewById() {
		mRlayoutModifyPassword = (RelativeLayout) findViewById("rlayout_accountmanager_modifypassword");
		mRlayoutBindPhone = (RelativeLayout) findViewById("rlayout_accountmanager_bindphone");
		mBtnLoginOut = (Button) findViewById("btn_accountmanager_loginout");
		mEmail=(TextView) findViewById("txt_email");
		mRlayoutBindEmail=(RelativeLayout) findViewById("rlayout_accountmanager_bindemail");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("cs_fragment_account_manager");
	}

	@Override
	protected void processLogic() {
		// The activity stores this value before it creates the fragments. When the server returned
		// no email, the stored value is an empty string.
		String email = SpUtil.getEmail(getActivity());
		mEmail.setText(email);
	}

	@Override
	protected void setListener() {
		mRlayoutModifyPassword.setOnClickListener(this);
		mRlayoutBindPhone.setOnClickListener(this);
		mBtnLoginOut.setOnClickListener(this);
		mEmail.setOnClickListener(this);
		mRlayoutBindEmail.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {
	}

}
