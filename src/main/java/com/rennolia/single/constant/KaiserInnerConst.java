/*
 * Holds the backend paths and hosts. getUrl puts the test host before a path when the debug flag
 * is set, and the production host otherwise.
 */
package com.rennolia.single.constant;

public class KaiserInnerConst {

	public static final String SdkVersion = "1.0.0";

	private static final String HOST = "http://api-single.example";
	private static final String DEBUG_HOST = "http://api-single-test.example";

	/**
	 * 远程配置接口
	 */
	public static final String URL_INIT = "/single/init";

	/**
	 * 预下单接口
	 */
	public static final String URL_ORDER = "/single/order";

	public static String getUrl(String url, boolean isDebug) {
		return (isDebug ? DEBUG_HOST : HOST) + url;
	}
}
