/*
 * Client info kept after init: appid, channel, version and default SDK id. KaiserPayHelper sends
 * the appid and channel with every pre-order. defaultSdk is 0 until it is set.
 */
package com.rennolia.single.param;

/**
 * 初始化时客户端的基础信息
 */
public class JsonToClient {
	private String ksAppid;
	private String channel;
	private String version;
	private int defaultSdk;

	public String getKsAppid() {
		return ksAppid;
	}

	public void setKsAppid(String ksAppid) {
		this.ksAppid = ksAppid;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getDefaultSdk() {
		return defaultSdk;
	}

	public void setDefaultSdk(int defaultSdk) {
		this.defaultSdk = defaultSdk;
	}
}
