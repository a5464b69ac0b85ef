// Stand-in for the Google Play billing helper's result (billing service stand-in).
package com.velsavan.ror.util;

public class IabResult {
	/** BILLING_RESPONSE_RESULT_OK */
	public static final int OK = 0;
	/** BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE */
	public static final int BILLING_UNAVAILABLE = 3;

	private final int mResponse;
	private final String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public int getResponse() {
		return mResponse;
	}

	public boolean isSuccess() {
		return mResponse == OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage + " (response: " + mResponse + ")";
	}
}
