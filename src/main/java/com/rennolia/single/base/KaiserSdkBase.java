/*
 * Base for each SDK proxy. It keeps the SDK's parameters, parsed from the SDK's own JSON entry
 * into the subclass's type T, and an exit callback. It also supplies do-nothing defaults for exit,
 * other and every lifecycle hook, which a proxy overrides as needed. setParam must run before
 * getParam or getSdkId return anything useful.
 */
package com.rennolia.single.base;

import android.content.Intent;

import com.google.gson.Gson;
import com.rennolia.single.constant.KaiserSdkId;
import com.rennolia.single.face.IKaiserCallback;
import com.rennolia.single.param.SdkParam;

/**
 * 所有渠道SDK代理的基类，KaiserMgr按SDK列表中的类名创建并转发调用
 */
public abstract class KaiserSdkBase<T extends SdkParam> {
	private T param;
	private boolean supportLogin;
	private boolean supportPay;
	private IKaiserCallback exitCallback;

	/**
	 * 在主线程中初始化SDK
	 */
	public abstract void initBase();

	public abstract Class<T> getParamClass();

	/**
	 * 把SDK列表中该项的JSON解析为getParamClass()的对象
	 */
	public void setParam(String json) {
		// Gson fills fields by name, so a JSON key with no matching field in T is ignored.
		this.param = new Gson().fromJson(json, getParamClass());
	}

	public T getParam() {
		return param;
	}

	public KaiserSdkId getSdkId() {
		// Builds a new id object on each call from the parsed parameters.
		return new KaiserSdkId(param.getSdkId(), param.getSdkName());
	}

	public void setSupportLogin(boolean supportLogin) {
		this.supportLogin = supportLogin;
	}

	public void setSupportPay(boolean supportPay) {
		this.supportPay = supportPay;
	}

	public IKaiserCallback getExitCallback() {
		return exitCallback;
	}

	public void setExitCallback(IKaiserCallback exitCallback) {
		this.exitCallback = exitCallback;
	}

	/**
	 * 显示渠道的退出界面，结果交给getExitCallback()
	 *
	 * @return 渠道是否处理了退出
	 */
	public boolean onExit() {
		// With false the caller must handle the exit itself, as GameActivity does by finishing.
		return false;
	}

	public boolean channelHasExit() {
		return false;
	}

	/**
	 * 其他扩展操作
	 */
	public Object other(Object param) {
		return null;
	}

	// 页面生命周期，默认不处理
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onDestroy() {
	}

	public void onRestart() {
	}

	public void onStop() {
	}

	public void onStart() {
	}

	public void onAttachedToWindow() {
	}
}
