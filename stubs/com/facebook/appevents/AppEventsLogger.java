// Stand-in for the Facebook SDK's app events logger (ads analytics): it logs each event.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
	private static final String TAG = "AppEventsLogger";

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public static void activateApp(Context context) {
		Log.i(TAG, "activateApp");
	}

	public static void deactivateApp(Context context) {
		Log.i(TAG, "deactivateApp");
	}

	/**
	 * Only logs; the Facebook SDK queues the event for upload.
	 */
	public void logEvent(String eventName) {
		Log.i(TAG, "logEvent " + eventName);
	}

	public void logEvent(String eventName, double valueToSum) {
		Log.i(TAG, "logEvent " + eventName + " " + valueToSum);
	}

	public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
		Log.i(TAG, "logPurchase " + purchaseAmount + " " + currency.getCurrencyCode());
	}
}
