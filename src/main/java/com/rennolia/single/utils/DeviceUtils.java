/*
 * Reads network and SIM details from the system services.
 */
package com.rennolia.single.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class DeviceUtils {

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return info != null && info.isConnected();
	}

	/**
	 * SIM卡序列号，无权限或无卡时为空串
	 */
	public static String getSimSerianum(Context context) {
		// Reading the serial can throw, for example SecurityException without phone-state
		// permission. Any failure or a null serial becomes "".
		try {
			String serial = telephony(context).getSimSerialNumber();
			return serial == null ? "" : serial;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 本机号码，无权限或读不到时为空串
	 */
	public static String getPhoneNum(Context context) {
		try {
			String phone = telephony(context).getLine1Number();
			return phone == null ? "" : phone;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Package-private, so AndroidUtils in this package uses the same lookup.
	 */
	static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
