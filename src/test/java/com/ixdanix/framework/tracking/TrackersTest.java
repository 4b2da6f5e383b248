/*
 * Checks, by their log lines, that the configured trackers receive the SDK's tracking calls and
 * the activity lifecycle. Calls made while the configuration can't load, with a token the backend
 * refuses, reach no tracker. BaseTracker starts a session only once until it is stopped, a rule
 * held in a static flag that TestGame.reset clears.
 */
package com.ixdanix.framework.tracking;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixdanix.framework.SpilInterface;
import com.ixdanix.framework.core.TestGame;
import com.ixdanix.framework.core.data.Configurations;
import com.ixdanix.framework.core.receivers.SpilInstallReferrerReceiver;
import com.ixdanix.framework.tracking.impl.BaseTracker;
import com.ixdanix.framework.tracking.impl.FiksuTracker;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TrackersTest {

	@Before
	public void setUp() throws Exception {
		TestGame.backend();
	}

	@Test
	public void trackingCallsReachEveryConfiguredTrackerAndTheLifecycleDrivesThem() throws Exception {
		// Waits for the first tracker's session start, then checks the other trackers' setup lines
		// straight away.
		SpilInterface spil = TestGame.startNative("game-trackers", "token-trackers", TestGame.options("google_play"));
		TestGame.waitFor(() -> TestGame.logged("Flurry", "onStartSession"));
		assertTrue(TestGame.logged("MobileAppTracker", "trackInstall"));
		assertTrue(TestGame.logged("Distimo", "distimo-key"));
		assertTrue(TestGame.logged("comScore", "c2"));
		assertTrue(TestGame.logged("GoogleAnalytics", "activityStart"));

		spil.trackPage("menu");
		spil.trackEvent("category", "action", "label", 3, Collections.singletonMap("key", "value"));
		spil.trackTimedEvent("round");
		spil.trackEndTimedEvent("round");
		spil.trackError("event", "message", "exception");
		spil.trackUserId("user-1");
		assertTrue(TestGame.logged("Flurry", "menu"));
		assertTrue(TestGame.logged("GoogleAnalytics", "sendView(menu)"));
		assertTrue(TestGame.logged("GoogleAnalytics", "send(event, {"));
		assertTrue(TestGame.logged("GoogleAnalytics", "eventCategory=category"));
		assertTrue(TestGame.logged("Flurry", "round"));
		assertTrue(TestGame.logged("Flurry", "user-1"));
		assertTrue(TestGame.logged("GoogleAnalytics", "sendException"));

		// Stopping ends the sessions; ShadowLog.reset then clears the log, so the next
		// onStartSession check can only match the restart.
		TestGame.activity.pause().stop();
		assertTrue(TestGame.logged("Flurry", "onEndSession"));
		assertTrue(TestGame.logged("comScore", "onExitForeground"));
		assertTrue(TestGame.logged("Chartboost", "onStop"));
		ShadowLog.reset();
		TestGame.activity.start().resume();
		assertTrue(TestGame.logged("Chartboost", "onStart("));
		assertTrue(TestGame.logged("Flurry", "onStartSession"));
		TestGame.activity.pause().stop().destroy();
		assertTrue(TestGame.logged("Chartboost", "onDestroy"));
	}

	@Test
	public void beforeTheConfigurationLoadsThePlaceholdersTakeTheCalls() throws Exception {
		// With a refused token none of these calls throws, and the early event never reaches
		// Flurry.
		SpilInterface spil = TestGame.startNative("game-trackers", "a-wrong-token", TestGame.options("google_play"));
		spil.trackEvent("early");
		spil.showInterstitial();
		spil.requestInGameAd("landscape");
		spil.showMoreGames();
		// Runs a second activity through its whole lifecycle while nothing is configured; the test
		// passes only if none of those callbacks throws.
		Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
		assertFalse(TestGame.logged("Flurry", "early"));
	}

	/**
	 * The first stop clears the static started flag whatever an earlier test left. Then two starts
	 * log one session start, and a stop followed by a start logs a second.
	 */
	@Test
	public void theTrackingSessionStartsOnceUntilItStops() {
		Configurations configurations = new Configurations();
		configurations.addConfiguration("flurry", "key");
		BaseTracker tracker = new BaseTracker(null, configurations);
		tracker.onStopTracking(null);
		ShadowLog.reset();

		tracker.onStartTracking(null);
		tracker.onStartTracking(null);
		assertTrue(ShadowLog.getLogsForTag("Flurry").stream().filter(l -> l.msg.contains("onStartSession")).count() == 1);
		tracker.onStopTracking(null);
		tracker.onStartTracking(null);
		assertTrue(ShadowLog.getLogsForTag("Flurry").stream().filter(l -> l.msg.contains("onStartSession")).count() == 2);
	}

	/**
	 * Building a FiksuTracker initializes its SDK, and one install-referrer broadcast passes its
	 * referrer text on to two SDKs.
	 */
	@Test
	public void fiksuAndTheInstallReferrerReachTheirSdks() {
		new FiksuTracker(RuntimeEnvironment.getApplication());
		assertTrue(TestGame.logged("Fiksu", "initialize"));

		Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test");
		new SpilInstallReferrerReceiver().onReceive(RuntimeEnvironment.getApplication(), referrer);
		assertTrue(TestGame.logged("Distimo", "utm_source=test"));
		assertTrue(TestGame.logged("MobileAppTracker", "utm_source=test"));
	}
}
