// Stand-in for the BluePay billing SDK's init callback.
package com.bluepay.interfaceClass;

public interface BlueInitCallback {
	void initComplete(String result, String desc);
}
