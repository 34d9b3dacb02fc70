/*
 * Pairs an entry's common fields with its raw JSON, which a proxy's setParam parses into its own
 * parameter type.
 */
package com.rennolia.single.param;

/**
 * SDK列表中的一项：解析出的公共参数和该项原始的JSON文本
 */
public class SdkParamServer {
	private final SdkParam sdkParam;
	private final String orgStr;

	public SdkParamServer(SdkParam sdkParam, String orgStr) {
		this.sdkParam = sdkParam;
		this.orgStr = orgStr;
	}

	public SdkParam getSdkParam() {
		return sdkParam;
	}

	public String getOrgStr() {
		return orgStr;
	}
}
