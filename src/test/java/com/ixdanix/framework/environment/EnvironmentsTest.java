/*
 * Checks how FrameworkUrlHelper builds backend URLs from a configuration, how environment names
 * map onto the event tracker's environments, and how the store picks the push service. URLs take
 * the token, app id, version, language, environment and store from the configuration. When the
 * host property is set, its host replaces the environment's host.
 */
package com.ixdanix.framework.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdanix.core.errorhandling.exceptions.NoStoreException;
import com.ixdanix.core.errorhandling.exceptions.NullHostException;
import com.ixdanix.core.utils.SgEnvironment;
import com.ixdanix.framework.core.TestGame;
import com.ixdanix.framework.core.data.Configurations;
import com.ixdanix.framework.core.server.FrameworkUrlHelper;
import com.ixdanix.framework.notifications.impl.BaseNotification;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentsTest {

	/**
	 * Read when each test instance is built, before a test clears or changes the property;
	 * restoreHost puts it back after the test, but only if one was set.
	 */
	private String host = System.getProperty(FrameworkUrlHelper.HOST_PROPERTY);

	@After
	public void restoreHost() {
		if (host != null) {
			System.setProperty(FrameworkUrlHelper.HOST_PROPERTY, host);
		}
	}

	/**
	 * Builds the keys the URLs need; a null environment leaves its key out, while the store is
	 * added as given, null included.
	 */
	private Configurations configurations(String environment, String store) {
		Configurations configurations = new Configurations();
		configurations.addConfiguration("SG_AUTH_TOKEN_KEY", "t");
		configurations.addConfiguration("SG_APP_ID_KEY", "a");
		configurations.addConfiguration("SG_APP_VERSION", "7");
		configurations.addConfiguration("SG_APP_LANGUAGE", "en");
		if (environment != null) {
			configurations.addConfiguration("SG_ENVIRONMENT_KEY", environment);
		}
		configurations.addConfiguration("SG_STORE_ID", store);
		return configurations;
	}

	@Test
	public void theUrlBuilderMapsTheEnvironmentNameToItsHostAndTheStoreToItsId() throws Exception {
		System.clearProperty(FrameworkUrlHelper.HOST_PROPERTY);
		// amazon becomes store 2 and google_play store 1, and LIVE and DEBUG each name their own
		// host; the path runs authtoken, appid, appversion, store, language.
		assertEquals("https://native.example/settings/getunified/authtoken/t/appid/a/appversion/7/store/2/language/en",
				FrameworkUrlHelper.getConfigurationRequestUrl(configurations("SG_ENVIRONMENT_LIVE_VALUE", "amazon")));
		assertTrue(FrameworkUrlHelper.getConfigurationRequestUrl(configurations("SG_ENVIRONMENT_DEBUG_VALUE", "google_play"))
				.startsWith("https://nativedev.example/settings/getunified/authtoken/t/appid/a/appversion/7/store/1/"));

		// With the host property set, the pattern's three %s take app id, language and store id in
		// that order, giving /stats/a/en/2 on that host.
		System.setProperty(FrameworkUrlHelper.HOST_PROPERTY, "http://127.0.0.1:1");
		assertTrue(FrameworkUrlHelper.getStatsUrl("/stats/%s/%s/%s", configurations("SG_ENVIRONMENT_STG_VALUE", "amazon"))
				.equals("http://127.0.0.1:1/stats/a/en/2"));
	}

	@Test
	public void theUrlBuilderRefusesAMissingEnvironmentOrStore() throws Exception {
		// A missing environment surfaces as NullHostException and a missing store as
		// NoStoreException, not as a URL with gaps.
		try {
			FrameworkUrlHelper.getMoreGamesUrl(configurations(null, "amazon"), "1", "1");
			fail();
		} catch (NullHostException expected) {
		}
		try {
			FrameworkUrlHelper.getNotificationsUrl(configurations("SG_ENVIRONMENT_DEV_VALUE", null), "token");
			fail();
		} catch (NoStoreException expected) {
		}
	}

	@Test
	public void everyEnvironmentReachesTheEventTracker() {
		// Maps each DevEnvironment's value to SgEnvironment and requires a result, so adding an
		// environment without a tracker counterpart fails here.
		for (DevEnvironment environment : DevEnvironment.values()) {
			assertNotNull(SgEnvironment.toValue(DevEnvironment.valueOf(environment.name()).getValue()));
		}
	}

	/**
	 * google_play and amazon each probe their own service, as the log lines show, while an unknown
	 * store already fails in the constructor.
	 */
	@Test
	public void theStoreChoosesThePushService() throws Exception {
		new BaseNotification(RuntimeEnvironment.getApplication(), configurations(null, "google_play")).checkService();
		assertTrue(TestGame.logged("GooglePlayServices", "isGooglePlayServicesAvailable"));

		new BaseNotification(RuntimeEnvironment.getApplication(), configurations(null, "amazon")).checkService();
		assertTrue(TestGame.logged("ADM", "isSupported"));

		try {
			new BaseNotification(RuntimeEnvironment.getApplication(), configurations(null, "another_store"));
			fail();
		} catch (NoStoreException expected) {
		}
	}
}
