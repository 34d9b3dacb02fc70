/*
 * Sends fire-and-forget BI records over HTTP. init stores appid and channel, picks the endpoint
 * set through KaiserConstant.initHost and sends the start record. onResume, onPause and onDestroy
 * each send one more record. Every record is a GET to an endpoint with appid and channel appended,
 * run off the main thread, and its outcome is only logged.
 */
package com.rennolia.bisdk.kaiserbilib;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.rennolia.bisdk.kaiserbilib.common.KaiserConstant;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * BI统计：每条记录是KaiserConstant的接口地址加上appid和channel，在后台线程发送
 */
public class KaiserBiFactory {
    private static final String TAG = "KaiserBi";
    private static KaiserBiFactory instance;
    private String appid;
    private String channel;

    public static KaiserBiFactory getInstance() {
        if (instance == null)
            instance = new KaiserBiFactory();
        return instance;
    }

    public void init(boolean debug, boolean isYouXi, Activity activity, String appid, String channel, String extra) {
        this.appid = appid;
        this.channel = channel;
        // The endpoint fields are set here, so the Init_Api read on the next line already carries
        // this mode's host.
        KaiserConstant.initHost(debug, isYouXi);
        send(KaiserConstant.Init_Api);
    }

    public void onResume() {
        send(KaiserConstant.Login);
    }

    public void onPause() {
        send(KaiserConstant.LoginOut);
    }

    public void onDestroy() {
        send(KaiserConstant.Logout_Api);
    }

    private void send(final String api) {
        // Copied now, so a later init with other values cannot change a record that is already
        // queued.
        final String recordAppid = appid;
        final String recordChannel = channel;
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String url = api;
                try {
                    // Most endpoints end in '?', so the query follows directly: appid 10001 and
                    // channel 100001 add "appid=10001&channel=100001". A null appid is sent as the
                    // text "null".
                    url = api + "appid=" + URLEncoder.encode(String.valueOf(recordAppid), "UTF-8")
                            + "&channel=" + URLEncoder.encode(String.valueOf(recordChannel), "UTF-8");
                    // Opening does not connect; the getResponseCode call below sends the request
                    // and waits for the status.
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    Log.i(TAG, "BI记录:" + url + " " + conn.getResponseCode());
                    conn.disconnect();
                } catch (Exception e) {
                    // If encoding failed, url still holds only the bare endpoint.
                    Log.i(TAG, "BI记录发送失败:" + url + " " + e.getMessage());
                }
            }
        });
    }
}
