// Stand-in for the Google Play billing helper. There is no billing service here: it answers
// unpaid, every asynchronous call reporting a failure (billing unavailable), and nothing is bought.
package com.velsavan.ror.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public class IabHelper {
	private static final String TAG = "IabHelper";
	private boolean mDebugLog;

	public static class IabAsyncInProgressException extends Exception {
		public IabAsyncInProgressException(String message) {
			super(message);
		}
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	private IabResult unavailable(String what) {
		if (mDebugLog) {
			Log.d(TAG, what + ": billing unavailable");
		}
		return new IabResult(IabResult.BILLING_UNAVAILABLE, "Billing unavailable");
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		// Answers at once on the caller's thread, unlike the Google sample helper, which first
		// binds to the Play billing service.
		listener.onIabSetupFinished(unavailable("startSetup"));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
		listener.onQueryInventoryFinished(unavailable("queryInventory"), new Inventory());
	}

	public void launchPurchaseFlow(Activity act, String sku, String itemType, List<String> oldSkus, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
		listener.onIabPurchaseFinished(unavailable("launchPurchaseFlow " + sku), null);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
		listener.onConsumeFinished(purchase, unavailable("consume"));
	}

	/**
	 * Always false here; the sample helper handles results carrying its own request code.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() throws IabAsyncInProgressException {
	}
}
