package com.ixdanix.framework.stats;

import android.content.Context;

import com.ixdanix.core.background.impl.BackgroundWorker;
import com.ixdanix.core.networking.ConnectionManager;
import com.ixdanix.core.utils.SpilLog;
import com.ixdanix.framework.core.data.ConfigurationStore;
import com.ixdanix.framework.core.server.FrameworkUrlHelper;

/**
 * Sends the session and start stats to the backend, off the main thread, with the configuration
 * that ConfigurationStore holds. Without a stored configuration nothing is sent.
 */
public class StatsSender {

	private static final String DEBUG_TAG = "StatsSender";

	// Each takes the app id, the language and the store id, in that order.
	private static final String START_SESSION_URL = "/stats/startsession/appid/%s/language/%s/store/%s";
	private static final String STOP_SESSION_URL = "/stats/stopsession/appid/%s/language/%s/store/%s";
	private static final String TIMED_START_URL = "/stats/timedstart/appid/%s/language/%s/store/%s";
	private static final String PUSH_START_URL = "/stats/pushstart/appid/%s/language/%s/store/%s";

	public void sendStartSession(Context context) {
		send(context, START_SESSION_URL);
	}

	public void sendStopSession(Context context) {
		send(context, STOP_SESSION_URL);
	}

	public void sendTimedStart(Context context) {
		send(context, TIMED_START_URL);
	}

	public void sendPushStart(Context context) {
		send(context, PUSH_START_URL);
	}

	private void send(final Context context, final String statUrl) {
		new BackgroundWorker<String>() {
			@Override
			public String inBackground() {
				try {
					String url = FrameworkUrlHelper.getStatsUrl(statUrl,
							ConfigurationStore.readConfigurations(context));
					return new ConnectionManager().getStringRequest(url);
				} catch (Exception e) {
					onError(e);
				}
				return null;
			}

			@Override
			public void onSuccess(String result) {
			}

			@Override
			public void onError(Exception ex) {
				SpilLog.e(DEBUG_TAG, "Stat not sent: " + ex.getMessage());
			}
		}.start();
	}
}
