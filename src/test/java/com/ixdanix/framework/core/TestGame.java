package com.ixdanix.framework.core;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.ixdanix.framework.SpilInterface;
import com.ixdanix.framework.core.server.FrameworkUrlHelper;
import com.ixdanix.framework.tracking.impl.BaseTracker;
import com.ixdanix.stubs.BackendServer;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the game's part in tests: the backend stand-in (one for the whole run, on backend.json),
 * the game's activity, and Spil started as a game starts it.
 */
public class TestGame {

	public static final String ANDROID_ID = "00ff12345678abcd";

	private static BackendServer backend;

	/**
	 * The game's activity of the last start.
	 */
	public static ActivityController<? extends Activity> activity;

	/**
	 * Starts the backend stand-in once and points the SDK at it.
	 */
	public static synchronized BackendServer backend() throws Exception {
		if (backend == null) {
			backend = BackendServer.start(0, new File(TestGame.class.getResource("/backend.json").toURI()));
		}
		System.setProperty(FrameworkUrlHelper.HOST_PROPERTY, backend.getHost());
		return backend;
	}

	/**
	 * Forgets what Spil keeps in static fields, as a new process of the game would, and gives the
	 * device its ANDROID_ID.
	 */
	public static void reset() throws Exception {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				ANDROID_ID);
		if (Spil.getInstance() != null) {
			Spil.getInstance().clear();
		}
		for (String name : new String[] { "adsListener", "inGameAdsListener", "appSettingsListener", "unityObjectName" }) {
			Field field = Spil.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		Field modules = Spil.class.getDeclaredField("systemModules");
		modules.setAccessible(true);
		((Map<?, ?>) modules.get(null)).clear();
		UnityPlayer.currentActivity = null;
		Field trackingStarted = BaseTracker.class.getDeclaredField("calledStartSession");
		trackingStarted.setAccessible(true);
		trackingStarted.set(null, false);
	}

	/**
	 * The options a game passes: the environment and the store.
	 */
	public static Map<String, String> options(String store) {
		Map<String, String> options = new HashMap<String, String>();
		options.put("SG_ENVIRONMENT_KEY", "SG_ENVIRONMENT_DEV_VALUE");
		options.put("SG_STORE_ID", store);
		return options;
	}

	/**
	 * A native game: its own activity, Spil started on the main thread.
	 */
	public static SpilInterface startNative(String appId, String token, Map<String, String> options) throws Exception {
		reset();
		activity = Robolectric.buildActivity(Activity.class).setup();
		return Spil.spilWithAppID(activity.get(), appId, token, options);
	}

	/**
	 * A Unity game: Spil is the game's activity, and the script starts it from its own thread
	 * while the main looper runs.
	 */
	public static SpilInterface startUnity(final String appId, final String token, final Map<String, String> options)
			throws Exception {
		reset();
		activity = Robolectric.buildActivity(Spil.class).setup();
		final Activity game = activity.get();
		final AtomicReference<SpilInterface> spil = new AtomicReference<SpilInterface>();
		Thread script = new Thread() {
			@Override
			public void run() {
				SpilInterface instance = Spil.spilWithAppID(game, appId, token, options);
				instance.setUnityObjectName("GameObject");
				spil.set(instance);
			}
		};
		script.start();
		waitFor(() -> spil.get() != null);
		return spil.get();
	}

	/**
	 * Runs the main looper until the condition holds; fails after ten seconds.
	 */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/**
	 * Whether a message with this text was logged under the tag.
	 */
	public static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
