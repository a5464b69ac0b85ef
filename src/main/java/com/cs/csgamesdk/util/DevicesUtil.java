/*
 * Static readers of device facts, each returned as a string: model, screen size, network type, OS
 * release, carrier name and a local IPv4 address; the carrier name and the address fall back to
 * "".
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.cs.csgamesdk.http.utils.NetWorkUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 设备信息，用作请求参数
 */
public class DevicesUtil {

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	/**
	 * @return 屏幕分辨率，如 480*800
	 */
	public static String getDisplay(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width then height in pixels for the current orientation, so 1080 and 1920 give
		// 1080*1920.
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public static String buildNetworkState(Context context) {
		return NetWorkUtil.getNetworkType(context);
	}

	public static String getSysVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * @return 运营商名称，没有 SIM 卡时为空
	 */
	public static String getCarrierType(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String name = tm == null ? null : tm.getNetworkOperatorName();
		return name == null ? "" : name;
	}

	/**
	 * @return 本机的第一个非回环 IPv4 地址，没有时为空
	 */
	public static String getPsdnIp() {
		try {
			// Interfaces and addresses are walked in the order the system lists them; the first
			// match wins, and a socket error gives "".
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(nif.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "";
	}
}
