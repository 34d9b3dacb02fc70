package com.rennolia.sdks.aidm;

import com.rennolia.single.param.SdkParam;

/**
 * Parameter class of SDK 5, which KaiserMgrTest expects as the only pay SDK.
 */
public class AidmParam extends SdkParam {
    /**
     * Passes fixed id 5 (the telecom pay SDK), display name, version and pay channel to SdkParam,
     * and registers support type 2 and AidmProxy as the proxy class.
     */
    public AidmParam() {
        super(5, "爱动漫", "1.0.0", "5");
        addSupportType(2);
        setSdkProxyClass(AidmProxy.class.getName());
    }
}
