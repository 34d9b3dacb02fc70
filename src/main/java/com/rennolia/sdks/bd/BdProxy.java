/*
 * Connects a game to the DKPlatform single-player SDK. initBase initializes the platform on the UI
 * thread with the current screen orientation, and the init callback starts the second step,
 * initAds, only when its JSON reply carries function_code 5001. Lifecycle hooks forward resume and
 * pause to the platform's statistics before calling the parent, and other triggers the platform
 * pause. onExit hands exit to the platform's bdgameExit, and channelHasExit reports that this
 * channel has its own exit.
 */
package com.rennolia.sdks.bd;

import android.content.res.Configuration;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.rennolia.single.base.KaiserSdkBase;
import com.rennolia.single.constant.KaiserConst;
import com.rennolia.single.mgr.KaiserMgr;
import com.rennolia.single.utils.KsLog;

import org.json.JSONObject;

public class BdProxy extends KaiserSdkBase<BdParam> {
    @Override
    public void initBase() {
        KsLog.i("TAG,baidu sdk init begin.");
        KaiserMgr.getInstance().getCtx().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Starts as landscape and only portrait turns it off, so an orientation that is
                // neither landscape nor portrait is treated as landscape.
                boolean isLandScape = true;
                if (KaiserMgr.getInstance().getCtx().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    isLandScape = true;
                }
                else if (KaiserMgr.getInstance().getCtx().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    isLandScape = false;
                }
                DKPlatform.getInstance().init(KaiserMgr.getInstance().getCtx(), isLandScape, DKPlatformSettings.SdkMode.SDK_PAY, null, null, null, new IDKSDKCallBack() {

                    @Override
                    public void onResponse(String paramString) {
                        // A reply that is not JSON or lacks an integer function_code throws here
                        // and is only printed, so initAds does not run for it.
                        try {
                            JSONObject jsObj = new JSONObject(paramString);
                            if (jsObj.getInt("function_code") == 5001) { // 初始化完成后初始化广告
                                initAds();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean onExit() {
        DKPlatform.getInstance().bdgameExit(KaiserMgr.getInstance().getCtx(), new IDKSDKCallBack() {
            @Override
            public void onResponse(String paramString) {
                // Any reply string, whatever it contains, is reported to the exit callback as a
                // confirmed exit.
                getExitCallback().onCallback(KaiserConst.ExitType.EXIT_CONFIRM, null, "确认退出");
            }
        });
        return true;
    }

    private void initAds() {
        KsLog.i("TAG,bggameInit begin.");
        DKPlatform.getInstance().bdgameInit(KaiserMgr.getInstance().getCtx(), new IDKSDKCallBack() {

            @Override
            public void onResponse(String paramString) {
                KsLog.i("TAG,bggameInit success.");
            }
        });
    }
    @Override
    public void onResume() {
        /**
         * 百度单机统计resume方法调用
         */
        DKPlatform.getInstance().resumeBaiduMobileStatistic(KaiserMgr.getInstance().getCtx());
        // Platform statistics resume before the parent's onResume runs; onPause keeps the same
        // order, pausing statistics before the parent.
        super.onResume();
    }

    @Override
    public void onPause() {
        /**
         * 百度单机统计pause方法调用
         */
        DKPlatform.getInstance().pauseBaiduMobileStatistic(KaiserMgr.getInstance().getCtx());
            super.onPause();
    }


    /**
     * 调用百度暂停接口
     *
     */
    @Override
    public Object other(Object param) {
        // The param is not read here; each call requests a platform pause and then returns
        // whatever the parent other returns for the same param.
        DKPlatform.getInstance().bdgamePause(KaiserMgr.getInstance().getCtx(), new IDKSDKCallBack() {
            @Override
            public void onResponse(String paramString) {
                KsLog.i("百度暂停完成:"+paramString);
            }
        });
        return super.other(param);
    }

    @Override
    public Class<BdParam> getParamClass() {
        return BdParam.class;
    }

    @Override
    public boolean channelHasExit() {
        return true;
    }
}
