// Stand-in for ShareSDK's per-platform store of the signed-in user (sign-in service stand-in).
package cn.sharesdk.framework;

public class PlatformDb {
	private String mUserId;

	public String getUserId() {
		return mUserId;
	}

	void setUserId(String userId) {
		mUserId = userId;
	}
}
