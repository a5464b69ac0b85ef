/*
 * Shows the SDK's login dialog and runs its ways of signing in: name and password, QQ through a
 * separate QQLoginDialog, and Facebook through ShareSDK. The dialog can also open registration,
 * password recovery and a picker of saved accounts. processLogic loads the GameParams and prefills
 * the fields, and every login request adds server, referer and game id from those params. Facebook
 * runs in a chain: ShareSDK authorization, then a message on the Handler, then faceRegister
 * looking up the login account, then facelogin posting the login. Each outcome goes to mCallback.
 * A password-change receiver lives from onStart to onStop.
 */
package com.cs.csgamesdk.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.cs.csgamesdk.application.CSApplication;
import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.http.httplibrary.RequestParams;
import com.cs.csgamesdk.http.progress.DefaultHttpProgress;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.http.utils.AppUtil;
import com.cs.csgamesdk.http.utils.NetWorkUtil;
import com.cs.csgamesdk.http.work.DataCallback;
import com.cs.csgamesdk.http.work.JHttpClient;
import com.cs.csgamesdk.http.work.ProgressDataCallback;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.StatisticsManager;
import com.cs.csgamesdk.ui.FindPasswordActivity;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.L;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SpUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录弹窗界面
 */
public class LoginDialog extends BaseDialog implements Handler.Callback,
		View.OnClickListener, PlatformActionListener {

	/**
	 * Message codes for the Handler; the ShareSDK listener methods send the last three, and
	 * handleMessage reacts to them.
	 */
	private static final int MSG_SMSSDK_CALLBACK = 1;
	private static final int MSG_AUTH_CANCEL = 2;
	private static final int MSG_AUTH_ERROR = 3;
	private static final int MSG_AUTH_COMPLETE = 4;
	private EditText mEtUserName;
	private EditText mEtPassword;
	private Button mBtnLogin;
	private TextView mTxtForgetPwd;
	private TextView mTxtRegister;

	/**
	 * Gets each login result; it is also handed to QQLoginDialog and RegisterDialog, so those
	 * flows report to the same caller.
	 */
	private CSCallback<LoginResponse> mCallback;

	private ImageView mImgLoginMore;

	private RelativeLayout mRlayoutUserName;

	/**
	 * Null until processLogic runs; every request builder checks for null and then leaves out
	 * server, referer and gid.
	 */
	private GameParams mGameParams;

	/**
	 * Set through setLastLoginAccount; it must be set before processLogic for the fields to be
	 * prefilled from it.
	 */
	private Account mLastLoginAccount;

	private ImageView mImgQQLogin;
	private Button mImgFBLogin;

	/**
	 * When true, the OnShowListener calls login() with whatever initAccount put in the fields.
	 */
	private boolean mIsAutoLogin;


	private String smssdkAppkey;
	private String smssdkAppSecret;
	private OnLoginListener signupListener;
	/**
	 * Bound to the thread that builds the dialog and routed to this class's handleMessage, so
	 * ShareSDK results are handled on that thread.
	 */
	private Handler handler = new Handler(this);

	// 先授权
	// 再登陆 获取openid 成功的话 在登陆

	private String logonAccount="";
	/**
	 * Kept for Toasts, ShareSDK setup and SharedPreferences access in the Facebook flow.
	 */
	private Context context;


	public LoginDialog(Context context) {
		super(context, 1.0f);
		this.context=context;
	}

	public void setCallback(CSCallback<LoginResponse> callback) {
		this.mCallback = callback;
	}

	public void setIsAutoLogin(boolean isAutoLogin) {
		this.mIsAutoLogin = isAutoLogin;
	}

	@Override
	public void onClick(View v) {
		// View ids are looked up by resource name at runtime, so each branch compares against
		// ResourceUtil.getId rather than R constants.
		if (v.getId() == ResourceUtil.getId(getContext(), "btn_login_login")) {
			login();
		} else if (v.getId() == ResourceUtil.getId(getContext(),
				"txt_login_register")) {
			accessRegister();
		} else if (v.getId() == ResourceUtil.getId(getContext(),
				"img_login_more")) {
			multiAccountShow();
		} else if (v.getId() == ResourceUtil.getId(getContext(),
				"txt_login_forget_password")) {
			accessForgetPassword();
		} else if (v.getId() == ResourceUtil.getId(getContext(),
				"img_login_qqlogin")) {
			qqLogin();
		}else if(v.getId()==ResourceUtil.getId(getContext(),"img_login_fblogin")){
			//授权--成功回调登陆接口
			ShareSDK.initSDK(context);
			ShareSDK.setConnTimeout(20000);
			ShareSDK.setReadTimeout(20000);
			// Any stored Facebook session is removed first, so each click asks for authorization
			// again.
			Platform facebook = ShareSDK.getPlatform(Facebook.NAME);
			if(facebook.isValid()){
				facebook.removeAccount();
			}
			// Results come back through onComplete, onCancel or onError on this dialog, with
			// action ACTION_USER_INFOR.
			facebook.setPlatformActionListener(this);
			facebook.SSOSetting(true);
			// Requests the user profile; on success onComplete stores the user id before
			// faceRegister reads it.
			facebook.showUser(null);
		}
	}
	/**
	 * Asks the server which login account belongs to the stored Facebook id, then continues to
	 * facelogin; onComplete must have saved the id first.
	 */
	private void faceRegister() throws ClientProtocolException, IOException{ 
		String userName = SpUtil.getFacebookId(context);
		String password = SpUtil.getFacebookId(context);
		
		String type="facebook";
			RequestParams data = new RequestParams();
			// Values are URL-encoded as UTF-8 before they go into the GET parameters.
			data.put("type", URLEncoder.encode(type, "UTF-8"));
			data.put("openid", URLEncoder.encode(userName, "UTF-8"));
			data.put("password", URLEncoder.encode(password, "UTF-8"));
			data.put("platform", 3);
	
			JHttpClient.get(context, Constant.OPENID, data,
					String.class, new DataCallback<String>() {
	
						@Override
						public void onStart() {
						}
	
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String data) {
							// Only status 200 moves on; any other success status ends the chain
							// silently, with no callback.
							if (statusCode == 200) {
								//查询logonAccounl 登陆界面需要 LOGON_ACCOUNT
								JSONObject js;
								try {
									js = new JSONObject(data);
									// optString gives "" when LOGIN_ACCOUNT is missing, so
									// facelogin still runs, with an empty username.
									logonAccount=js.optString("LOGIN_ACCOUNT");
									facelogin();
								} catch (JSONException e) {
									e.printStackTrace();
									if (mCallback != null) {
										// A body that is not JSON is reported to the caller as a
										// failed login.
										mCallback.onFailure();
									}
								}
								
								
							}
	
						}
	
						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Exception exception) {
							if (mCallback != null) {
								mCallback.onFailure();
							}
						}
	
						@Override
						public void onFinish() {
						}
	
					});
			L.e("facebook请求注册", "http://s.gamesdk.example/api/get_openid.php");
	}
	
	
	//Facebook/登录
	private void facelogin()
	{
		// Posts the same login form as the password login, using logonAccount from faceRegister as
		// the username.
		final String password = SpUtil.getFacebookId(context);
		final String deviceModel = Build.MODEL;
		final String os = "Android " + Build.VERSION.RELEASE;
		final String netWorkType = NetWorkUtil.getNetworkType(context);
		final String referer_ex = StatisticsManager.getReferer(context);
		final String ad_param = StatisticsManager.getAdParam(context);
		final String imei = CommonUtil.getMobileIMIE(getContext());
		final String appId = AppUtil.getMetaValue(context, "app_id");

		RequestParams params = new RequestParams();

		params.put("do", "login");
		params.put("username", logonAccount);
		params.put("password", password);
		params.put("return_json", "1");
		params.put("platform", 3);
		params.put("device_imei", imei);
		params.put("device_model", deviceModel);
		params.put("device_os", os);
		params.put("device_network", netWorkType);

		params.put("referer_ex", referer_ex);
		params.put("ad_param", ad_param);
		params.put("app_id", appId);

		// A non-empty JQ server goes in as "server"; otherwise the developer server goes in as
		// "_server", with null sent as "".
		if (mGameParams != null) {
			if (!TextUtils.isEmpty(mGameParams.getJQServer())) {
				params.put("server", mGameParams.getJQServer());
			} else {
				params.put("_server", mGameParams.getDeveloperServer() == null ? ""
						: mGameParams.getDeveloperServer());
			}
			params.put("referer", mGameParams.getReferer() == null ? ""
					: mGameParams.getReferer());
			params.put("gid", mGameParams.getGameId() == null ? ""
					: mGameParams.getGameId());
		}

		JHttpClient
				.post(getContext(),
						"http://s.gamesdk.example/login.php",
						params,
						LoginResponse.class,
						new ProgressDataCallback<LoginResponse>(
								new DefaultHttpProgress(context, "Login...")) {

							@Override
							public void onSuccess(int statusCode,
									Header[] headers, LoginResponse data) {
								// On success the caller gets the result with logonAccount as its
								// username, the account is saved to both login files, and the
								// dialog closes before the float menu shows.
								if (data.getStatus().equals(Constant.SUCCESS)) {
									if (mCallback != null) {
										data.setUsername(logonAccount);
										mCallback.onSuccess(200, data);
									}
									CommonUtil.saveLoginAccount(context, logonAccount, SpUtil.getFacebookId(context), Constant.LOGIN_FILE);
									CommonUtil.saveLoginAccount(context, logonAccount, SpUtil.getFacebookId(context), Constant.LOGIN_HISTORY_FILE);
									LoginDialog.this.dismiss();
									FloatMenuManager.getInstance().showFloatMenu(LoginDialog.this.getContext());
								} else {
									if (mCallback != null) {
										mCallback.onFailure();
									}
								}
								
								//error
								if (!data.getStatus().equals(Constant.SUCCESS)) {
									// Failure shows the server's message after mCallback.onFailure
									// has run.
									CommonUtil.showMessage(context, data.getMsg());
								}
							}

						});
		L.e("facebook登录", "http://s.gamesdk.example/login.php");
		
		
	}

	/**
	 * @Description: qq登录
	 */
	private void qqLogin() {
		// Builds a QQ login URL with game and device data and hands it to QQLoginDialog, then
		// closes this dialog.
		String url = Constant.QQ_LOGIN;
		String params = null;
		if (mGameParams != null) {
			String server = mGameParams.getJQServer();
			if (!TextUtils.isEmpty(server)) {
				// %3D and %26 are the percent-encoded "=" and "&". The pairs go in already
				// encoded, so gid%3D7%26server%3Ds1 decodes to gid=7&server=s1.
				params = "gid%3D"
						+ mGameParams.getGameId()
						+ "%26server%3D"
						+ server
						+ "%26referer%3D"
						+ mGameParams.getReferer()
						+ "%26platform%3D"
						+ mGameParams.getPlatform()
						+ "%26device_imei%3D"
						+ mGameParams.getDevice_imei()
						+ "%26device_model%3D"
						+ DevicesUtil.getPhoneModel()
						+ "%26ad_param%3D"
						+ mGameParams.getAd_param();
			} else {
				params = "gid%3D"
						+ mGameParams.getGameId()
						+ "%26_server%3D"
						+ mGameParams.getDeveloperServer()
						+ "%26referer%3D"
						+ mGameParams.getReferer()
						+ "%26platform%3D"
						+ mGameParams.getPlatform()
						+ "%26device_imei%3D"
						+ mGameParams.getDevice_imei()
						+ "%26device_model%3D"
						+ DevicesUtil.getPhoneModel()
						+ "%26ad_param%3D"
						+ mGameParams.getAd_param();
			}
		}
		// The encoded pairs go straight onto the end of Constant.QQ_LOGIN, so that constant must
		// end where the query value begins.
		url = url.concat(params);
		QQLoginDialog qqLoginDialog = new QQLoginDialog(getContext(), url,
				mCallback);
		qqLoginDialog.show();
		dismiss();
	}

	/**
	 * @Description: 多帐号的处理
	 */
	private void multiAccountShow() {
		// Switches the arrow to "up" while the popup is open; the dismiss listener sets it back to
		// "down".
		mImgLoginMore.setImageResource(ResourceUtil.getDrawableId(getContext(),
				"cs_login_moreup"));
		MultiAccountPopupWindow pop = new MultiAccountPopupWindow(getContext(),
				mRlayoutUserName.getWidth());
		pop.setOnItemClickListener(new MultiAccountPopupWindow.OnItemClickListener() {
			@Override
			public void onItemClick(Account account) {
				if (account != null) {
					mEtUserName.setText(account.getUserName());
					mEtPassword.setText(account.getPassword());
				}
			}
		});

		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mImgLoginMore.setImageResource(ResourceUtil.getDrawableId(getContext(),
						"cs_login_moredown"));
			}
		});
		// The popup opens under the username row and is as wide as that row, as the constructor
		// argument sets.
		pop.showAsDropDown(mRlayoutUserName);
	}

	/**
	 * 供外部传上一次登录的帐号
	 * 
	 * @param lastLoginAccount
	 */
	public void setLastLoginAccount(Account lastLoginAccount) {
		this.mLastLoginAccount = lastLoginAccount;
	}

	/**
	 * @Description: 进入忘记密码界面
	 */
	private void accessForgetPassword() {
		Intent forgetPassword = new Intent(getContext(),
				FindPasswordActivity.class);
		String username = mEtUserName.getText().toString().trim();
		forgetPassword.putExtra("userName", username);
		// The context may not be an Activity, so NEW_TASK is added as Android requires for such
		// starts.
		forgetPassword.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(forgetPassword);
	}

	/**
	 * @Description: 进入注册界面
	 */
	private void accessRegister() {
		// This dialog is dismissed before the register dialog shows, and the register dialog
		// reports to the same mCallback.
		dismiss();
		RegisterDialog register = new RegisterDialog(getContext());
		register.setCallback(mCallback);
		register.show();
	}

	/**
	 * @Description: 处理用户登陆逻辑
	 * @param context
	 * @param userName
	 * @param password
	 */
	
	private void login(final Context context, final String userName,
			final String password) {
		// Device and statistics values are collected before this check, but nothing is sent unless
		// checkFormat passes.
		boolean validatePass = CommonUtil.checkFormat(context, userName,
				password);
		
		final String device_imei = CommonUtil.getMobileIMIE(getContext());
		final String deviceModel = Build.MODEL;
		final String os = "Android " + Build.VERSION.RELEASE;
		final String netWorkType = NetWorkUtil.getNetworkType(context);
		final String referer_ex = StatisticsManager.getReferer(context);
		final String ad_param = StatisticsManager.getAdParam(context);
		final String appId = AppUtil.getMetaValue(context, "app_id");
		
		if (validatePass) {
			RequestParams params = new RequestParams();

			params.put("do", "login");
			params.put("username", userName);
			params.put("password", password);
			params.put("return_json", "1");
			params.put("platform", 3);
			params.put("device_imei", device_imei);
			params.put("device_model", deviceModel);
			params.put("device_os", os);
			params.put("device_network", netWorkType);
			
			params.put("referer_ex", referer_ex);
			params.put("ad_param", ad_param);
			params.put("app_id", appId);

			if (mGameParams != null) {
				if (!TextUtils.isEmpty(mGameParams.getJQServer())) {
					params.put("server", mGameParams.getJQServer());
				} else {
					params.put("_server", mGameParams.getDeveloperServer() == null ? ""
							: mGameParams.getDeveloperServer());
				}
				params.put("referer", mGameParams.getReferer() == null ? ""
						: mGameParams.getReferer());
				params.put("gid", mGameParams.getGameId() == null ? ""
						: mGameParams.getGameId());
			}

			JHttpClient
					.post(getContext(),
							"http://s.gamesdk.example/login.php",
							params,
							LoginResponse.class,
							new ProgressDataCallback<LoginResponse>(
									new DefaultHttpProgress(context, "Login...")) {

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, LoginResponse data) {
									// Success saves the typed name and password to both LOGIN_FILE
									// and LOGIN_HISTORY_FILE, which initAccount and the account
									// picker can read back later.
									if (data.getStatus().equals(Constant.SUCCESS)) {
										if (mCallback != null) {
											data.setUsername(userName);
											mCallback.onSuccess(200, data);
										}
										CommonUtil.saveLoginAccount(context, userName, password, Constant.LOGIN_FILE);
										CommonUtil.saveLoginAccount(context, userName, password, Constant.LOGIN_HISTORY_FILE);
										LoginDialog.this.dismiss();
										FloatMenuManager.getInstance().showFloatMenu(LoginDialog.this.getContext());
									} else {
										if (mCallback != null) {
											mCallback.onFailure();
										}
									}
									
									//error
									if (!data.getStatus().equals(Constant.SUCCESS)) {
										CommonUtil.showMessage(context, data.getMsg());
									}
								}

							});
			L.e("登录", "http://s.gamesdk.example/login.php");
			
		}
	}

	private void login() {
		// Both fields are trimmed, so "  bob " logs in as "bob".
		String userName = mEtUserName.getText().toString().trim();
		String password = mEtPassword.getText().toString().trim();
		login(getContext(), userName, password);
	}

	@Override
	protected void findViewById() {
		mEtUserName = (EditText) findViewById("et_login_username");
		mEtPassword = (EditText) findViewById("et_login_password");
		mBtnLogin = (Button) findViewById("btn_login_login");

		mTxtForgetPwd = (TextView) findViewById("txt_login_forget_password");
		mTxtRegister = (TextView) findViewById("txt_login_register");
		mImgLoginMore = (ImageView) findViewById("img_login_more");
		mRlayoutUserName = (RelativeLayout) findViewById("login_rlayout_username");
		mImgQQLogin = (ImageView) findViewById("img_login_qqlogin");
		mImgFBLogin = (Button) findViewById("img_login_fblogin");

	}

	@Override
	protected void processLogic() {
		// The application context has to be a CSApplication, or this cast throws.
		mGameParams = ((CSApplication) getContext().getApplicationContext())
				.getGameParams();
		initAccount(mLastLoginAccount);
	}

	private void initAccount(Account account) {
		// An explicit account fills the fields. Otherwise the last entry in LOGIN_FILE is used,
		// but only if its password is non-empty; it recurses at most once, since the recursive
		// call passes a non-null account.
		if (account != null) {
			String userName = account.getUserName();
			String password = account.getPassword();
			mEtUserName.setText(userName);
			mEtPassword.setText(password);
		} else {
			account = CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE);
			if (account != null && !TextUtils.isEmpty(account.getPassword())) {
				initAccount(account);
			}
		}
	}

	@Override
	protected void setListener() {
		mBtnLogin.setOnClickListener(this);
		mTxtRegister.setOnClickListener(this);
		mImgLoginMore.setOnClickListener(this);
		mTxtForgetPwd.setOnClickListener(this);
		mImgQQLogin.setOnClickListener(this);
		mImgFBLogin.setOnClickListener(this);
		// Auto-login waits until the dialog is shown, so the fields filled in processLogic are in
		// place.
		setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				if (mIsAutoLogin) {
					login();
				}
			}
		});
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_dialog_login");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The receiver is registered only while the dialog is started; onStop unregisters it.
		registerModifyPasswordReceiver();
	}

	@Override
	protected void onStop() {
		super.onStop();
		unRegisterModifyPasswordReceiver();
	}

	class ModifyPasswordReceiver extends BroadcastReceiver {
		public static final String TAG = "BindPhoneReceiver";

		@Override
		public void onReceive(Context context, Intent intent) {
			// The password field is updated only when the broadcast's userName equals the trimmed
			// username now in the field.
			if (intent != null
					&& intent.getAction().equals(Constant.MODIFY_PASSWORD_RECEIVER)) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					String modifyUserName = bundle
							.getString("userName");
					String modifyPassword = bundle
							.getString("password");

					String curUserName = mEtUserName.getText().toString()
							.trim();
					if (curUserName.equals(modifyUserName)) {
						mEtPassword.setText(modifyPassword);
					}
				}
			}
		}

	}

	private ModifyPasswordReceiver modifyPasswordReceiver;

	private void registerModifyPasswordReceiver() {
		// Registers only when no receiver instance exists yet.
		if (modifyPasswordReceiver == null) {
			modifyPasswordReceiver = new ModifyPasswordReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(Constant.MODIFY_PASSWORD_RECEIVER);
			getContext().registerReceiver(modifyPasswordReceiver, filter);
		}
	}

	private void unRegisterModifyPasswordReceiver() {
		if (modifyPasswordReceiver != null) {
			try {
				getContext().unregisterReceiver(modifyPasswordReceiver);
			} catch (IllegalArgumentException e) {
				// Only the "Receiver not registered" IllegalArgumentException is ignored; any
				// other one is rethrown.
				if (e.getMessage().contains("Receiver not registered")) {
					// Ignore this exception. This is exactly what is desired
				} else {
					// unexpected, re-throw
					throw e;
				}
			}
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Only the user-info action leads to a Toast; other actions are ignored.
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(MSG_AUTH_CANCEL);
		}
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {
			// 处理sdk授权返回的结果
			String userid = platform.getDb().getUserId();
			SpUtil.setFacebookId(context, userid);
			
			Message msg = new Message();
			msg.what = MSG_AUTH_COMPLETE;
			msg.obj = new Object[] { platform.getName(), res };
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			// Every error prints its stack trace, but only a user-info error gets a Toast.
			handler.sendEmptyMessage(MSG_AUTH_ERROR);
		}
		t.printStackTrace();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_AUTH_CANCEL: {
				// 取消授权
				Toast.makeText(context, 
						"Authorized operation has been cancelled", Toast.LENGTH_SHORT).show();
			}
			break;
			case MSG_AUTH_ERROR: {
				// 授权失败
				Toast.makeText(context, 
						"Authorized operation encounters an error", Toast.LENGTH_SHORT).show();
			}
			break;
			case MSG_AUTH_COMPLETE: {
				// 授权成功，提交已经获取到的授权信息
				Toast.makeText(context, 
						"Authorization is successful, opening the login operation ...", Toast.LENGTH_SHORT).show();
				// faceRegister declares these exceptions, so they are caught and printed here and
				// the caller is not notified.
				try {
					faceRegister();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;
		}
		// Returning false lets the Handler fall through to its own handleMessage after this one.
		return false;
	}


}
