/*
 * Gives the game its entry points. init stores a GameParams in the application and the singleton,
 * and login, Register and pay open SDK dialogs. active, enterdata and loginCheck send HTTP
 * requests through JHttpClient. Saved preference flags record device activation and entry, and
 * logout notifies a listener and broadcasts an intent. init must run before any call that reads
 * mGameParams, but only login, Register and pay check for it and throw.
 */
package com.cs.csgamesdk.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cs.csgamesdk.application.CSApplication;
import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.entity.Entrydata;
import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.entity.PayInfo;
import com.cs.csgamesdk.http.httplibrary.AsyncHttpResponseHandler;
import com.cs.csgamesdk.http.httplibrary.RequestParams;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.http.work.DataCallback;
import com.cs.csgamesdk.http.work.JHttpClient;
import com.cs.csgamesdk.ui.AccountManagerFragment;
import com.cs.csgamesdk.util.AutoLogin;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.L;
import com.cs.csgamesdk.util.MD5;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.widget.AutoLoginDialog;
import com.cs.csgamesdk.widget.FloatMenuManager;
import com.cs.csgamesdk.widget.LoginDialog;
import com.cs.csgamesdk.widget.PayDialog;
import com.cs.csgamesdk.widget.RegisterDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CSGameSDK {

	private static final String AUTOLOGIN = "autoLogin";
	private Context context;
	private GameParams mGameParams;
	private AutoLogin autoLogin;

	private CSGameSDK() {
	};

	private static CSGameSDK mCSGameSDK = null;

	/**
	 * The second null check inside the lock stops a thread that waited there from creating another
	 * instance after the first one finished.
	 */
	public static CSGameSDK defaultSDK() {
		if (null == mCSGameSDK) {
			synchronized (CSGameSDK.class) {
				if (null == mCSGameSDK) {
					mCSGameSDK = new CSGameSDK();
				}
			}
		}
		return mCSGameSDK;
	}

	/**
	 * Static and public, so one listener is shared across the process and each setOnLogoutListener
	 * call replaces it.
	 */
	public static LogoutListener listener;

	public void setOnLogoutListener(LogoutListener logoutListener) {
		listener = logoutListener;
	}

	public interface LogoutListener {
		void onLogout();
	}

	public void setLogoutListener(
			AccountManagerFragment.AccountManagerListener onLogoutListener) {
	}

	/**
	 * Runs the passed listener first, then hides the floating menu, then broadcasts the
	 * LOGOUT_RECEIVER action so registered receivers can react. A null listener only skips the
	 * first step.
	 */
	public void logout(Context context,
			AccountManagerFragment.AccountManagerListener onLogoutListener) {
		
		if (onLogoutListener != null) {
			onLogoutListener.onLogoutListener();
		}
		FloatMenuManager.getInstance().hideFloatMenu();
		Intent intent = new Intent(Constant.LOGOUT_RECEIVER);
		context.sendBroadcast(intent);
	}

	public void login(Context context, CSCallback<LoginResponse> callback) {
		// Throws before any dialog opens if init has not been called.
		checkInitSDK();
		RequestParams params = new RequestParams();
		params.put("server", mGameParams.getJQServer());
		params.put("device_model", DevicesUtil.getPhoneModel());
		params.put("platform", 3);
		params.put("device_resolution", DevicesUtil.getDisplay(context));
		params.put("device_network", DevicesUtil.buildNetworkState(context));
		params.put("device_os", DevicesUtil.getSysVersion());
		params.put("device_carrier", DevicesUtil.getCarrierType(context));
		params.put("device_ip", DevicesUtil.getPsdnIp());
		
		CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE);

		// The callback is handed to LoginDialog, and this method returns as soon as the dialog is
		// shown.
		LoginDialog loginDialog = new LoginDialog(context);
		loginDialog.setCallback(callback);
		loginDialog.show();
	}

	public void Register(Context context, CSCallback<LoginResponse> callback) {
		checkInitSDK();
		RequestParams params = new RequestParams();
		params.put("server", mGameParams.getJQServer());
		params.put("device_model", DevicesUtil.getPhoneModel());
		params.put("platform", 3);
		params.put("device_resolution", DevicesUtil.getDisplay(context));
		params.put("device_network", DevicesUtil.buildNetworkState(context));
		params.put("device_os", DevicesUtil.getSysVersion());
		params.put("device_carrier", DevicesUtil.getCarrierType(context));
		params.put("device_ip", DevicesUtil.getPsdnIp());

		Account lastLoginAccount = CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE);
		// A saved account with a non-empty password opens AutoLoginDialog preset to that account.
		// No saved account, or one whose password is empty or null, opens RegisterDialog instead.
		if (lastLoginAccount != null && !TextUtils.isEmpty(lastLoginAccount.getPassword())) {
			AutoLoginDialog dialog = new AutoLoginDialog(context);
			dialog.setLastLoginAccount(lastLoginAccount);
			dialog.setCallback(callback);
			dialog.show();
		} else {
			 RegisterDialog dialog = new RegisterDialog(context);
			 dialog.setCallback(callback);
			 dialog.show();
		}
	}

	/**
	 * 设置显示更多游戏按钮
	 */
	public void setMoreGame(Context context, boolean isShowMoreGame) {
		SharedPreferenceUtil.savePreference(context,"moreGame",isShowMoreGame);
	}

	private void checkInitSDK() {
		if (mGameParams == null) {
			throw new RuntimeException("请初始化SDK");
		}
	}

	public void init(Context context, GameParams mGameParams) {
		// The application context must be a CSApplication, or this cast throws ClassCastException.
		// Both the application and the singleton keep the same GameParams reference.
		CSApplication csapp = (CSApplication) context.getApplicationContext();
		csapp.setGameParams(mGameParams);
		this.mGameParams = mGameParams;
	}

	/**
	 * 充值
	 * 
	 * @param context
	 * @param payinfo
	 */
	public void pay(Context context, PayInfo payinfo) {
		// A null payinfo returns silently, without opening a dialog or checking init.
		if (payinfo != null) {
			checkInitSDK();
			RequestParams params = new RequestParams();
			params.put("game", payinfo.getGame());
			params.put(
					"username",
					payinfo.getUsername()
							);
			params.put("amount", payinfo.getAmount());
			params.put("extra_info", payinfo.getExtraInfo());
			params.put("uni", CommonUtil.getMobileIMIE(context));
			params.put("game_id", mGameParams.getGameId());
			params.put("server", mGameParams.getJQServer());
			params.put("_server", mGameParams.get_server());
			// Mirrors enterdata. A non-empty JQ server is put under server. Otherwise _server is
			// put a second time, now with the developer server id, after the get_server value put
			// above.
			if (!TextUtils.isEmpty(mGameParams.getJQServer())) {
				params.put("server", mGameParams.getJQServer());
			} else {
				params.put("_server", mGameParams.getDeveloperServer());
			}
			params.put("global", 1);
			System.out.println("http://s.gamesdk.example/pay.php?" + params.getParamString());
			L.e("充值", "http://s.gamesdk.example/pay.php?" + params.getParamString());
			PayDialog payDialog = new PayDialog(context, params);
			payDialog.show();
		}
	}

	public Account getLastLoginAccount() {
		return CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE);
	}

	/**
	 * 设备激活 只激活一次
	 */
	public void dataActive(Context context) {
		// A missing preference reads as false, so the first call sends the activation request, and
		// later calls send it again until the flag is saved.
		Boolean data_active = (Boolean) SharedPreferenceUtil.getPreference(
				context, "data_active", false);
		if (!data_active)
			active(context);
	}

	/**
	 * 设备激活
	 */
	private void active(final Context context) {
		RequestParams params = new RequestParams();
		String time = System.currentTimeMillis() + "";
		// Keeps the first ten digits of the millisecond clock, which are whole seconds while the
		// count has 13 digits: 1234567890123 becomes 1234567890.
		time = time.substring(0, 10);
		String referer = mGameParams.getReferer();
		String device_imei = CommonUtil.getMobileIMIE(context);
		String game = mGameParams.getGameId();
		params.put("do", "device_data");
		String key = "YOUR_SIGN_KEY";
		params.put("time", time);
		// The sign is the MD5 of key, game id, IMEI, referer and time joined in that order with no
		// separators. Changing the order or any part changes the digest.
		String sign = MD5.getMD5(key + game + device_imei + referer + time);
		params.put("sign", sign);
		params.put("game", mGameParams.getGameId());
		params.put("platform", 3);
		params.put("device_imei", device_imei);
		params.put("referer", referer);
		params.put("ad_param", mGameParams.getAd_param());
		params.put("device_model", DevicesUtil.getPhoneModel());
		params.put("device_resolution", DevicesUtil.getDisplay(context));
		params.put("device_os", DevicesUtil.getSysVersion());
		params.put("device_carrier", DevicesUtil.getCarrierType(context));
		params.put("device_network", DevicesUtil.buildNetworkState(context));
		JHttpClient.get(Constant.DATA_ACTIVE, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// Only a 200 marks the device as activated. onFailure does nothing, so a
						// failed attempt leaves the flag false and is retried on the next
						// dataActive call.
						if (statusCode == 200) {
							SharedPreferenceUtil.savePreference(context,
									"data_active", true);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});
		L.e("设备激活", "http://s.gamesdk.example/api/tj.php?" + params.getParamString());
	}

	/**
	 * 设置开发商区服id
	 */
	public void SdkSetServerID(Context context, String serverID) {
		// Changes the GameParams instance that init stored, which the application also holds.
		// Later pay and enterdata calls then send this id as _server when the JQ server is empty.
		mGameParams.setDeveloperServer(serverID);
	}

	/**
	 * 进入游戏服
	 */
	public void enterdata(final Context context, Entrydata entrydata) {
		// Needs init first, since mGameParams is read without checkInitSDK. Unlike active, this
		// adds the username and one server field and sends on every call; the enter_data flag is
		// written on a 200 but not read here.
		RequestParams params = new RequestParams();
		String time = System.currentTimeMillis() + "";
		time = time.substring(0, 10);
		String referer = mGameParams.getReferer();
		String device_imei = CommonUtil.getMobileIMIE(context);
		String game = mGameParams.getGameId();
		params.put("do", "enter_data");
		params.put("username", entrydata.getUsername());
		String key = "YOUR_SIGN_KEY";
		params.put("time", time);
		// Signed the same way as active, so both requests from the same device within the same
		// second carry the same sign.
		String sign = MD5.getMD5(key + game + device_imei + referer + time);
		params.put("sign", sign);
		params.put("game", mGameParams.getGameId());
		params.put("platform", 3);
		params.put("device_imei", device_imei);
		params.put("referer", referer);
		if (!TextUtils.isEmpty(mGameParams.getJQServer())) {
			params.put("server", mGameParams.getJQServer());
		} else {
			params.put("_server", mGameParams.getDeveloperServer());
		}
		params.put("ad_param", mGameParams.getAd_param());
		params.put("device_model", DevicesUtil.getPhoneModel());
		params.put("device_resolution", DevicesUtil.getDisplay(context));
		params.put("device_os", DevicesUtil.getSysVersion());
		params.put("device_carrier", DevicesUtil.getCarrierType(context));
		params.put("device_network", DevicesUtil.buildNetworkState(context));
		JHttpClient.get(Constant.ENTER_DATA, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						if (statusCode == 200) {
							SharedPreferenceUtil.savePreference(context,
									"enter_data", true);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});
		L.e("进入游戏服", "http://s.gamesdk.example/api/tj.php?" + params.getParamString());

	}

	/**
	 * 验证登录的合法性
	 */
	public void loginCheck(Context context, String session_id,
			CSCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.put("session_id", session_id);
		L.e("登录校验", "http://s.gamesdk.example/api/user_info_jsonp.php?" + params.getParamString());
		// Passing String.class makes JHttpClient wrap a FastJsonParser for String. When offline,
		// JHttpClient only shows a toast and this callback is never called.
		JHttpClient.get(context, Constant.LOGIN_CHECK, params, String.class,
				new DataCallback<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String response) {
						// A 200 body is parsed as JSON and its LOGIN_ACCOUNT value is passed on.
						// optString gives an empty string when the key is absent, so success can
						// carry an empty account. A body that is not a JSON object, or any other
						// status, calls onFailure.
						if (statusCode == 200) {
							try {
								JSONObject object = new JSONObject(response);
								String account = object
										.optString("LOGIN_ACCOUNT");
								if (null != callback) {
									callback.onSuccess(200, account);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								if (null != callback) {
									callback.onFailure();
								}
							}

						} else {
							if (null != callback) {
								callback.onFailure();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Exception error) {
						if (null != callback) {
							callback.onFailure();
						}
					}

					@Override
					public void onFinish() {
					}

				});
	}

}
