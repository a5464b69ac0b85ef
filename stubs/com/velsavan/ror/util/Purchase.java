// Stand-in for the Google Play billing helper's purchase record (billing service stand-in).
package com.velsavan.ror.util;

public class Purchase {
	private final String mOriginalJson;
	private final String mSignature;
	private final String mDeveloperPayload;

	/**
	 * Parses no JSON, unlike the sample's Purchase, which reads its fields.
	 */
	public Purchase(String originalJson, String signature, String developerPayload) {
		mOriginalJson = originalJson;
		mSignature = signature;
		mDeveloperPayload = developerPayload;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	public String getSignature() {
		return mSignature;
	}

	public String getOriginalJson() {
		return mOriginalJson;
	}

	@Override
	public String toString() {
		return "PurchaseInfo:" + mOriginalJson;
	}
}
