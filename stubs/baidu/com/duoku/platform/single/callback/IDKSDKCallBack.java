// Stand-in for the Baidu single-player SDK (an ad, billing and sign-in service that can't be
// had here): only what BdProxy calls. The game ships the real SDK; the jar leaves this out.
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
    void onResponse(String paramString);
}
