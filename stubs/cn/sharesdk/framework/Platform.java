// Stand-in for a ShareSDK sign-in platform. There is no sign-in service here: showUser signs in
// one local stand-in user (an id made on first use) and reports onComplete with it.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Random;

public class Platform {
	public static final int ACTION_USER_INFOR = 8;

	private static String sLocalUserId;

	private final String mName;
	private final PlatformDb mDb = new PlatformDb();
	private PlatformActionListener mListener;

	Platform(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	public PlatformDb getDb() {
		return mDb;
	}

	public boolean isValid() {
		return mDb.getUserId() != null;
	}

	public void removeAccount() {
		mDb.setUserId(null);
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	public void SSOSetting(boolean disabled) {
	}

	public void showUser(String account) {
		synchronized (Platform.class) {
			if (sLocalUserId == null) {
				sLocalUserId = String.valueOf(100000000L + new Random().nextInt(900000000));
			}
			mDb.setUserId(sLocalUserId);
		}
		// the real SDK answers on its own thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> res = new HashMap<String, Object>();
				res.put("id", mDb.getUserId());
				if (mListener != null) {
					mListener.onComplete(Platform.this, ACTION_USER_INFOR, res);
				}
			}
		}).start();
	}
}
