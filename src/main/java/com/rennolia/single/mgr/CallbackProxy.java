/*
 * Sits between an SDK and the game's callback. onCallback saves the result and posts message what.
 * reSendCallback, run where that message is handled, then hands the saved result to the bound
 * callback once.
 */
package com.rennolia.single.mgr;

import android.os.Handler;

import com.rennolia.single.entry.UserPayInfo;
import com.rennolia.single.face.IKaiserCallback;
import com.rennolia.single.utils.KsLog;

/**
 * 代替游戏的回调交给SDK：SDK的结果先保存，再经Handler在主线程转给游戏的回调，转发一次后释放
 */
public class CallbackProxy implements IKaiserCallback {
	private final Handler handler;
	private final int what;
	private IKaiserCallback callback;
	private int iRet;
	private Object dataObj;
	private String desc;

	public CallbackProxy(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}

	public void setBackAndReset(IKaiserCallback callback) {
		this.callback = callback;
	}

	/**
	 * The extra arguments are only logged; binding works as in the one-argument form.
	 */
	public void setBackAndReset(int sdkId, UserPayInfo payInfo, IKaiserCallback callback) {
		KsLog.i("支付回调绑定 sdkId:" + sdkId + " payCode:" + (payInfo == null ? null : payInfo.getPayCode()));
		setBackAndReset(callback);
	}

	@Override
	public void onCallback(int iRet, Object dataObj, String desc) {
		this.iRet = iRet;
		this.dataObj = dataObj;
		this.desc = desc;
		// If two results arrive before the message is handled, the fields hold only the second.
		handler.sendEmptyMessage(what);
	}

	/**
	 * 在Handler的线程中把保存的结果交给游戏的回调，之后不再持有它
	 */
	public void reSendCallback() {
		IKaiserCallback back = callback;
		// The callback is cleared before the call, so a repeated message or a second
		// reSendCallback delivers nothing.
		callback = null;
		if (back != null)
			back.onCallback(iRet, dataObj, desc);
	}
}
