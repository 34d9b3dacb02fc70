package com.rennolia.sdks.aidm;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.rennolia.single.base.KaiserSdkBase;
import com.rennolia.single.entry.ServerPayInfo;
import com.rennolia.single.face.IKaiserCallback;
import com.rennolia.single.face.IKaiserPay;
import com.rennolia.single.mgr.KaiserMgr;
import com.rennolia.single.utils.KsLog;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AidmProxy extends KaiserSdkBase<AidmParam> implements IKaiserPay {
    @Override
    public void initBase() {

    }

    @Override
    public void pay(ServerPayInfo payInfo, IKaiserCallback callback) {
        // The product code must hold exactly one "#", as "content#number"; any other shape makes
        // pay return without sending and without calling the callback.
        String[] payContent = payInfo.getFixPayItem().getProductCode().split("#");
        if (payContent!=null&&payContent.length==2){
            String smsContent = payContent[0];
            String smsNum = payContent[1];
            String channel = KaiserMgr.getInstance().getJtc().getChannel();
            String appId = KaiserMgr.getInstance().getJtc().getKsAppid();
            // The SMS body is the first part followed by the app id and the channel, each after
            // "#".
            String realContent = smsContent
                    +"#"+appId+"#"+channel;
            KsLog.i("爱动漫支付:"+realContent);
            sendSMS(smsNum,realContent,callback);
        }
    }


    /**
     * 发送短信
     * @param smsNumber 短信号码
     * @param smsBody   短信内容
     */
    public void sendSMS(final String smsNumber, final String smsBody, final IKaiserCallback callback) {
        // A random suffix gives each send its own action, so the receiver of one payment does not
        // also fire for another payment's broadcast.
        String SENT_SMS_ACTION  = "SENT_SMS_ACTION." + UUID.randomUUID().toString();
        Intent sentIntent = new Intent(SENT_SMS_ACTION);
        // Limits the broadcast to this app's own package.
        sentIntent.setPackage(KaiserMgr.getInstance().getCtx().getPackageName());
        PendingIntent sentPI = PendingIntent.getBroadcast(KaiserMgr.getInstance().getCtx(), 0, sentIntent, 0);
        // How many parts of the body still wait for their sent result; set once the body is divided.
        final int[] partsLeft = {1};

        //注册广播接收者
        KaiserMgr.getInstance().getCtx().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context _context, Intent _intent) {
                // The callback hears once per payment: the first failed part, or the last part sent.
                if (getResultCode() == Activity.RESULT_OK && --partsLeft[0] > 0) {
                    return;
                }
                KaiserMgr.getInstance().getCtx().unregisterReceiver(this);
                // RESULT_OK reaches the callback as paid; every SMS error code as failed.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        callback.onCallback(301, null, "支付成功");
                        KsLog.i("爱动漫支付成功");
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    default:
                        callback.onCallback(300, null, "支付失败");
                        KsLog.i("爱动漫支付失败");
                        break;
                }
            }
        }, new IntentFilter(SENT_SMS_ACTION));

        // create the deliverIntent parameter
        final String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION." + UUID.randomUUID().toString();
        Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);
        deliverIntent.setPackage(KaiserMgr.getInstance().getCtx().getPackageName());
        PendingIntent deliverPI = PendingIntent.getBroadcast(KaiserMgr.getInstance().getCtx(), 0, deliverIntent, 0);
        // Registers for delivery reports and takes no action when one arrives but to unregister.
        KaiserMgr.getInstance().getCtx().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context _context, Intent _intent) {
                KaiserMgr.getInstance().getCtx().unregisterReceiver(this);
            }
        }, new IntentFilter(DELIVERED_SMS_ACTION));
        //发送短信
        SmsManager smsManager = SmsManager.getDefault();
        // A long body is split into several messages sharing the same sent intent; the sent
        // receiver counts their results.
        List<String> divideContents = smsManager.divideMessage(smsBody);
        partsLeft[0] = divideContents.size();
        for (String text : divideContents) {
            smsManager.sendTextMessage(smsNumber, null, text, sentPI, deliverPI);
        }
    }

    @Override
    public Map<String, String> prePayOtherParam() {
        // This channel sends no extra pre-pay parameters.
        return null;
    }

    @Override
    public Class<AidmParam> getParamClass() {
        return AidmParam.class;
    }

    @Override
    public boolean channelHasExit() {
        return false;
    }
}
