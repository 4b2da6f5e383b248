package com.ixdanix.framework.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;

import com.ixdanix.framework.SpilInterface;
import com.ixdanix.framework.core.TestGame;
import com.ixdanix.framework.core.listeners.AdsListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {

	private final List<String> events = new CopyOnWriteArrayList<String>();

	private final AdsListener listener = new AdsListener() {
		public void onAdsLoaded() {
			events.add("loaded");
		}

		public void adInterstitialIsShown() {
			events.add("shown");
		}

		public void adInterstitialFailed(String error) {
			events.add("failed");
		}

		public void adMoreGamesWillAppear() {
			events.add("willAppear");
		}

		public void adMoreGamesDidAppear() {
			events.add("didAppear");
		}

		public void adMoreGamesDidDismiss() {
			events.add("didDismiss");
		}

		public void adMoreGamesDidFailToAppear(String error) {
			events.add("failedToAppear: " + error);
		}
	};

	@Before
	public void setUp() throws Exception {
		TestGame.backend();
	}

	private SpilInterface start(String appId, String token) throws Exception {
		SpilInterface spil = TestGame.startNative(appId, token, TestGame.options("google_play"));
		spil.setAdsListener(listener);
		TestGame.waitFor(() -> events.contains("loaded"));
		return spil;
	}

	@Test
	public void theBackendsPageShowsInADialogUntilCancelled() throws Exception {
		start("game-ads", "token-ads").showMoreGames();
		assertTrue(events.contains("willAppear"));
		TestGame.waitFor(() -> events.contains("didAppear"));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		WebView page = (WebView) shadowOf(dialog).getView();
		assertTrue(shadowOf(page).getLastLoadData().data.contains("game-ads"));
		dialog.cancel();
		TestGame.waitFor(() -> events.contains("didDismiss"));
	}

	@Test
	public void chartboostsMoreAppsIsAskedAndItsFailureReachesTheGame() throws Exception {
		start("game-notifications", "token-notifications").showMoreGames();

		assertTrue(TestGame.logged("Chartboost", "showMoreApps()"));
		assertTrue(events.contains("failedToAppear: Error loading more games"));
	}

	@Test
	public void aPageThatDoesNotLoadReachesTheGameAsAFailure() throws Exception {
		SpilInterface spil = start("game-ads", "token-ads");
		System.setProperty("ixdanix.host", "http://127.0.0.1:9");
		try {
			spil.showMoreGames();
			TestGame.waitFor(() -> events.get(events.size() - 1).startsWith("failedToAppear"));
		} finally {
			TestGame.backend();
		}
	}
}
