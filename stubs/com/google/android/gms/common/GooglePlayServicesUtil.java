// Stand-in for Google Play services: there are none on this host.
package com.google.android.gms.common;

import android.content.Context;
import android.util.Log;

public class GooglePlayServicesUtil {
	/** ConnectionResult.SERVICE_MISSING */
	public static final int SERVICE_MISSING = 1;

	public static int isGooglePlayServicesAvailable(Context context) {
		Log.i("GooglePlayServicesUtil", "Google Play services are missing");
		return SERVICE_MISSING;
	}
}
