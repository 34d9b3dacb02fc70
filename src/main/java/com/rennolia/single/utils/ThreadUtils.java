/*
 * A thread without a Looper gets null, so it reads as not the main thread.
 */
package com.rennolia.single.utils;

import android.os.Looper;

public class ThreadUtils {

	/**
	 * 当前是否在主线程
	 */
	public static boolean checkMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}
}
