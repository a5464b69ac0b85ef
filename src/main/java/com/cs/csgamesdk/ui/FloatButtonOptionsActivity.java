/*
 * Hosts the float-menu screen: a three-page ViewPager kept in step with a RadioGroup, and a header
 * with the user name, the bound email or phone text and an avatar. The page to open comes from the
 * "float_menu_index" extra. processLogic registers a bind-phone receiver, starts and binds
 * DownloadService, sets the title and then requests user info. The fragments, the phone-bound flag
 * and the pager adapter are created only when that request reports success. Later bind-phone
 * broadcasts update the header and the flag, and onDestroy unbinds the service and unregisters the
 * receiver.
 */
package com.cs.csgamesdk.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cs.csgamesdk.adapter.RestoreFragmentPagerAdapter;
import com.cs.csgamesdk.download.service.DownloadService;
import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.http.progress.DefaultHttpProgress;
import com.cs.csgamesdk.http.response.UserInfoResponse;
import com.cs.csgamesdk.http.work.JHttpClient;
import com.cs.csgamesdk.http.work.ProgressDataCallback;
import com.cs.csgamesdk.imageloader.ImageLoader;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.L;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FloatButtonOptionsActivity extends BaseActivity {
	/**
	 * Holds the page to open. It stays 0 (ACCOUNT_MANAGER) when the intent has no extras or lacks
	 * the key, because Bundle.getInt defaults to 0.
	 */
	private int mFloatMenuIndex;

	/**
	 * These values are also pager positions, so they must match the order in which initFragment
	 * adds the fragments.
	 */
	public static final int ACCOUNT_MANAGER = 0;
	public static final int GAME_SERVICE = 1;
	public static final int MORE_GAME = 2;

	private ViewPager mViewPager;
	private List<Fragment> mFragments;// 容纳3个fragment,分别为账号管理，游戏服务，更多游戏

	private RadioGroup mGroup;
	private TextView mTxtTitle; // 当前是哪个分类
	private ImageView mImgBack; // 返回按钮
	private TextView mTxtUserName;// 当前登陆的用户名
	private TextView mTxtBindPhone;// 绑定的手机号码
	private ImageView mImgHeadIcon; // 用户头像

	private String email;

	private ImageLoader mLoader;
	
	/**
	 * Read by AccountManagerFragment to decide whether to open the bind-phone dialog. It is false
	 * until user info or a bind-phone broadcast sets it.
	 */
	private boolean mIsBindPhone;
	
	public boolean getIsBindPhone(){
		return mIsBindPhone;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(mContext, "img_floatmenu_back")) {
			finish();
		}
	}

	@Override
	protected void findViewById() {
		mViewPager = (ViewPager) findViewById("cs_floatbtn_vpager");
		mGroup = (RadioGroup) findViewById("cs_floatmenu_rgroup");
		mTxtTitle = (TextView) findViewById("txt_floatmenu_title");
		mTxtUserName = (TextView) findViewById("txt_floatmenu_username");
		mImgBack = (ImageView) findViewById("img_floatmenu_back");
		mTxtBindPhone = (TextView) findViewById("txt_floatmenu_phone");
		mImgHeadIcon = (ImageView) findViewById("img_floatmenu_photo");

	}

	@Override
	protected void loadViewLayout() {
		setContentView("cs_activity_floatbutton_options");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
	}

	@Override
	protected void processLogic() {
		registerBindPhoneReceiver();
		startService();
		bindService();
		// 初始化图片加载工具
		mLoader = new ImageLoader(mContext);
		// The title string is looked up by name at runtime. getIdentifier returns 0 for an unknown
		// name, and setText(0) then throws Resources.NotFoundException.
		if (mFloatMenuIndex == ACCOUNT_MANAGER) {
			int stringid = mContext.getResources().getIdentifier(
					"AccMgmt",
					"string", mContext.getPackageName());
			mTxtTitle.setText(stringid);

		} else if (mFloatMenuIndex == GAME_SERVICE) {
			int stringid = mContext.getResources().getIdentifier(
					"OnlineService",
					"string", mContext.getPackageName());
			mTxtTitle.setText(stringid);
		} else if (mFloatMenuIndex == MORE_GAME) {
			mTxtTitle.setText("fb");
		}
		getUserInfo();
	}

	public void getUserInfo() {
		// For an account of type "qq_login", the saved "qqCookie" preference, or "" if none is
		// saved, is added as a "cookie" header on JHttpClient before the request.
		Account account = CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE);
		if (account != null && account.getType().equals("qq_login")) {
			String qqCookie = (String) SharedPreferenceUtil.getPreference(
					mContext, "qqCookie", "");
			JHttpClient.addHeader("cookie", qqCookie);
		}
		int stringid = mContext.getResources().getIdentifier("information",
				"string", mContext.getPackageName());
		JHttpClient.get(this, Constant.USER_INFO, null, UserInfoResponse.class,
				new ProgressDataCallback<UserInfoResponse>(
						new DefaultHttpProgress(mContext, stringid)) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							UserInfoResponse data) {
						// If the status is not success, nothing here runs, so the pager gets no
						// adapter and shows no pages.
						if (data.getStatus().equals(Constant.SUCCESS)) {
							mTxtUserName.setText(data.getUsername());
							// A null email shows the "phone" string in the header and stores ""
							// for AccountManagerFragment. A non-null but empty email is also
							// stored, but it leaves the header text unchanged.
							if (data.getEmail() == null) {
								int stringid = mContext.getResources()
										.getIdentifier("phone", "string",
												mContext.getPackageName());
								mTxtBindPhone.setText(stringid);
								SpUtil.setEmail(mContext, "");
							} else {
								email = data.getEmail();
								SpUtil.setEmail(mContext, email);
								if (!TextUtils.isEmpty(email)) {
									mTxtBindPhone.setText(email);
									L.e("邮箱", email);
								}

							}
							// 获取头像图片
							mLoader.displayImage(data.getPhoto(),
									mImgHeadIcon);
							// The fragments are created only after SpUtil.setEmail, so
							// AccountManagerFragment reads the fresh email. They must also exist
							// before the adapter is built, because getItem and getCount read
							// mFragments.
							initFragment();
							// A null or empty phone field means no phone is bound.
							mIsBindPhone = !TextUtils.isEmpty(data.getPhone());
							FloatButtonPagerAdapter pagerAdapter = new FloatButtonPagerAdapter(
									getSupportFragmentManager());
							mViewPager.setAdapter(pagerAdapter);
							mViewPager.setCurrentItem(mFloatMenuIndex);

						}
					}
				});
	}

	/*
	 * 获取用户信息,头像用户名
	 */
	public void getUserID() {
		// Sends the same user-info request as getUserInfo but only refreshes the header. It uses
		// fixed English progress text and shows "Unbound mailbox" for a null email. It does not
		// build fragments, set the phone flag or clear the stored email.
		Account account = CommonUtil.getLastLoginAccount(Constant.LOGIN_FILE);
		if (account != null && account.getType().equals("qq_login")) {
			String qqCookie = (String) SharedPreferenceUtil.getPreference(
					mContext, "qqCookie", "");
			JHttpClient.addHeader("cookie", qqCookie);
		}
		JHttpClient.get(this, Constant.USER_INFO, null, UserInfoResponse.class,
				new ProgressDataCallback<UserInfoResponse>(
						new DefaultHttpProgress(mContext, "access to personal information...")) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							UserInfoResponse data) {
						if (data.getStatus().equals(Constant.SUCCESS)) {
							mTxtUserName.setText(data.getUsername());
							if (data.getEmail() == null) {
								mTxtBindPhone.setText("Unbound mailbox");
							} else {
								email = data.getEmail();
								SpUtil.setEmail(mContext, email);
								if (!TextUtils.isEmpty(email)) {
									mTxtBindPhone.setText(email);

								}

							}
							// 获取头像图片
							mLoader.displayImage(data.getPhoto(), mImgHeadIcon);
						}
					}
				});
	}

	/**
	 * Insertion order fixes the pager positions: 0 is account manager, 1 is game service, 2 is
	 * more games, matching the constants.
	 */
	private void initFragment() {
		mFragments = new ArrayList<Fragment>();
		mFragments.add(new AccountManagerFragment());
		mFragments.add(new GameServiceFragment());
		mFragments.add(new MoreGameFragment());
	}

	@Override
	protected void setListener() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				// Swiping to a page checks the matching radio button. The radio listener below
				// then asks for the page that is already shown, so the two stay in step.
				switch (index) {
				case ACCOUNT_MANAGER:
					mGroup.check(ResourceUtil.getId(mContext,
							"cs_floatmenu_account_manager"));
					break;
				case GAME_SERVICE:
					mGroup.check(ResourceUtil.getId(mContext,
							"cs_floatmenu_game_service"));
					break;
				case MORE_GAME:
					mGroup.check(ResourceUtil.getId(mContext,
							"cs_floatmenu_more_game"));
					break;

				default:
					break;
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Tapping a radio button moves the pager to the page with the same index constant.
				// Ids that match none of the three names are ignored.
				if (checkedId == ResourceUtil.getId(mContext,
						"cs_floatmenu_account_manager")) {
					mViewPager.setCurrentItem(ACCOUNT_MANAGER);
				} else if (checkedId == ResourceUtil.getId(mContext,
						"cs_floatmenu_game_service")) {
					mViewPager.setCurrentItem(GAME_SERVICE);
				} else if (checkedId == ResourceUtil.getId(mContext,
						"cs_floatmenu_more_game")) {
					mViewPager.setCurrentItem(MORE_GAME);
				}
			}
		});

		mImgBack.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {
		// With no extras, mFloatMenuIndex keeps its default of 0.
		Bundle data = getIntent().getExtras();
		if (data != null) {
			mFloatMenuIndex = data.getInt("float_menu_index");
		}
	}

	private final class FloatButtonPagerAdapter extends
			RestoreFragmentPagerAdapter {

		public FloatButtonPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The position is the index in mFragments, so this adapter must be created only after
			// initFragment has filled the list.
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

	}

	// 下载更新
	private DownloadService mService;
	/**
	 * Keeps mService pointing at the bound DownloadService. It is set when the connection is made
	 * and reset to null when the service disconnects.
	 */
	ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
			// The cast assumes DownloadService returns its DownloadBinder from onBind. A null
			// binder leaves mService unset.
			if (binder != null) {
				mService = binder.getService();
			}
		}
	};

	public void startService() {
		Intent intent = new Intent(mContext, DownloadService.class);
		startService(intent);
	}

	public void stopService() {
		Intent intent = new Intent(mContext, DownloadService.class);
		stopService(intent);
	}

	public void bindService() {

		// Binds only while no service is held. mService stays null until onServiceConnected runs,
		// so a second call made before the connection arrives binds again.
		if (mService == null) {
			Intent intent = new Intent(mContext, DownloadService.class);
			bindService(intent, conn, Context.BIND_AUTO_CREATE);
		}
	}

	public void unBindService() {
		// mService is cleared before unbinding, because onServiceDisconnected is not called for an
		// explicit unbind.
		mService = null;
		unbindService(conn);
	}

	public DownloadService getService() {
		return this.mService;
	}

	private BindPhoneReceiver bindPhoneReceiver;

	class BindPhoneReceiver extends BroadcastReceiver {
		public static final String TAG = "BindPhoneReceiver";

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only BIND_PHONE_RECEIVER intents are handled. The "phoneNumber" extra replaces the
			// header text, and setting the flag makes later taps on the bind-phone row show the
			// already-bound message.
			if (intent != null
					&& intent.getAction().equals(Constant.BIND_PHONE_RECEIVER)) {
				Bundle data = intent.getExtras();
				if (data != null) {
					String phoneNumber = data.getString("phoneNumber");
					mTxtBindPhone.setText(phoneNumber);
					mIsBindPhone = true;
				}
			}
		}

	}

	private void registerBindPhoneReceiver() {
		// The null check keeps repeated calls from registering a second receiver instance.
		if (bindPhoneReceiver == null) {
			bindPhoneReceiver = new BindPhoneReceiver();
			IntentFilter mIntentFilter = new IntentFilter();
			mIntentFilter.addAction(Constant.BIND_PHONE_RECEIVER);
			registerReceiver(bindPhoneReceiver, mIntentFilter);
		}
	}

	private void unRegisterBindPhoneReceiver() {
		// Unregisters only when a receiver was registered; unregistering one that was never
		// registered throws IllegalArgumentException.
		if (bindPhoneReceiver != null) {
			unregisterReceiver(bindPhoneReceiver);
		}
	}

	@Override
	protected void onDestroy() {
		// onDestroy releases both resources taken in processLogic: the service binding and the
		// bind-phone receiver.
		super.onDestroy();
		unBindService();
		unRegisterBindPhoneReceiver();
	}

}
