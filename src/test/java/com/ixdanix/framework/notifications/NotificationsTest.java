package com.ixdanix.framework.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ixdanix.framework.core.Spil;
import com.ixdanix.framework.core.TestGame;
import com.ixdanix.framework.core.data.Configurations;
import com.ixdanix.framework.core.receivers.AmazonReceiver;
import com.ixdanix.framework.core.receivers.NotificationsBooted;
import com.ixdanix.framework.core.receivers.NotificationsReceiver;
import com.ixdanix.framework.core.services.NotificationService;
import com.ixdanix.framework.core.services.TimerService;
import com.ixdanix.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

	private Application app;
	private BackendServer backend;

	@Before
	public void setUp() throws Exception {
		backend = TestGame.backend();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Null until a registration id is stored; tests poll it with waitFor.
	 */
	private String storedRegistrationId() {
		return app.getSharedPreferences("NOTIFICATION_ID", Context.MODE_PRIVATE).getString("registration_id", null);
	}

	/**
	 * Notifications are posted under the fixed NotificationsReceiver.NOTIFICATION_ID, so this
	 * reads the one most recently posted under that id.
	 */
	private Notification lastNotification() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getNotification(NotificationsReceiver.NOTIFICATION_ID);
	}

	/**
	 * The id is both stored and sent to the backend, so the backend's token list must hold the
	 * same value, which starts with gcm-.
	 */
	@Test
	public void googlePlayRegistersWithGcmAndKeepsTheId() throws Exception {
		TestGame.startNative("game-notifications", "token-notifications", TestGame.options("google_play"));
		TestGame.waitFor(() -> storedRegistrationId() != null);

		assertTrue(storedRegistrationId().startsWith("gcm-"));
		assertTrue(backend.getDeviceTokens().contains(storedRegistrationId()));
	}

	/**
	 * An ADM message intent becomes a notification with its title, and a registration intent
	 * replaces the stored id with the one it carries.
	 */
	@Test
	public void amazonRegistersWithAdmAndItsMessagesShowAsNotifications() throws Exception {
		TestGame.startNative("game-notifications", "token-notifications", TestGame.options("amazon"));
		TestGame.waitFor(() -> backend.getDeviceTokens().toString().contains("adm-"));

		Intent message = new Intent("com.amazon.device.messaging.intent.RECEIVE");
		message.putExtra("title", "News");
		message.putExtra("message", "A new level");
		Robolectric.buildIntentService(AmazonReceiver.class, message).create().handleIntent();
		assertEquals("News", shadowOf(lastNotification()).getContentTitle());

		Intent registration = new Intent("com.amazon.device.messaging.intent.REGISTRATION");
		registration.putExtra("registration_id", "adm-pushed");
		Robolectric.buildIntentService(AmazonReceiver.class, registration).create().handleIntent();
		assertEquals("adm-pushed", storedRegistrationId());
	}

	/**
	 * Trace: start queues TimerService, and running it sets an alarm more than a day ahead. The
	 * alarm's saved intent, given to NotificationsReceiver, shows "Come back". The tap runs
	 * NotificationService, which sends timedstart, starts TimerService again and opens Spil. An
	 * intent with timed false sends pushstart instead.
	 */
	@Test
	public void aTimedNotificationIsScheduledShownAndTappedThenScheduledAgain() throws Exception {
		TestGame.startNative("game-notifications", "token-notifications", TestGame.options("google_play"));
		TestGame.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		Intent timer = shadowOf(app).getNextStartedService();
		assertEquals(TimerService.class.getName(), timer.getComponent().getClassName());

		Robolectric.buildIntentService(TimerService.class, timer).create().handleIntent();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// 24 * 3600 * 1000L is one day in milliseconds; the L keeps the product in long
		// arithmetic.
		assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + 24 * 3600 * 1000L);

		new NotificationsReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
		Notification shown = lastNotification();
		assertEquals("Come back", shadowOf(shown).getContentTitle());

		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		Robolectric.buildIntentService(NotificationService.class, tap).create().handleIntent();
		TestGame.waitFor(() -> backend.getStats().toString().contains("/stats/timedstart/appid/game-notifications/"));
		assertEquals(TimerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(Spil.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// timed false marks a push start, so the stat path switches from timedstart to pushstart.
		Robolectric.buildIntentService(NotificationService.class, new Intent().putExtra("timed", false)).create()
				.handleIntent();
		TestGame.waitFor(() -> backend.getStats().toString().contains("/stats/pushstart/appid/game-notifications/"));
	}

	/**
	 * The start's own timer is cleared so that the next started service can only come from the
	 * boot receiver. That receiver rebuilds it from the stored configuration, title included.
	 */
	@Test
	public void aRebootRestartsTheTimerFromTheStoredConfiguration() throws Exception {
		TestGame.startNative("game-notifications", "token-notifications", TestGame.options("google_play"));
		TestGame.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		shadowOf(app).clearStartedServices();

		new NotificationsBooted().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Configurations stored = (Configurations) shadowOf(app).getNextStartedService()
				.getSerializableExtra(Configurations.ConfigurationsTag);
		assertEquals("Come back", stored.getConfiguration("title"));
	}
}
