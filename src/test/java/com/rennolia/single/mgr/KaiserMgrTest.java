/*
 * Exercises KaiserMgr end to end under Robolectric against the local backend from BackendStandIn,
 * which keeps each request it receives as a text line in requests. Every test first inits with an
 * appid, and the backend's answer sets the case: 10001 succeeds, 99999 is refused and 10002 gives
 * the routing config. Results reach callbacks later, through the main looper and background work,
 * so the tests poll with idleUntil. SMS pay is watched through ShadowSmsManager, and the carrier's
 * reply is played by firing the SMS's sent PendingIntent with a result code.
 */
package com.rennolia.single.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;
import com.rennolia.sdks.aidm.AidmProxy;
import com.rennolia.single.constant.KaiserConst;
import com.rennolia.single.constant.KaiserSdkId;
import com.rennolia.single.entry.GameInfo;
import com.rennolia.single.entry.UserPayInfo;
import com.rennolia.single.face.IKaiserCallback;
import com.rennolia.stubs.BackendStandIn;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class KaiserMgrTest {
	private BackendStandIn backend;
	private Activity game;
	/**
	 * The same singleton serves every test, and each test calls init before using it.
	 */
	private final KaiserMgr mgr = KaiserMgr.getInstance();

	/** Keeps each (code, data, desc) that the SDK hands to the game. */
	static class Heard implements IKaiserCallback {
		/**
		 * One Object[] per call, in arrival order.
		 */
		final List<Object[]> calls = new ArrayList<Object[]>();

		@Override
		public void onCallback(int iRet, Object dataObj, String desc) {
			calls.add(new Object[] { iRet, dataObj, desc });
		}

		int code() {
			// Reads only the first call. With no calls, get(0) throws, so a missing callback fails
			// the test here.
			return (Integer) calls.get(0)[0];
		}

		String desc() {
			return (String) calls.get(0)[2];
		}
	}

	@Before
	public void startGame() throws Exception {
		backend = BackendStandIn.start();
		// Without this, requests from earlier runs would inflate the received counts.
		backend.requests.clear();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// the phone's SMS service, which SmsManager.divideMessage asks; Robolectric's SmsManager keeps what is sent
		ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDelegatingProxy(ISms.class, new Object() {
			public IBinder asBinder() {
				return new Binder();
			}
		}));
	}

	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// Drains the main looper every 10 ms until done holds or 10 seconds pass. A timeout
		// returns quietly and leaves the failure to the next assertion.
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private Heard init(String appid) throws InterruptedException {
		final Heard heard = new Heard();
		mgr.initKaiser(game, false, appid, heard);
		// Init answers later, so this waits for the first callback, whether success or failure.
		idleUntil(() -> !heard.calls.isEmpty());
		return heard;
	}

	/** How many requests that the backend received hold every part. */
	private int received(String... parts) {
		int count = 0;
		// Each part is a substring test under the list's monitor. For example,
		// received("/single/init", "appid=10001") counts the init requests for that appid.
		synchronized (backend.requests) {
			for (String line : backend.requests) {
				boolean all = true;
				for (String part : parts)
					all &= line.contains(part);
				if (all)
					count++;
			}
		}
		return count;
	}

	private static boolean logged(String text) {
		// Searches every Robolectric log message, from any tag, by substring.
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			if (item.msg.contains(text))
				return true;
		return false;
	}

	@Test
	public void initAnswersWithRemoteConfigAndLoadsEverySdk() throws Exception {
		Heard heard = init("10001");
		assertEquals(101, heard.code());
		// The data object is the remote config text, and "net":5 is one of its keys.
		assertTrue(((String) heard.calls.get(0)[1]).contains("\"net\":5"));
		assertEquals(1, received("/single/init", "appid=10001", "channel=100001", "version=1.0.0"));
		List<Integer> payIds = new ArrayList<Integer>();
		for (KaiserSdkId id : mgr.getSupportPayTypes())
			payIds.add(id.getSdkId());
		// SDK 5 is the only pay SDK in this package's list.
		assertEquals("[5]", payIds.toString());
		assertEquals("2", mgr.getPayChannel(25));
		assertTrue(logged("TAG,bggameInit begin."));
		// The start record goes out on a background task, so the test polls for it before
		// asserting.
		idleUntil(() -> received("/bi/start appid=10001&channel=100001") > 0);
		assertTrue(received("/bi/start appid=10001&channel=100001") > 0);
	}

	@Test
	public void initReportsFailureFromBackendOrWithoutIt() throws Exception {
		assertEquals(100, init("99999").code());
		String port = System.getProperty("http.proxyPort");
		// Binding port 0 takes a free port, and closing it leaves nothing listening there, so
		// requests sent through the proxy port fail to connect.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			Heard heard = init("10001");
			assertEquals(100, heard.code());
			// A failed connection is reported as 100 with "网络异常", the same code a backend refusal
			// gives.
			assertEquals("网络异常", heard.desc());
		} finally {
			// Restores the proxy port so the later tests reach the backend again.
			System.setProperty("http.proxyPort", port);
		}
	}

	/** Pays and waits for the SMS that the pay SDK sends. */
	private ShadowSmsManager.TextSmsParams payBySms(Heard heard) throws InterruptedException {
		final ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		// Cleared first, so the wait below sees only this payment's SMS.
		sms.clearLastSentTextMessageParams();
		mgr.pay(5, new UserPayInfo("gold100", "100金币", 100), heard);
		idleUntil(() -> sms.getLastSentTextMessageParams() != null);
		return sms.getLastSentTextMessageParams();
	}

	/** The carrier's part: the sent result of the SMS reaches the pay SDK. */
	private void carrierAnswers(ShadowSmsManager.TextSmsParams sms, int resultCode, final Heard heard) throws Exception {
		// The code passed to send becomes the result code of the sent-intent broadcast.
		sms.getSentIntent().send(resultCode);
		idleUntil(() -> !heard.calls.isEmpty());
	}

	@Test
	public void payBySmsSendsTheBackendsProductCodeAndReportsTheCarrierResult() throws Exception {
		init("10001");
		Heard paid = new Heard();
		ShadowSmsManager.TextSmsParams sms = payBySms(paid);
		assertEquals(1, received("/single/order", "appid=10001", "sdkId=5", "payCode=gold100", "price=100"));
		assertEquals("10669588", sms.getDestinationAddress());
		// The text is the backend's product code, the appid and the channel, joined by '#'.
		assertEquals("GOLD100#10001#100001", sms.getText());
		// Sending the SMS is not success: the game hears nothing until the carrier's result
		// arrives.
		assertTrue(paid.calls.isEmpty());
		carrierAnswers(sms, Activity.RESULT_OK, paid);
		// RESULT_OK maps to 301, and both failures below map to 300.
		assertEquals(301, paid.code());

		Heard failed = new Heard();
		carrierAnswers(payBySms(failed), SmsManager.RESULT_ERROR_GENERIC_FAILURE, failed);
		assertEquals(300, failed.code());
		// The first payment's callback gets no second result, since each pay result is delivered
		// once.
		assertEquals(1, paid.calls.size());

		Heard noService = new Heard();
		carrierAnswers(payBySms(noService), SmsManager.RESULT_ERROR_NO_SERVICE, noService);
		assertEquals(300, noService.code());
	}

	@Test
	public void payFailsForAnSdkWithoutPayOrAPayPointTheBackendRefuses() throws Exception {
		init("10001");
		final Heard unknown = new Heard();
		mgr.pay(25, new UserPayInfo("gold100", "100金币", 100), unknown);
		idleUntil(() -> !unknown.calls.isEmpty());
		assertEquals(300, unknown.code());
		// Id 25 has no pay support here, so the message names that id.
		assertEquals("抱歉不支持此种充值方式[25]", unknown.desc());

		final Heard refused = new Heard();
		mgr.pay(5, new UserPayInfo("gem", "宝石", 600), refused);
		idleUntil(() -> !refused.calls.isEmpty());
		assertEquals(300, refused.code());
		// The backend refuses pay code "gem", and its msg reaches the game unchanged as desc.
		assertEquals("未知计费点", refused.desc());
	}

	@Test
	public void routingFollowsNetworkSimAndRemoteConfig() throws Exception {
		init("10002");
		// online with a SIM: control 2 and the loaded third-party SDK 5 win over net 2
		assertEquals(5, mgr.getCurrentPay());
		KaiserThirdPayMgr.getInstance().setThirdPayCtr(0);
		// With control 0, the config's net value 2 decides.
		assertEquals(2, mgr.getCurrentPay());
		TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setSimOperator("46003");
		ConnectivityManager net = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(net).setActiveNetworkInfo(null);
		// Control is still 0 and the network is now off. The operator code "46003", which
		// getOperator maps to 3, then selects SDK 5.
		assertEquals(5, mgr.getCurrentPay());
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		// Once the SIM is absent, the offline answer is 2 again.
		assertEquals(2, mgr.getCurrentPay());
	}

	@Test
	public void exitGoesThroughBaiduAndIsConfirmed() throws Exception {
		init("10001");
		// With appid 10001, a channel that shows its own exit is loaded.
		assertTrue(mgr.channelHasExit());
		final Heard exit = new Heard();
		assertTrue(mgr.onExit(exit));
		idleUntil(() -> !exit.calls.isEmpty());
		assertEquals(KaiserConst.ExitType.EXIT_CONFIRM, exit.code());
		// a pay SDK alone shows no exit, so the game has to
		AidmProxy aidm = new AidmProxy();
		assertFalse(aidm.channelHasExit());
		assertFalse(aidm.onExit());
	}

	@Test
	public void otherPausesBaiduAndLifecycleSendsBiRecords() throws Exception {
		init("10001");
		// other returns null here; its effect shows only in the log.
		assertEquals(null, mgr.other(25, "pause"));
		assertTrue(logged("百度暂停完成"));
		mgr.onResume();
		mgr.onPause();
		mgr.onDestroy();
		// The three records go out on background tasks, so the test waits for the last one before
		// counting.
		idleUntil(() -> received("/bi/logout appid=10001&channel=100001") > 0);
		// Each lifecycle call sends exactly one record: resume goes to the login path, pause to
		// online and destroy to logout.
		assertEquals(1, received("/bi/login appid=10001&channel=100001"));
		assertEquals(1, received("/oss/online appid=10001&channel=100001"));
		assertEquals(1, received("/bi/logout appid=10001&channel=100001"));
	}

	@Test
	public void loginAndGameInfoWithoutLoginSdk() throws Exception {
		init("10001");
		final Heard login = new Heard();
		mgr.login(25, login);
		idleUntil(() -> !login.calls.isEmpty());
		// With no login SDK for id 25, login answers 201.
		assertEquals(201, login.code());
		mgr.submitGameInfo(new GameInfo("role-1", "勇者", 12));
		// One pass of the main looper is enough for the failure message to reach the log.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logged("数据提交操作失败:暂不支持数据提交"));
	}
}
