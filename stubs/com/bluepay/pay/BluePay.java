// Stand-in for the BluePay billing SDK. There is no payment service here: every payment answers
// unpaid, onFinished with code 2 (fail) and a message saying so.
package com.bluepay.pay;

import android.app.Activity;

public class BluePay {
	public static final int FAIL = 2;
	private static final BluePay INSTANCE = new BluePay();

	public static BluePay getInstance() {
		return INSTANCE;
	}

	public static void setLandscape(boolean landscape) {
	}

	public static void setShowCardLoading(boolean show) {
	}

	/**
	 * Answers FAIL at once on the caller's thread; the real SDK runs a payment flow first.
	 */
	private void unpaid(String way, String price, String propsName, IPayCallback callback) {
		callback.onFinished(FAIL, new BlueMessage(FAIL, "unpaid: no " + way + " payment service here", price, propsName));
	}

	public void payByCashcard(Activity activity, String customerId, String transactionId, String propsName,
			String publisher, String cardNo, String serialNo, IPayCallback callback) {
		unpaid(publisher, "", propsName, callback);
	}

	public void payBySMS(Activity activity, String transactionId, String currency, String price, int smsId,
			String propsName, boolean isShowDialog, IPayCallback callback) {
		unpaid("SMS", price, propsName, callback);
	}

	public void payByWallet(Activity activity, String customerId, String transactionId, String currency, String price,
			String propsName, String publisher, String scheme, boolean isShowDialog, IPayCallback callback) {
		unpaid(publisher, price, propsName, callback);
	}

	public void payByBank(Activity activity, String transactionId, String currency, String price, String propsName,
			boolean isShowDialog, IPayCallback callback) {
		unpaid("bank", price, propsName, callback);
	}
}
