/*
 * Connects a game activity to account login, Google Play billing, an alternative payment SDK and
 * Facebook and ShareSDK, all through static state. initContext must store the activity first.
 * doOnCreate then builds the billing helper and starts its setup, and the other lifecycle hooks
 * forward to the SDKs. Login, logout and payment do their SDK work on the UI thread and report
 * results to native methods on the GL thread. Those native calls need the stored activity to be a
 * GameActivity. userName and token hold the cached session. initPay stores payinfo and starts a
 * purchase only once helper setup has succeeded.
 */
package com.Cytalor.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;

import com.cs.csgamesdk.entity.Entrydata;
import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.entity.PayInfo;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.AccountManagerFragment;
import com.cs.csgamesdk.util.L;
import com.cs.csgamesdk.widget.FloatMenuManager;
import com.cs.dlzh.R;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.velsavan.ror.GameActivity;
import com.velsavan.ror.util.IabHelper;
import com.velsavan.ror.util.IabResult;
import com.velsavan.ror.util.Inventory;
import com.velsavan.ror.util.Purchase;

public class Cytalor {
	/**
	 * Shared by every method and callback, and cast to GameActivity wherever a result must go to
	 * the GL thread.
	 */
	static Activity context;
	private static IabHelper mHelper;
	public static String appsFlyerKey = "YOUR_APPSFLYER_KEY";
	public static String googleKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
	private static String facebookAppId = "YOUR_FACEBOOK_APP_ID";
	public static String TAG = "Cytalor";
	private static boolean isHelperSetUp = false;
	/**
	 * Holds a single progress dialog at a time. Each payment attempt replaces the reference, and
	 * every payment path dismisses it.
	 */
	private static ProgressDialog pd = null;
	/**
	 * Built by initPay. The "More" branch of alert2 needs it, so it stays null until initPay has
	 * run once.
	 */
	private static PayInfo payinfo = null;
	/**
	 * userName and token form the cached session. login reuses it only when both are non-empty,
	 * and logout or the logout listener clears both.
	 */
	private static String userName = "";
	private static String token = "";
	public Cytalor(){}

	public static void initContext(Activity context)
	{
		Cytalor.context = context;
	}
	private static IabHelper.OnIabSetupFinishedListener onIabSetupFinishedListener = new IabHelper.OnIabSetupFinishedListener()
	{
		@Override
		public void onIabSetupFinished(IabResult result)
		{
			if (result.isFailure()) {
				// isHelperSetUp becomes true only after a successful setup with a live helper.
				// Payment is refused until then.
				isHelperSetUp = false;
			} else if (result.isSuccess() && mHelper != null) {
				isHelperSetUp = true;
			}
		}
	};
	/**
	 * mHelper must already exist, which doOnCreate ensures. When Play services are unavailable,
	 * setup never starts and payments keep being refused.
	 */
	public static void setupHelper(){
		GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		// 0 means Google Play services are available
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == 0) {
			mHelper.startSetup(onIabSetupFinishedListener);
		}
	}

	/**
	 * The OK button only retries helper setup. The user has to start the purchase again
	 * afterwards.
	 */
	private static void alert()
	{
		new AlertDialog.Builder(context).setIcon(R.drawable.icon).setTitle("Failed").setMessage("Failed to initiate the order, please try again")
		.setNegativeButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				setupHelper();
			}
		}).show();
	}
	/**
	 * The GooglePay choice uses the same readiness guard as initPay. The "More" choice hands the
	 * stored payinfo to the other payment SDK.
	 */
	private static void alert2(final String goodId,final String orderId)
	{
		new AlertDialog.Builder(context).setTitle("Payment").setMessage("Which way do you want to pay?")
		.setPositiveButton("GooglePay", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(mHelper != null && isHelperSetUp)
					payment(goodId, orderId);
				else {
					alert();
				}
			}
		}).setNegativeButton("More", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				CSGameSDK.defaultSDK().pay(context, payinfo);
			}
		}).show();
	}

	/**
	 * Consumes the owned purchase of goodId only when it carries a non-empty developer payload, so
	 * the item can be bought again. A failed query, or an async call already in progress, is
	 * logged at most and not retried.
	 */
	public static void consumeAsyc(final String goodId)
	{
		context.runOnUiThread(new Runnable() {
			public void run() {
				try {
					mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
						@Override
						public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
							if(result.isFailure())
								return;
							final Purchase purchase = inventory.getPurchase(goodId);
							if(purchase != null && !TextUtils.isEmpty(purchase.getDeveloperPayload()))
							{
								try {
									mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener()
									{
										@Override
										public void onConsumeFinished(Purchase purchase,IabResult result)
										{
										}
									});
								} catch (IabHelper.IabAsyncInProgressException e1) {
									e1.printStackTrace();
								}                   					  			
							}  
						}  
					});
				} catch (IabHelper.IabAsyncInProgressException e1) {
					e1.printStackTrace();
				}
			}
		}); 
	}
	/**
	 * doOnResume and doOnPause must be paired with the activity lifecycle for Facebook app event
	 * logging.
	 */
	public static void doOnResume(final Activity context) {
		AppEventsLogger.activateApp(context);
	}
	public static void doOnPause(final Activity context) {
		AppEventsLogger.deactivateApp(context);
	}
	public static void doOnCreate(final Activity context) {
		// This uses the stored Cytalor.context, not the parameter, so initContext must run before
		// doOnCreate. Otherwise the helper gets a null context.
		mHelper = new IabHelper(Cytalor.context, googleKey);
		mHelper.enableDebugLogging(true);
		Cytalor.setupHelper();
		// The app id is set before sdkInitialize so initialization picks it up.
		FacebookSdk.setApplicationId(facebookAppId);
		FacebookSdk.sdkInitialize(context.getApplicationContext());
		GameParams params = new GameParams();
		params.setGameId("YOUR_GAME_ID");
		params.setDeveloperServer("10000");
		params.setGame("Fallen Hero");
		params.setFburl("");
		CSGameSDK.defaultSDK().init(context,params);
		CSGameSDK.defaultSDK().dataActive(Cytalor.context);
		CSGameSDK.defaultSDK().setMoreGame(context,false);
		CSGameSDK.defaultSDK().setOnLogoutListener(logoutListener);
		ShareSDK.initSDK(context);
		ShareSDK.setConnTimeout(20000);
		ShareSDK.setReadTimeout(20000);
		L.isDebug = false; 
	}

	/**
	 * The reference is cleared even if dispose throws. This makes doOnActivityResult and the
	 * payment guards skip the helper afterwards.
	 */
	public static void doOnDestroy(final Activity context)
	{
		FloatMenuManager.getInstance().hideFloatMenu();
		if(mHelper != null){
			try {
				mHelper.dispose();
			} catch (IabHelper.IabAsyncInProgressException e) {
				e.printStackTrace();
			} 
		}
		mHelper = null;
	}

	/**
	 * The helper needs every activity result to finish a purchase flow started with request code
	 * 10001.
	 */
	public static void doOnActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		if(mHelper != null)
			mHelper.handleActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Clears the session before calling login, so login shows the SDK dialog instead of reusing
	 * it. logoutComplete is only posted to the GL thread, while login starts at once.
	 */
	static CSGameSDK.LogoutListener logoutListener = new CSGameSDK.LogoutListener(){

		@Override
		public void onLogout() {
			userName = "";
			token = "";
			((GameActivity)context).runOnGLThread(new Runnable() {
				@Override
				public void run() {
					logoutComplete();
				}
			});
			Cytalor.login();
		}

	};

	/**
	 * On success, caches the username and the session id as token, reports entry data, then passes
	 * both to loginVerify with empty device id and country code. On failure nothing reaches native
	 * code.
	 */
	private static final CSCallback<LoginResponse> loginCallback = new CSCallback<LoginResponse>() {

		@Override
		public void onSuccess(int statusCode, LoginResponse response) {
			userName = response.getUsername();
			token = response.getSessionId();
			CSGameSDK.defaultSDK().enterdata(context,new Entrydata(userName));	
			((GameActivity)context).runOnGLThread(new Runnable() {
				public void run() {
					loginVerify(token, userName,"","");
				}
			});
		}

		@Override
		public void onFailure() {
		}
	};
	public static void login() {
		// reuse the cached session if there is one, otherwise show the SDK login
		if(!TextUtils.isEmpty(token) && !TextUtils.isEmpty(userName))
		{
			context.runOnUiThread(new Runnable() {
				public void run() {
					CSGameSDK.defaultSDK().enterdata(context,new Entrydata(userName));
				}
			});
			// On this path loginVerify runs on the caller's thread. The callback path posts it to
			// the GL thread instead.
			loginVerify(token,userName,"","");
		}
		else
		{
			context.runOnUiThread(new Runnable() {
				public void run() {
					CSGameSDK.defaultSDK().login(context, loginCallback);
				}
			});
		}
	}

	/**
	 * Clears the cache before the SDK logout. Its listener then notifies native code and restarts
	 * login, which shows the SDK login because the cache is empty.
	 */
	public static void logout()
	{
		userName = "";
		token = "";
		context.runOnUiThread(new Runnable() {
			public void run() {
				CSGameSDK.defaultSDK().logout(context, new AccountManagerFragment.AccountManagerListener() {
					@Override
					public void onLogoutListener() {
						((GameActivity) context)
						.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								logoutComplete();
							}
						});
						Cytalor.login();
					}});
			}});
	}
	public static void init(final String cytalor_app_id,final String cytalor_user_id,final boolean isCytalorLTV,final String media_source){
		context.runOnUiThread(new Runnable() {
			public void run() {
			}
		}); 
	}
	/**
	 * Dismisses the dialog first in both cases. A failure is only logged. A success sends the
	 * signature and original JSON to payVerify on the GL thread.
	 */
	static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener 
	= new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, final Purchase info) {
			if(pd != null)
				pd.dismiss();
			if (result.isFailure()) {
				Log.e(TAG, "Error purchasing: " + result);
			}
			else {
				Log.d(TAG, "Success purchasing: " + info.toString());
				((GameActivity) context).runOnGLThread(new Runnable() {
					public void run() {
						payVerify(info.getSignature(),info.getOriginalJson());
					}
				});
			}
		}
	};

	public static void initPay(final String server_game_id,
			final String server_id,
			final String user_id,
			final String order_id,
			final String product_id,
			final int quantity,
			final float price,
			final String product_desc,
			final String item_id,
			final String media_source)
	{
		// The price becomes text by concatenation, for example 0.99f gives "0.99". This is paired
		// with the cached userName, so a purchase before login carries an empty name.
		payinfo = new PayInfo("Fallen Hero", userName, price+"",order_id);
		context.runOnUiThread(new Runnable() {

			public void run() {
				if(mHelper != null && isHelperSetUp)
					payment(item_id, order_id);
				else {
					alert();
				}
			}
		}); 
	}

	private static void payment(final String goodId,final String orderid)
	{
		context.runOnUiThread(new Runnable()
		{
			public void run() 
			{
				// pd is dismissed on a failed or refused inventory query, on a pending purchase, on a
				// refused purchase flow, and in mPurchaseFinishedListener. Each path must close it.
				pd = ProgressDialog.show(context, "", "Requesting...");
				pd.getCurrentFocus();
				
				try {
					mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {   
						@Override
						public void onQueryInventoryFinished(IabResult result,   
								Inventory inventory) {   
							Log.d(TAG, "resultCode = " + result.getResponse() + ", " + result.toString());
							if (result.isSuccess()) {
								// an owned but unconsumed purchase is verified again instead of bought anew
								final Purchase mPurchase = inventory.getPurchase(goodId);
								if(mPurchase != null && !TextUtils.isEmpty(mPurchase.getDeveloperPayload())){
									pd.dismiss();
									((GameActivity) context).runOnGLThread(new Runnable() {
										public void run() {
											payVerify(mPurchase.getSignature(),mPurchase.getOriginalJson());
										}
									});
								}else 
									try {
										// The order id goes in as the developer payload. That is
										// why both inventory checks require a non-empty payload
										// before treating a purchase as this code's own.
										mHelper.launchPurchaseFlow(context, goodId, "inapp", null,
												10001, mPurchaseFinishedListener,orderid);
									} catch (IabHelper.IabAsyncInProgressException e) {
										e.printStackTrace();
										pd.dismiss();
									}
							}else{
								pd.dismiss();
							}
						}   
					});  
				} catch (IabHelper.IabAsyncInProgressException e1) {   
					e1.printStackTrace();   
					pd.dismiss();
				}  
			}}); 
	}

	/**
	 * Only the server id is forwarded, on the UI thread.
	 */
	public static void reportGamePlayWithServerId(final String serverid,final String role_id)
	{
		context.runOnUiThread(new Runnable() {
			public void run(){
				CSGameSDK.defaultSDK().SdkSetServerID(context,serverid);
			}
		});
	}

	/**
	 * These four are implemented in native code. Java calls payVerify, loginVerify and
	 * logoutComplete as results arrive, and does not call showMessage here.
	 */
	public native static void payVerify(String signature,String orderdata);
	public native static void loginVerify(String token,String username,String device_id,String country_code);
	public native static void logoutComplete();
	public native static void showMessage(String str);
}
