// Stand-in for the BluePay billing SDK's payment result.
package com.bluepay.pay;

public class BlueMessage {
	private final int mCode;
	private final String mDesc;
	private final String mPrice;
	private final String mPropsName;

	BlueMessage(int code, String desc, String price, String propsName) {
		mCode = code;
		mDesc = desc;
		mPrice = price;
		mPropsName = propsName;
	}

	public int getCode() {
		return mCode;
	}

	public String getDesc() {
		return mDesc;
	}

	public String getPrice() {
		return mPrice;
	}

	public String getPropsName() {
		return mPropsName;
	}

	public String getOfflinePaymentCode() {
		return null;
	}
}
