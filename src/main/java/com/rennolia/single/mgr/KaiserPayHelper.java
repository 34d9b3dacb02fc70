/*
 * Pre-orders a purchase with the backend before the pay SDK runs, and turns the game's pay request
 * into a ServerPayInfo.
 */
package com.rennolia.single.mgr;

import com.rennolia.single.constant.KaiserInnerConst;
import com.rennolia.single.entry.ServerPayInfo;
import com.rennolia.single.entry.UserPayInfo;
import com.rennolia.single.exp.KaiserException;
import com.rennolia.single.param.JsonToClient;
import com.rennolia.single.param.SdkParam;
import com.rennolia.single.utils.HttpUtil;
import com.rennolia.single.utils.KsLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付前向后台预下单
 */
public class KaiserPayHelper {

	/**
	 * 网络请求，不能在主线程调用；后台返回非0时抛出带其msg的KaiserException
	 */
	public static ServerPayInfo getKaiserOrder(UserPayInfo payInfo, int sdkId, Map<String, String> otherParam, SdkParam param) throws Exception {
		JsonToClient jtc = KaiserMgr.getInstance().getJtc();
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("appid", jtc.getKsAppid());
		paramMap.put("channel", jtc.getChannel());
		paramMap.put("sdkId", String.valueOf(sdkId));
		paramMap.put("payChannel", param.getPayChannel());
		paramMap.put("payCode", payInfo.getPayCode());
		paramMap.put("productName", payInfo.getProductName());
		paramMap.put("price", String.valueOf(payInfo.getPrice()));
		// These entries are added last, so an SDK's extra parameter with the same key, such as
		// "price", replaces the value set above.
		if (otherParam != null)
			paramMap.putAll(otherParam);
		// The host follows KsLog's level: at level 3 or above the request goes to the test host.
		String result = HttpUtil.URLPost(KaiserInnerConst.getUrl(KaiserInnerConst.URL_ORDER, KsLog.isDebug()), paramMap);
		KsLog.i("预下单响应：" + result);
		JSONObject json = new JSONObject(result);
		// A missing code field throws JSONException instead. A nonzero code throws with the
		// backend's msg, such as "未知计费点" when it refuses a pay point, or with a fixed default text
		// when msg is absent.
		if (json.getInt("code") != 0)
			throw new KaiserException(json.optString("msg", "预下单失败"));
		ServerPayInfo serverPayInfo = new ServerPayInfo();
		serverPayInfo.setUserPayReq(payInfo);
		serverPayInfo.setOrderId(json.getString("orderId"));
		// The pay SDK receives the backend's productCode, not the game's payCode; in the tests
		// "gold100" comes back as "GOLD100".
		serverPayInfo.setFixPayItem(new ServerPayInfo.FixPayItem(json.getString("productCode")));
		return serverPayInfo;
	}
}
