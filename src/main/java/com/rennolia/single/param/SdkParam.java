/*
 * Common fields of an SDK list entry, shared by every SDK's parameter subclass. AidmParam, for
 * one, passes id 5 and payChannel "5" and sets its proxy class name.
 */
package com.rennolia.single.param;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个SDK参数类的基类，assets中的SDK列表每一项即其子类的JSON
 */
public class SdkParam {
	private int sdkId;
	private String sdkName;
	private String sdkVersion;
	private String payChannel;
	/**
	 * This class has no no-argument constructor, so Gson skips this initializer when
	 * KaiserParamMgr parses an entry. For parsed entries the list stays null unless the JSON has
	 * supportTypes.
	 */
	private List<Integer> supportTypes = new ArrayList<Integer>();
	private String sdkProxyClass;
	private String sdkAppliClass;

	public SdkParam(int sdkId, String sdkName, String sdkVersion, String payChannel) {
		this.sdkId = sdkId;
		this.sdkName = sdkName;
		this.sdkVersion = sdkVersion;
		this.payChannel = payChannel;
	}

	public void addSupportType(int type) {
		supportTypes.add(type);
	}

	public int getSdkId() {
		return sdkId;
	}

	public String getSdkName() {
		return sdkName;
	}

	/**
	 * Sent as the "payChannel" field of the pre-order request.
	 */
	public String getPayChannel() {
		return payChannel;
	}

	public String getSdkProxyClass() {
		return sdkProxyClass;
	}

	public void setSdkProxyClass(String sdkProxyClass) {
		this.sdkProxyClass = sdkProxyClass;
	}

	public String getSdkAppliClass() {
		return sdkAppliClass;
	}
}
