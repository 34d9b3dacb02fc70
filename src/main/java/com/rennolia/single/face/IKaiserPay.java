/*
 * Contract for a pay SDK: pay an item that is already pre-ordered, and supply extra pre-order
 * parameters.
 */
package com.rennolia.single.face;

import com.rennolia.single.entry.ServerPayInfo;

import java.util.Map;

public interface IKaiserPay {

	void pay(ServerPayInfo payInfo, IKaiserCallback callback);

	/**
	 * 预下单时附加给服务器的参数，可为null
	 */
	Map<String, String> prePayOtherParam();
}
