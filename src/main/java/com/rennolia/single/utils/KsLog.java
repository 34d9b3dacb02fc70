/*
 * Log gate. isDebug, true from level 3, also picks the test backend host in KaiserPayHelper. A
 * level below 1 silences i too, and String.valueOf turns a null message into "null".
 */
package com.rennolia.single.utils;

import android.util.Log;

public class KsLog {
	private static final String TAG = "KaiserSdk";
	/**
	 * 1: 正式环境，只输出i；3: 测试环境，也输出d
	 */
	private static int logLevel = 1;

	public static void setLogLevel(int level) {
		logLevel = level;
	}

	public static boolean isDebug() {
		return logLevel >= 3;
	}

	public static void i(String msg) {
		if (logLevel >= 1)
			Log.i(TAG, String.valueOf(msg));
	}

	public static void d(String msg) {
		if (isDebug())
			Log.d(TAG, String.valueOf(msg));
	}
}
