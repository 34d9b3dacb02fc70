/*
 * Declares the three settings of this channel, each an empty item keyed appId, appKey or
 * appSecret, with getters and setters. The constructor passes fixed values to the parent and names
 * BdProxy as its proxy class.
 */
package com.rennolia.sdks.bd;

import com.rennolia.single.param.SdkParam;
import com.rennolia.single.param.SdkParamItem;

public class BdParam extends SdkParam {
    private SdkParamItem appId = new SdkParamItem("appId","","后台获取或商务获取",false);
    private SdkParamItem appKey = new SdkParamItem("appKey","","后台获取或商务获取",false);
    private SdkParamItem appSecret = new SdkParamItem("appSecret","","后台获取或商务获取",false);

    public BdParam() {
        super(25, "百度单机", "2.1.1", "2");
        addSupportType(2);
        // Stored as the class name string; BdProxy in turn returns BdParam from getParamClass.
        setSdkProxyClass(BdProxy.class.getName());
    }

    public SdkParamItem getAppKey() {
        return appKey;
    }

    public void setAppKey(SdkParamItem appKey) {
        this.appKey = appKey;
    }

    public SdkParamItem getAppId() {
        return appId;
    }

    public void setAppId(SdkParamItem appId) {
        this.appId = appId;
    }

    public SdkParamItem getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(SdkParamItem appSecret) {
        this.appSecret = appSecret;
    }
}
