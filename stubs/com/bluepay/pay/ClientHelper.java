// Stand-in for the BluePay billing SDK's helper: a new transaction id each call.
package com.bluepay.pay;

import java.util.concurrent.atomic.AtomicLong;

public class ClientHelper {
	private static final AtomicLong SEQUENCE = new AtomicLong();

	public static String generateTid() {
		return System.currentTimeMillis() + "" + SEQUENCE.incrementAndGet();
	}
}
