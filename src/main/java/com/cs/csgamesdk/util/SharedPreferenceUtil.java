/*
 * Reads and writes a private preference file named cs_sdk; savePreference picks the typed put from
 * the value's class, and getPreference picks the typed get from the default's class.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preference file for the SDK; the value's type picks how it is stored.
 */
public class SharedPreferenceUtil {
	private static final String FILE_NAME = "cs_sdk";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void savePreference(Context context, String key, Object value) {
		SharedPreferences.Editor editor = preferences(context).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			// Other types are stored as text, so a Double 1.5 is stored as the string "1.5"; null
			// stays null.
			editor.putString(key, value == null ? null : value.toString());
		}
		// commit writes to disk before returning.
		editor.commit();
	}

	/**
	 * The default must have the type the key was saved with: if an Integer was saved under a key
	 * and it is read with a String default, SharedPreferences throws ClassCastException.
	 */
	public static Object getPreference(Context context, String key, Object defaultValue) {
		SharedPreferences sp = preferences(context);
		if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		}
		return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
	}
}
