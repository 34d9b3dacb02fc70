/*
 * Single result channel for SDK calls: a code, optional data and a description.
 */
package com.rennolia.single.face;

public interface IKaiserCallback {

	void onCallback(int iRet, Object dataObj, String desc);
}
