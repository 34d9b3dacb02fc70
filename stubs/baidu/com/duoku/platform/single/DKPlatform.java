// Stand-in for the Baidu single-player SDK (an ad, billing and sign-in service that can't be
// had here): only what BdProxy calls. Each call that takes a callback answers it at once with
// a JSON naming the call; init answers function_code 5001 (init finished); no UI is shown and
// the statistics calls do nothing. The game ships the real SDK; the jar leaves this out.
package com.duoku.platform.single;

import android.app.Activity;
import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;

public class DKPlatform {
    private static final DKPlatform INSTANCE = new DKPlatform();

    public static DKPlatform getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, boolean isLandScape, DKPlatformSettings.SdkMode mode,
                     Object gameInfo, Object unused1, Object unused2, IDKSDKCallBack callBack) {
        answer("init", 5001, callBack);
    }

    public void bdgameInit(Activity activity, IDKSDKCallBack callBack) {
        answer("bdgameInit", 0, callBack);
    }

    public void bdgameExit(Activity activity, IDKSDKCallBack callBack) {
        answer("bdgameExit", 0, callBack);
    }

    public void bdgamePause(Activity activity, IDKSDKCallBack callBack) {
        answer("bdgamePause", 0, callBack);
    }

    public void resumeBaiduMobileStatistic(Activity activity) {
    }

    public void pauseBaiduMobileStatistic(Activity activity) {
    }

    private void answer(String call, int code, IDKSDKCallBack callBack) {
        Log.i("DKPlatformStandIn", call);
        callBack.onResponse("{\"function_code\":" + code + ",\"call\":\"" + call + "\"}");
    }
}
