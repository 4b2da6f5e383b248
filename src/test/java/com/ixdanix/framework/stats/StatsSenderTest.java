package com.ixdanix.framework.stats;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixdanix.framework.core.TestGame;
import com.ixdanix.stubs.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatsSenderTest {

	/**
	 * Prefix match, since the paths go on past the language segment.
	 */
	private static boolean sent(BackendServer backend, String stat) {
		for (String path : backend.getStats()) {
			if (path.startsWith(stat)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void theSessionStatsReachTheBackend() throws Exception {
		final BackendServer backend = TestGame.backend();
		TestGame.reset();
		// Before any configuration is stored, a stop sends nothing and breaks nothing.
		Robolectric.buildActivity(Activity.class).setup().pause().stop();

		// The start stat follows Spil's start; pausing and stopping the game's activity then sends
		// the stop stat.
		TestGame.startNative("game-ads", "token-ads", TestGame.options("google_play"));
		TestGame.waitFor(() -> sent(backend, "/stats/startsession/appid/game-ads/language/"));

		TestGame.activity.pause().stop();
		TestGame.waitFor(() -> sent(backend, "/stats/stopsession/appid/game-ads/language/"));
	}
}
