// Stand-in for the BluePay billing SDK's payment callback.
package com.bluepay.pay;

public abstract class IPayCallback {
	public abstract void onFinished(int code, BlueMessage blueMessage);
}
