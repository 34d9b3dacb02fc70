/*
 * Drives KaiserMgr the way a game would and prints every callback with a label. onCreate starts
 * init. Only an init result of 101, the code the tests expect on success, goes on to list the pay
 * SDKs, make one purchase, submit a role and call other(25, "pause"). A back press offers the exit
 * to the channel layer and finishes when it confirms or when no channel takes the exit. Each
 * lifecycle method calls super first and then the KaiserMgr method of the same name.
 */
package com.rennolia.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rennolia.single.constant.KaiserConst;
import com.rennolia.single.constant.KaiserSdkId;
import com.rennolia.single.entry.GameInfo;
import com.rennolia.single.entry.UserPayInfo;
import com.rennolia.single.face.IKaiserCallback;
import com.rennolia.single.mgr.KaiserMgr;

/**
 * The game's part: an Activity that calls KaiserMgr as a game would and prints each callback.
 */
public class GameActivity extends Activity {

	/**
	 * Builds a fresh callback on each call, so every request gets its own printer and label.
	 */
	static IKaiserCallback printer(final String what) {
		return new IKaiserCallback() {
			@Override
			public void onCallback(int iRet, Object dataObj, String desc) {
				System.out.println("[game] " + what + " callback: code=" + iRet + " data=" + dataObj + " desc=" + desc);
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final IKaiserCallback initPrinter = printer("init");
		KaiserMgr.getInstance().initKaiser(this, false, "10001", new IKaiserCallback() {
			@Override
			public void onCallback(int iRet, Object dataObj, String desc) {
				initPrinter.onCallback(iRet, dataObj, desc);
				// Any other code, such as 100 when the backend refuses or cannot be reached, ends
				// the flow here with nothing bought.
				if (iRet == 101)
					playAndBuy();
			}
		});
	}

	private void playAndBuy() {
		KaiserMgr mgr = KaiserMgr.getInstance();
		for (KaiserSdkId id : mgr.getSupportPayTypes())
			System.out.println("[game] pay sdk: " + id.getSdkName() + " (" + id.getSdkId() + ")");
		System.out.println("[game] current pay sdk: " + mgr.getCurrentPay());
		// The price is 100, counted in fen as UserPayInfo counts it.
		mgr.pay(new UserPayInfo("gold100", "100金币", 100), printer("pay"));
		mgr.submitGameInfo(new GameInfo("role-1", "勇者", 12));
		System.out.println("[game] other(25) gave: " + mgr.other(25, "pause"));
	}

	@Override
	public void onBackPressed() {
		System.out.println("[game] channelHasExit: " + KaiserMgr.getInstance().channelHasExit());
		// A true result means a channel shows its own exit UI and answers through this callback.
		// The game then finishes only on EXIT_CONFIRM, so EXIT_CANCEL (400) keeps it running.
		boolean handled = KaiserMgr.getInstance().onExit(new IKaiserCallback() {
			@Override
			public void onCallback(int iRet, Object dataObj, String desc) {
				printer("exit").onCallback(iRet, dataObj, desc);
				if (iRet == KaiserConst.ExitType.EXIT_CONFIRM)
					finish();
			}
		});
		System.out.println("[game] onExit handled by a channel: " + handled);
		// No channel took the exit, so the game closes at once.
		if (!handled)
			finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		KaiserMgr.getInstance().onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		KaiserMgr.getInstance().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		KaiserMgr.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		KaiserMgr.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		KaiserMgr.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		KaiserMgr.getInstance().onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		KaiserMgr.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		KaiserMgr.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		KaiserMgr.getInstance().onAttachedToWindow();
	}
}
