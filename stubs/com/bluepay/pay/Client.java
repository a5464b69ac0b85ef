// Stand-in for the BluePay billing SDK's client: init always succeeds ("200").
package com.bluepay.pay;

import android.app.Activity;
import android.util.Log;

import com.bluepay.interfaceClass.BlueInitCallback;

public class Client {
	public static void init(Activity activity, BlueInitCallback callback) {
		callback.initComplete("200", "BluePay stand-in ready");
	}

	public static void exit() {
		Log.i("BluePay", "exit");
	}
}
