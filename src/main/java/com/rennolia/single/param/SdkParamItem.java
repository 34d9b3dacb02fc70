/*
 * One SDK setting: its key, value, description and whether it is required, all fixed at
 * construction.
 */
package com.rennolia.single.param;

/**
 * SDK的一项配置，如appId
 */
public class SdkParamItem {
	private String key;
	private String value;
	private String desc;
	private boolean must;

	public SdkParamItem(String key, String value, String desc, boolean must) {
		this.key = key;
		this.value = value;
		this.desc = desc;
		this.must = must;
	}
}
