/*
 * Error logging that goes to Log.e only while the public isDebug flag is true.
 */
package com.cs.csgamesdk.util;

import android.util.Log;

public class L {
	public static boolean isDebug = true;

	public static void e(String tag, String msg) {
		if (isDebug) {
			Log.e(tag, msg);
		}
	}
}
