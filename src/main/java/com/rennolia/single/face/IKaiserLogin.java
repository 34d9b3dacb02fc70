/*
 * Contract for a login SDK. login may throw KaiserException, and submitGameInfo pairs with
 * supportSubmitGameInfo.
 */
package com.rennolia.single.face;

import com.rennolia.single.entry.GameInfo;
import com.rennolia.single.exp.KaiserException;

public interface IKaiserLogin {

	void login(IKaiserCallback callback) throws KaiserException;

	boolean supportSubmitGameInfo();

	void submitGameInfo(GameInfo gameInfo);
}
