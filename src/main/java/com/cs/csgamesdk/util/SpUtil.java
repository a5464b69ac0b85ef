/*
 * Reads and writes single string values in three private SharedPreferences files: one holding a
 * Facebook user id, one holding an email, and a general LOGIN_ID file keyed by the caller. Each
 * setter commits synchronously. Each getter returns an empty string when nothing is stored, so an
 * unset value looks the same as a stored empty one.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
	public static final String FACEBOOK_INFO = "facebook_info";
	public static final String FACEBOOK_USER_ID = "facebook_user_id";
	/**
	 * Here E_MAIL is the key and EMAIL_ID the file name, the reverse of the Facebook pair, where
	 * the _INFO constant names the file.
	 */
	public static final String E_MAIL = "e_mail";
	public static final String EMAIL_ID = "email_id";
	public static final String LOGIN_ID = "login_id";

	/**
	 * 获取用户信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getFacebookId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FACEBOOK_INFO,
				Context.MODE_PRIVATE);
		return sp.getString(FACEBOOK_USER_ID, "");
	}

	/**
	 * 写入用户信息
	 * 
	 * @param context
	 * @param facebookId
	 */
	public static void setFacebookId(Context context, String facebookId) {
		SharedPreferences sp = context.getSharedPreferences(FACEBOOK_INFO,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(FACEBOOK_USER_ID, facebookId);
		// commit writes before returning and reports success as a boolean, which is ignored here,
		// so a failed write goes unnoticed.
		edit.commit();
	}

	/**
	 * 获取用户信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getEmail(Context context) {
		SharedPreferences sp = context.getSharedPreferences(EMAIL_ID,
				Context.MODE_PRIVATE);
		return sp.getString(E_MAIL, "");
	}

	/**
	 * 写入用户信息
	 * 
	 * @param context
	 * @param email
	 */
	public static void setEmail(Context context, String email) {
		SharedPreferences sp = context.getSharedPreferences(EMAIL_ID,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(E_MAIL, email);
		edit.commit();
	}
	
	/**
	 * Reads the same LOGIN_ID file that setData writes. Keys stored by the Facebook and email
	 * setters live in other files and are not visible here.
	 */
	public static String getData(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(LOGIN_ID,
				Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}
	
	public static void setData(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(LOGIN_ID,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, value);
		edit.commit();
	}
}
