/*
 * Holds the remote config text and a backend control value; the tests show the control value
 * changing which pay SDK getCurrentPay picks.
 */
package com.rennolia.single.mgr;

import org.json.JSONObject;

/**
 * 保存远程配置中第三方支付的信息
 */
public class KaiserThirdPayMgr {
	private static KaiserThirdPayMgr instance;
	private String remoteCfgResult;
	// 后台控制值，2表示有网时直接走第三方支付
	private int thirdPayCtr;

	public static KaiserThirdPayMgr getInstance() {
		if (instance == null)
			instance = new KaiserThirdPayMgr();
		return instance;
	}

	public void setRemoteCfgResult(String remoteCfgResult) {
		this.remoteCfgResult = remoteCfgResult;
	}

	/**
	 * 远程配置中"third"的sdkId，没有时为0
	 */
	public int getThirdPaySdkId() {
		try {
			// Parses the text again on each call. Text that is unset or malformed, or that lacks a
			// "third" key, yields 0.
			return new JSONObject(remoteCfgResult).optInt("third", 0);
		} catch (Exception e) {
			return 0;
		}
	}

	public int getThirdPayCtr() {
		return thirdPayCtr;
	}

	public void setThirdPayCtr(int thirdPayCtr) {
		this.thirdPayCtr = thirdPayCtr;
	}
}
