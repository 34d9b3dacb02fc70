/*
 * Reads the SDK list bundled in assets as a JSON array and makes one SdkParamServer per element.
 * It opens the file through KaiserMgr's context, so the list is empty until that context exists.
 */
package com.rennolia.single.mgr;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.rennolia.single.param.SdkParam;
import com.rennolia.single.param.SdkParamServer;
import com.rennolia.single.utils.KsLog;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取assets中本包携带的SDK列表
 */
public class KaiserParamMgr {
	public static final String SDK_LIST_FILE = "kaiser_sdk_list.json";
	private static KaiserParamMgr instance;

	public static KaiserParamMgr getInstance() {
		if (instance == null)
			instance = new KaiserParamMgr();
		return instance;
	}

	/**
	 * 每一项保留其原始JSON，交给对应代理的setParam；列表读不到时为空
	 */
	public List<SdkParamServer> getSdkParamList() {
		List<SdkParamServer> list = new ArrayList<SdkParamServer>();
		Gson gson = new Gson();
		// Any failure is logged and ends the reading: a missing file, a root that is not an array,
		// a bad element or a null context. Elements parsed before the failure stay in the list, so
		// a bad third element leaves two.
		try (Reader reader = new InputStreamReader(KaiserMgr.getInstance().getCtx().getAssets().open(SDK_LIST_FILE), "UTF-8")) {
			for (JsonElement item : JsonParser.parseReader(reader).getAsJsonArray()) {
				// SdkParam takes only the common fields; item.toString() keeps the whole element
				// so a proxy can parse its own subclass fields later.
				list.add(new SdkParamServer(gson.fromJson(item, SdkParam.class), item.toString()));
			}
		} catch (Exception e) {
			KsLog.i("SDK列表读取失败:" + e.getMessage());
		}
		return list;
	}
}
