/*
 * SIM checks and process exit, built on the TelephonyManager that DeviceUtils looks up.
 */
package com.rennolia.single.utils;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

public class AndroidUtils {

	public static boolean isCanUseSim(Context context) {
		return DeviceUtils.telephony(context).getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * SIM卡运营商：1 移动，2 联通，3 电信，其他为0
	 */
	public static int getOperator(Context context) {
		String op = DeviceUtils.telephony(context).getSimOperator();
		// A null or empty operator code gives 0, and so does any code outside the three lists. For
		// example, "46003" returns 3.
		if (StringUtils.isEmpty(op))
			return 0;
		if (op.equals("46000") || op.equals("46002") || op.equals("46004") || op.equals("46007") || op.equals("46008"))
			return 1;
		if (op.equals("46001") || op.equals("46006") || op.equals("46009"))
			return 2;
		if (op.equals("46003") || op.equals("46005") || op.equals("46011"))
			return 3;
		return 0;
	}

	public static void killApp(Context context) {
		if (context instanceof Activity)
			((Activity) context).finish();
		// Kills this process after finish, so nothing queued after this call gets to run.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
