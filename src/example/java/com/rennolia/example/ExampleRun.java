package com.rennolia.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.SmsManager;

import com.android.internal.telephony.ISms;
import com.rennolia.stubs.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: the phone's part. It starts the backend stand-in, runs GameActivity under
 * Robolectric, lets the player leave, come back and press back, and prints the SMS that the pay
 * SDK sent. SMS pay is carrier billing: nothing answers it, so the purchase stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

	/**
	 * Pumps the main looper for about millis of wall-clock time, so results posted from network
	 * and SDK threads get run. The 20 ms sleep lets those threads progress between idles.
	 */
	private static void run(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void play() throws Exception {
		// Sends Log output to stdout, so SDK and BI log lines appear alongside the [phone] and
		// [game] lines.
		ShadowLog.stream = System.out;
		BackendStandIn.start();
		// the phone's SMS service, which SmsManager.divideMessage asks; Robolectric's SmsManager keeps what is sent
		ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDelegatingProxy(ISms.class, new Object() {
			public IBinder asBinder() {
				return new Binder();
			}
		}));
		// setup() runs create, start and resume, so onCreate starts init right away.
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		run(2000);
		// Null when the pay SDK sent no SMS within the two seconds, and the line then prints null.
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		System.out.println("[phone] SMS sent to " + (sms == null ? null : sms.getDestinationAddress() + ": " + sms.getText()));
		System.out.println("[phone] the player leaves the game and comes back");
		// Drives pause, stop, restart, start and resume once each, so every lifecycle hook
		// GameActivity forwards gets called.
		game.pause().stop().restart().start().resume();
		run(500);
		System.out.println("[phone] the player presses back");
		game.get().onBackPressed();
		run(500);
		game.pause().stop().destroy();
		run(1000);
	}
}
