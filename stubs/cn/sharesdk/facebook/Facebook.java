// Stand-in for ShareSDK's Facebook platform name (sign-in service stand-in).
package cn.sharesdk.facebook;

public class Facebook {
	public static final String NAME = "Facebook";
}
