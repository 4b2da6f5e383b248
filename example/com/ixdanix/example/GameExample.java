/*
 * Runs the SDK end to end under Robolectric. It starts a BackendServer from example/backend.json,
 * sets FrameworkUrlHelper.HOST_PROPERTY to the server's host, fixes the device's ANDROID_ID and
 * builds the Spil activity. A second thread creates the SDK and hands it back through an
 * AtomicReference. Meanwhile the test thread pumps the main looper in runUntil until a given Unity
 * message appears in ShadowLog. It then makes ad and tracking calls, stops the activity, waits for
 * a close event at the backend, prints what was logged and received, and stops the server.
 */
package com.ixdanix.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.ixdanix.framework.SpilInterface;
import com.ixdanix.framework.core.Spil;
import com.ixdanix.framework.core.server.FrameworkUrlHelper;
import com.ixdanix.stubs.BackendServer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Does a Unity game's part, with Robolectric as the device: Spil is the game's activity, and the
 * game's script drives the SDK from its own thread against the backend stand-in. It prints what
 * reached the game and what reached the backend. README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void play() throws Exception {
		final BackendServer backend = BackendServer.start(0, new File("example/backend.json"));
		System.setProperty(FrameworkUrlHelper.HOST_PROPERTY, backend.getHost());
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				"0a1b2c3d4e5f6789");
		ActivityController<Spil> game = Robolectric.buildActivity(Spil.class).setup();

		final AtomicReference<SpilInterface> spil = new AtomicReference<SpilInterface>();
		// The SDK is created on its own thread while the test thread waits in runUntil, which
		// idles the main looper so that work posted there can still run.
		Thread script = new Thread() {
			@Override
			public void run() {
				Map<String, String> options = new HashMap<String, String>();
				options.put("SG_ENVIRONMENT_KEY", "SG_ENVIRONMENT_DEV_VALUE");
				options.put("SG_STORE_ID", "google_play");
				SpilInterface sdk = Spil.spilWithAppID(game.get(), "example-game", "example-token", options);
				sdk.setUnityObjectName("SpilSDK");
				spil.set(sdk);
			}
		};
		script.start();
		// runUntil gives up after 20 seconds without failing the test, so the test goes on even if
		// the message never arrived.
		runUntil(() -> reachedGame("_AdDidStart"));

		SpilInterface sdk = spil.get();
		sdk.trackEvent("level_start");
		sdk.trackEvent("shop", "buy", "sword", 100);
		sdk.trackUserId("player-42");
		sdk.showInterstitial();
		sdk.requestInGameAd("landscape");
		sdk.showMoreGames();
		runUntil(() -> reachedGame("_AdMoreGamesDidAppear"));

		game.pause().stop();
		// Searches the JSON text of the whole event list, so an event with "eventAction":"close"
		// in any batch ends the wait.
		runUntil(() -> backend.getEvents().toString().contains("\"eventAction\":\"close\""));

		System.out.println("== What reached the game:");
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			if (item.msg.startsWith("UnitySendMessage")) {
				System.out.println(item.msg);
			}
		}
		System.out.println("== What reached the backend stand-in:");
		for (String request : backend.getRequests()) {
			System.out.println(request);
		}
		System.out.println("== Events it received in batches:");
		for (JsonObject event : backend.getEvents()) {
			System.out.println(event);
		}
		backend.stop();
	}

	/**
	 * The dot and the parenthesis around the name keep "_AdDidStart" from matching inside
	 * "._AdDidStartX(" or ".X_AdDidStart(".
	 */
	private static boolean reachedGame(String method) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			if (item.msg.contains("." + method + "(")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Lets the main looper run, as the device would, until the condition holds.
	 */
	private static void runUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// The condition is checked before each round, so a condition that already holds returns at
		// once. Each round idles the main looper, then sleeps 10 ms.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
