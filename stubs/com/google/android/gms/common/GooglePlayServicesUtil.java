// Stand-in for Google Play services: there are none on this host.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
	/** ConnectionResult.SERVICE_MISSING */
	public static final int SERVICE_MISSING = 1;

	public static int isGooglePlayServicesAvailable(Context context) {
		return SERVICE_MISSING;
	}
}
