/*
 * Reads the manifest meta-data and the version name of the running package.
 */
package com.rennolia.single.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class KsUtil {

	/**
	 * 读取application下的meta-data，不存在时为null
	 */
	public static Object getMetaDataValueByKey(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Returns the raw Bundle value, so a numeric meta-data value comes back as a number,
			// not a String.
			return info.metaData == null ? null : info.metaData.get(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getVersionName(Context context) {
		try {
			// versionName itself can be null when the manifest sets none; only a missing package
			// gives "".
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
