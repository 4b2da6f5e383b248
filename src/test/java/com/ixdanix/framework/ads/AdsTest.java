package com.ixdanix.framework.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.ixdanix.framework.SpilInterface;
import com.ixdanix.framework.ads.ingame.InGameAd;
import com.ixdanix.framework.core.Spil;
import com.ixdanix.framework.core.TestGame;
import com.ixdanix.framework.core.listeners.AdsListener;
import com.ixdanix.framework.core.listeners.InGameAdListener;
import com.ixdanix.framework.views.InGameAdView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * A copy-on-write list, so waitFor conditions and the stream in the last test can read it
	 * while callbacks append to it, without a ConcurrentModificationException.
	 */
	private final List<String> events = new CopyOnWriteArrayList<String>();

	/**
	 * Each callback appends one token, so events.toString() gives the callback order, e.g.
	 * "[loaded, shown, shown]"; the failure callbacks add their error text after the token.
	 */
	private final AdsListener adsListener = new AdsListener() {
		public void onAdsLoaded() {
			events.add("loaded");
		}

		public void adInterstitialIsShown() {
			events.add("shown");
		}

		public void adInterstitialFailed(String error) {
			events.add("failed " + error);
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

	/**
	 * Starts a native game with the Google Play store, sets the listener and waits until
	 * onAdsLoaded has fired, so each caller begins with ads loaded.
	 */
	private SpilInterface startNative(String appId, String token) throws Exception {
		SpilInterface spil = TestGame.startNative(appId, token, TestGame.options("google_play"));
		spil.setAdsListener(adsListener);
		TestGame.waitFor(() -> events.contains("loaded"));
		return spil;
	}

	/**
	 * Each of the two overloads gives one shown callback, and the placement name passed to the
	 * second reaches the Chartboost side, as its log line shows.
	 */
	@Test
	public void interstitialsShowForANativeGame() throws Exception {
		SpilInterface spil = startNative("game-ads", "token-ads");
		spil.showInterstitial();
		spil.showInterstitial("level-end");

		assertEquals("[loaded, shown, shown]", events.toString());
		assertTrue(TestGame.logged("Chartboost", "didShowInterstitial(level-end)"));
	}

	/**
	 * The failure callback carries the placement name as its error text, so the last event reads
	 * "failed menu".
	 */
	@Test
	public void interstitialsWithoutChartboostIdsFail() throws Exception {
		startNative("game-trackers", "token-trackers").showInterstitial("menu");

		assertEquals("failed menu", events.get(events.size() - 1));
	}

	/**
	 * Unity gets ad events as log lines for GameObject, the name startUnity sets. A location of
	 * "shop" loads an ad whose id ends in that location, while an empty location gives the "No ad
	 * retrieved " error with its trailing space.
	 */
	@Test
	public void unityGetsTheAdEvents() throws Exception {
		SpilInterface spil = TestGame.startUnity("game-ads", "token-ads", TestGame.options("google_play"));
		TestGame.waitFor(() -> TestGame.logged("Unity", "GameObject._AdDidStart()"));
		spil.showInterstitial();
		assertTrue(TestGame.logged("Unity", "GameObject._AdDidAppear()"));

		spil.requestInGameAd("landscape", "shop");
		assertTrue(TestGame.logged("Unity", "GameObject._AdDidLoadIngameAsset({\"adId\":\"cb-ad-shop\""));
		spil.requestInGameAd("portrait", "");
		assertTrue(TestGame.logged("Unity", "GameObject._AdDidFailIngameAsset(No ad retrieved "));
	}

	/**
	 * result is read right after requestInGameAd with no wait, so the listener must have been
	 * called by then; only the view's child arrives later, which is why its child count is
	 * awaited.
	 */
	@Test
	public void aNativeGameGetsTheInGameAdAsAView() throws Exception {
		final AtomicReference<Object> result = new AtomicReference<Object>();
		SpilInterface spil = startNative("game-ads", "token-ads");
		spil.setInGameAdsListener(new InGameAdListener() {
			public void onInGameAdRetrieved(InGameAdView inGameAdView) {
				result.set(inGameAdView);
			}

			public void onInGameAdError(String error) {
				result.set(error);
			}
		});

		spil.requestInGameAd("portrait");
		final InGameAdView view = (InGameAdView) result.get();
		TestGame.waitFor(() -> view.getChildCount() == 1);
		view.showAd();
		assertTrue(TestGame.logged("Chartboost", "ChartboostData.show(cb-ad-Default): onSuccess"));
		// Clicking the view's one child starts an activity whose data is the ad link for the
		// default location.
		view.getChildAt(0).performClick();
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("https://www.example.com/chartboost/ad/cb-ad-Default", browser.getDataString());

		// An empty location fails, and the error string replaces the view in result.
		spil.requestInGameAd("landscape", "");
		assertEquals("No ad retrieved ", result.get());

		// An ad whose image URL can't be fetched: the listener gets a view at once, then an error
		// string once the image load fails, which is why the second check waits.
		InGameAd unreachable = new InGameAd();
		unreachable.setUrl("http://127.0.0.1:9/ad.png");
		((Spil) spil).onInGameAdRetrieved(unreachable);
		assertTrue(result.get() instanceof InGameAdView);
		TestGame.waitFor(() -> result.get() instanceof String);
	}

	/**
	 * willAppear is recorded before showMoreGames returns, and didAppear only after the page
	 * loads. The page is a WebView inside an AlertDialog whose loaded data mentions the app id,
	 * and cancelling the dialog leads to didDismiss.
	 */
	@Test
	public void theBackendsPageShowsInADialogUntilCancelled() throws Exception {
		startNative("game-ads", "token-ads").showMoreGames();
		assertTrue(events.contains("willAppear"));
		TestGame.waitFor(() -> events.contains("didAppear"));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		WebView page = (WebView) shadowOf(dialog).getView();
		assertTrue(shadowOf(page).getLastLoadData().data.contains("game-ads"));
		dialog.cancel();
		TestGame.waitFor(() -> events.contains("didDismiss"));
	}

	/**
	 * For game-notifications the more-games call goes to showMoreApps, and its failure reaches the
	 * listener with a fixed error text.
	 */
	@Test
	public void chartboostsMoreAppsIsAskedAndItsFailureReachesTheGame() throws Exception {
		startNative("game-notifications", "token-notifications").showMoreGames();

		assertTrue(TestGame.logged("Chartboost", "showMoreApps()"));
		assertTrue(events.contains("failedToAppear: Error loading more games"));
	}

	@Test
	public void aPageThatDoesNotLoadReachesTheGameAsAFailure() throws Exception {
		SpilInterface spil = startNative("game-ads", "token-ads");
		System.setProperty("ixdanix.host", "http://127.0.0.1:9");
		try {
			spil.showMoreGames();
			TestGame.waitFor(() -> events.stream().anyMatch(e -> e.startsWith("failedToAppear")));
		} finally {
			TestGame.backend();
		}
	}
}
