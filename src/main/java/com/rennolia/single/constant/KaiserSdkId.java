/*
 * Immutable pair of an SDK's numeric id and display name, as returned from getSupportPayTypes.
 */
package com.rennolia.single.constant;

/**
 * 已加载SDK的标识
 */
public class KaiserSdkId {
	private final int sdkId;
	private final String sdkName;

	public KaiserSdkId(int sdkId, String sdkName) {
		this.sdkId = sdkId;
		this.sdkName = sdkName;
	}

	public int getSdkId() {
		return sdkId;
	}

	public String getSdkName() {
		return sdkName;
	}
}
