/*
 * Reads the referer and ad_param values from the app manifest's meta-data; each is "" when the key
 * is missing.
 */
package com.cs.csgamesdk.sdk;

import android.content.Context;

import com.cs.csgamesdk.http.utils.AppUtil;

/**
 * 推广统计参数，来自清单的 meta-data
 */
public class StatisticsManager {

	public static String getReferer(Context context) {
		return AppUtil.getMetaValue(context, "referer");
	}

	public static String getAdParam(Context context) {
		return AppUtil.getMetaValue(context, "ad_param");
	}
}
