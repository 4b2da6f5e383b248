/*
 * Checks how Spil loads its app settings on start. A native game gets them through the
 * AppSettingsListener and a Unity game as a log line for GameObject. When the environment option
 * is missing or the token is wrong, the bundled settings, marked source default, arrive instead. A
 * successful load is also stored, with app id, device id and store, where ConfigurationStore reads
 * it back.
 */
package com.ixdanix.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixdanix.framework.SpilInterface;
import com.ixdanix.framework.core.data.ConfigurationStore;
import com.ixdanix.framework.core.data.Configurations;
import com.ixdanix.framework.core.listeners.AppSettingsListener;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Holds either the settings JSON or "failed: " plus the error; it stays null until the first
	 * callback, which is what startNative waits on.
	 */
	private final AtomicReference<String> settings = new AtomicReference<String>();

	private final AppSettingsListener listener = new AppSettingsListener() {
		@Override
		public void onAppSettingsDidLoad(JSONObject appSettings) {
			settings.set(appSettings.toString());
		}

		@Override
		public void onAppSettingsDidFailWithError(String error) {
			settings.set("failed: " + error);
		}
	};

	@Before
	public void setUp() throws Exception {
		TestGame.backend();
	}

	/**
	 * Returns the first callback's value, which may be the failure string, so callers compare the
	 * exact content.
	 */
	private String startNative(String appId, String token, Map<String, String> options) throws Exception {
		SpilInterface spil = TestGame.startNative(appId, token, options);
		spil.setSettingsListener(listener);
		TestGame.waitFor(() -> settings.get() != null);
		return settings.get();
	}

	/**
	 * The expected JSON goes through JSONObject so its key order matches toString. The stored
	 * SG_UDID equals the ANDROID_ID that TestGame.reset writes into secure settings, and cb_app_id
	 * from the backend reaches Chartboost as its app id.
	 */
	@Test
	public void loadsMergesAndStoresTheBackendConfiguration() throws Exception {
		String appSettings = startNative("game-ads", "token-ads", TestGame.options("google_play"));

		assertEquals(new JSONObject("{\"level\":\"easy\",\"lives\":3}").toString(), appSettings);
		Configurations stored = ConfigurationStore.readConfigurations(RuntimeEnvironment.getApplication());
		assertEquals("game-ads", stored.getConfiguration("SG_APP_ID_KEY"));
		assertEquals(TestGame.ANDROID_ID, stored.getConfiguration("SG_UDID"));
		assertEquals("google_play", stored.getConfiguration("SG_STORE_ID"));
		assertEquals("cb-app", stored.getConfiguration("cb_app_id"));
		assertTrue(TestGame.logged("Chartboost", "appId=cb-app"));
	}

	@Test
	public void unityGetsTheAppSettings() throws Exception {
		TestGame.startUnity("game-ads", "token-ads", TestGame.options("google_play"));

		TestGame.waitFor(() -> TestGame.logged("Unity", "GameObject._AppSettingsDidLoad({\"level\":\"easy\""));
	}

	// A failed load is reported from the loading thread, so these go the Unity way, which needs no
	// listener set in time.
	@Test
	public void withoutEnvironmentTheBundledSettingsReachTheGame() throws Exception {
		Map<String, String> options = TestGame.options("google_play");
		// Without the environment key only the bundled settings reach the game.
		options.remove("SG_ENVIRONMENT_KEY");
		TestGame.startUnity("game-ads", "token-ads", options);

		TestGame.waitFor(() -> TestGame.logged("Unity", "._AppSettingsDidLoad({\"source\":\"default\"})"));
	}

	@Test
	public void aWrongTokenFallsBackToTheBundledSettings() throws Exception {
		// A token the backend does not accept ends in the same bundled settings as the test above.
		TestGame.startUnity("game-ads", "not-the-token", TestGame.options("google_play"));

		TestGame.waitFor(() -> TestGame.logged("Unity", "._AppSettingsDidLoad({\"source\":\"default\"})"));
	}
}
