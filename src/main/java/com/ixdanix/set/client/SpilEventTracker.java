package com.ixdanix.set.client;

import android.content.Context;

import com.ixdanix.core.networking.ConnectionManager;
import com.ixdanix.core.utils.SgEnvironment;
import com.ixdanix.core.utils.SpilLog;
import com.ixdanix.core.utils.SpilUtils;
import com.ixdanix.set.client.controller.GetTokenController;
import com.ixdanix.set.client.data.domain.Session;
import com.ixdanix.set.client.data.domain.SetBatch;
import com.ixdanix.set.client.data.managers.BatchManager;
import com.ixdanix.set.client.data.managers.SqliteEventManager;
import com.ixdanix.set.client.data.managers.SqliteSessionManager;
import com.ixdanix.set.client.data.managers.interfaces.EventsManager;
import com.ixdanix.set.client.data.managers.interfaces.SessionsManager;
import com.ixdanix.set.client.json.JsonBatchGenerator;
import com.ixdanix.set.client.json.parser.TokenParser;
import com.ixdanix.set.client.persistence.PersistentToken;
import com.ixdanix.set.client.server.SetRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This is the main class of Spil Event Tracker (SET). It is the entry point to
 * all the internal functionality of the library. Public methods on this class
 * are to be called directly from the client application.
 * 
 */
public class SpilEventTracker implements GetTokenController.GetTokenListener {

	// Singleton
	private static SpilEventTracker instance = null;

	// Definitions
	private static final String TIME_EVENT_TAG = "timed";
	private static final String TIME_EVENT_END = "ended";
	private static final int NONE = -1;

	// Session in-library categories.
	private static final String SESSION_CAT = "session";
	private static final String SESSION_STARTS = "start";
	private static final String SESSION_ENDS = "close";
	private static final String SESSION_RESUME = "resume";
	private static final String SESSION_EVENT = "setEvent";

	// Logs Tags
	private static final String LOG_TAG = "SET_LOG";

	// Globals
	private static final int TO_MILI = 1000;
	private static final int TIMER_EXPIRATION = 20;// seconds
	private static final int SESSION_EXPIRATION = 15;
	private static long timerExpiration = TIMER_EXPIRATION;
	private static long sessionExpiration = SESSION_EXPIRATION;// seconds
	private static boolean isSessionActive = false;

	// Members
	protected ConnectionManager conManager;
	protected Session session;
	private SessionsManager sessionManager;
	private EventsManager eventsManager;
	protected Context context;
	/**
	 * Static and keyed by event name, so starting the same name again replaces its start time.
	 */
	private static Map<String, Long> timedEvents = new HashMap<String, Long>();

	// Timers for SPAPI flush and session expiring
	private static Timer trackerTimer;
	private static Timer sessionTimer;
	private static SpilTimerTask timerTask;
	private static CloseSessionTask sessionTask;

	// Startup params
	private SgEnvironment environment;
	private String ccID;
	private String appToken;
	private int appId;
	private int siteID;
	private int channelID;
	private String devKey;
	private String frameworkVersion;
	private SpilUtils setUtils;
	protected static String authToken;
	private GetTokenController tokenController;
	private static volatile boolean isTransmiting = false;

	/**
	 * private constructor to hide public interface
	 */
	private SpilEventTracker() {
	}

	/**
	 * Create the unique instace.
	 */
	private static synchronized void createInstance() {
		// Synchronized so concurrent first calls create only one instance and one of each timer.
		if (instance == null) {
			instance = new SpilEventTracker();
		}
		// The flush timer runs on a daemon thread, so it never keeps the process alive.
		if (trackerTimer == null) {
			trackerTimer = new Timer(true);
		}
		// The session timer runs on a non-daemon thread, so a pending session close keeps running.
		if (sessionTimer == null) {
			sessionTimer = new Timer(false);
		}
	}

	protected ConnectionManager getConnectionManager() {
		if (conManager == null) {
			conManager = new ConnectionManager();
		}
		return conManager;
	}

	/**
	 * Gets the instance of SpilEventTracker.
	 * 
	 * @return The singleton instance.
	 */
	public static SpilEventTracker getInstance() {
		createInstance();
		return instance;
	}

	/**
	 * Initialize the tracker. This method is to be called just once before calling
	 * any other method to use the library.
	 * 
	 * @param environment
	 *            Name of the environment of use.
	 * @param ccID
	 *            the ccID sent with the session data.
	 * @param appToken
	 *            the application token.
	 * @param appID
	 *            Integer the application ID.
	 * @param siteID
	 *            the site ID used to request the token.
	 * @param channelID
	 *            the channel ID used to request the token.
	 * @param devKey
	 *            the developer key.
	 * @param frameworkVersion
	 *            the version of the inner framework (if any) called as client.
	 * @return The instance of the tracker.
	 */
	public SpilEventTracker initWithEnvironment(String environment, String ccID, String appToken, int appID,
			int siteID, int channelID, String devKey, String frameworkVersion) {
		// The environment must be set here before the first session starts, because startSession
		// reads environment.name().
		this.environment = SgEnvironment.toValue(environment);
		this.ccID = ccID;
		this.appId = appID;
		this.appToken = appToken;
		this.siteID = siteID;
		this.channelID = channelID;
		this.devKey = devKey;
		this.frameworkVersion = frameworkVersion;
		// The constructor is private, so this method is only reachable through getInstance and
		// returns the same object.
		return instance;
	}

	/**
	 * Records an event with only a category.
	 * 
	 * @param category
	 *            the event category.
	 */
	public void trackEvent(String category) {
		trackEvent(category, null, null, NONE);
	}

	/**
	 * Records an event.
	 * 
	 * @param category
	 *            the event category.
	 * @param action
	 *            the event action.
	 * @param label
	 *            the event label.
	 * @param value
	 *            the event value.
	 */
	public void trackEvent(String category, String action, String label, int value) {
		trackEvent(category, action, label, value, null);
	}

	/**
	 * Records an event with a category and extra key-value parameters.
	 * 
	 * @param category
	 *            the event category.
	 * @param param
	 *            extra key-value parameters.
	 */
	public void trackEvent(String category, Map<String, String> param) {
		trackEvent(category, null, null, NONE, param);
	}

	/**
	 * Records an event. The session start, close and resume actions are reserved
	 * for the library.
	 * 
	 * @param category
	 *            the event category.
	 * @param action
	 *            the event action.
	 * @param label
	 *            the event label.
	 * @param value
	 *            the event value.
	 * @param param
	 *            extra key-value parameters.
	 */
	public void trackEvent(String category, String action, String label, long value, Map<String, String> param) {
		// Only these three session actions are reserved; other actions under the session category
		// are accepted.
		if (SESSION_CAT.equals(category) && (SESSION_STARTS.equals(action) || SESSION_ENDS.equals(action) || SESSION_RESUME.equals(action))) {
			throw new IllegalStateException(String.format("The combination %s-%s is private and cannot be used.",
					category, action));
		}
		internalTracking(category, action, label, value, param);
	}

	/**
	 * Tracks a time event. Internally keeps track of the time in which this event
	 * took place in order to calculate the duration.
	 * 
	 * @param eventName
	 *            The name of the event.
	 */
	public void trackTimedEvent(String eventName) {
		long timeMilis = System.currentTimeMillis();// already in millis
		timedEvents.put(eventName, timeMilis);
	}

	/**
	 * Stops tracking the specified time event and stores the new event that
	 * contains the duration.
	 * 
	 * @param eventName
	 *            Name of the time event.
	 */
	public void trackEndTimedEvent(String eventName) {
		trackEndTimedEvent(eventName, null);
	}

	/**
	 * Stops tracking the specified time event and stores the new event that
	 * contains the duration.
	 * 
	 * @param eventName
	 *            Name of the time event.
	 */
	public void trackEndTimedEvent(String eventName, Map<String, String> param) {
		Long initialTime = timedEvents.get(eventName);
		if (initialTime != null) {
			long endTime = System.currentTimeMillis();// this returns milis
			// The value is the duration in milliseconds, e.g. start 1000 and end 4500 record 3500.
			// This goes through the public check, so the reserved combinations are still rejected.
			trackEvent(eventName, TIME_EVENT_END, TIME_EVENT_TAG, endTime - initialTime, param);
			// Removed after tracking, so a second end call, or an end without a start, records
			// nothing.
			timedEvents.remove(eventName);
		}
	}

	/**
	 * Sets the interval (in seconds) at which the recorded events are sent to the
	 * server, and restarts the send timer.
	 * 
	 * @param time
	 *            in seconds.
	 */
	public void setTimerExpiration(long time) {
		SpilLog.e(LOG_TAG, "Set Timer Expiration: " + time);
		timerExpiration = time;
		// A cancelled Timer and an already scheduled TimerTask cannot be scheduled again, so both
		// are recreated first.
		resetTrackerTimers();
		// Seconds become milliseconds, e.g. 20 gives a first flush after 20000 ms and then one
		// every 20000 ms. scheduleAtFixedRate rejects a period of zero or less, so time must be
		// positive.
		trackerTimer.scheduleAtFixedRate(timerTask, timerExpiration * TO_MILI, timerExpiration * TO_MILI);
	}

	private void resetTrackerTimers() {
		if (timerTask != null) {
			timerTask.cancel();
		}
		trackerTimer.cancel();
		trackerTimer.purge();
		trackerTimer = new Timer(true);
		timerTask = new SpilTimerTask();
	}

	/**
	 * Sets the session expiration time.
	 * 
	 * @param seconds
	 *            delay before a stopped session is closed.
	 */
	public void setSessionExpiration(long seconds) {
		SpilLog.e(LOG_TAG, "Set Session Expiration: " + seconds);
		// This is only stored and takes effect at the next stopSession.
		sessionExpiration = seconds;
	}

	protected Map<String, Long> getTimedEvents() {
		return timedEvents;
	}

	public void startSession() {
		if (isSessionActive()) {
			// Called again while a session is active, this only cancels a pending close, so
			// resuming within the expiration keeps the same session.
			resetSessionTimers();
		} else {
			getSessionManager().deleteSessionsWithNoEvents(getEventManager());
			// The flag is set before tracking so a nested call to startSession cannot start a
			// second session.
			isSessionActive = true;
			SpilLog.e(LOG_TAG, "Session start");
			String uid = getUtils().getAndroidId();
			Map<String, String> params = new HashMap<String, String>();
			params.put("macAddress", getUtils().getMacAddress());
			params.put("model", getUtils().getModel());
			params.put("osVersion", getUtils().getOsVersion());
			params.put("language", getUtils().getLanguage());
			params.put("country", getUtils().getCountry());
			params.put("timezone", getUtils().getTimeZone());
			params.put("screenWidth", getUtils().getScreenWidth());
			params.put("screenHeight", getUtils().getScreenHeight());
			params.put("pixelRatio", getUtils().getPixelRatio());
			params.put("networkCarrier", getUtils().getNetworkCarrier());
			params.put("environment", environment.name());
			params.put("ccID", ccID);
			params.put("developerKey", devKey);
			params.put("frameworkVersion", frameworkVersion);
			params.put("appToken", appToken);
			params.put("uid", uid);
			// The session must be assigned before internalTracking. If it were still null there,
			// internalTracking would call startSession again, which would take the active branch
			// and leave the session null.
			session = getSessionManager().iniSessionData(uid);
			internalTracking(SESSION_CAT, SESSION_STARTS, SESSION_EVENT, 1, params);
			// This starts the periodic flush. It is also the point where a tracker timer cancelled
			// by closeSession is replaced.
			setTimerExpiration(timerExpiration);
			setSessionExpiration(sessionExpiration);
		}
	}

	protected boolean isSessionActive() {
		return isSessionActive;
	}

	public void stopSession() {
		resetSessionTimers();
		// The close runs after sessionExpiration seconds, e.g. 15 gives 15000 ms. A startSession
		// within that window cancels it.
		sessionTimer.schedule(sessionTask, sessionExpiration * TO_MILI);
	}

	protected void resetSessionTimers() {
		if (sessionTask != null) {
			sessionTask.cancel();
		}
		// The cancelled Timer cannot accept new tasks, so a fresh timer and task are created.
		sessionTimer.purge();
		sessionTimer.cancel();
		sessionTimer = new Timer(false);
		sessionTask = new CloseSessionTask();
	}

	protected void closeSession() {
		SpilLog.e(LOG_TAG, "Session stops");
		// The session field stays non-null, so the close event below is saved under the closing
		// session id instead of starting a new session.
		isSessionActive = false;
		internalTracking(SESSION_CAT, SESSION_ENDS, SESSION_EVENT, 1, null);
		// Periodic flushing stops here. The final send runs on its own thread instead of the
		// session timer thread.
		trackerTimer.cancel();
		ServerThread st = new ServerThread();
		st.start();
	}

	/**
	 * Stores basic event to be send to the SPAPI.
	 * 
	 * @param category
	 * @param action
	 * @param label
	 * @param value
	 * @param params
	 */
	protected void internalTracking(String category, String action, String label, long value,
			Map<String, String> params) {

		// checking session start
		if (session == null) {
			// Tracking before any explicit start opens a session implicitly.
			startSession();
		}
		// checking params: every value must be non-null
		if (params != null) {
			for (Iterator<String> i = params.keySet().iterator(); i.hasNext();) {
				String key = i.next().toString();
				// The toString call throws NullPointerException for a null value, so the event is
				// rejected before anything is saved.
				params.get(key).toString();
			}
		}
		// saving the event
		getEventManager().saveEvent(category, action, label, value, params, session.getSessionId());
	}

	protected void setContext(Context ctx) {
		// Only the first non-null context is kept, and it is converted to the application context.
		if (ctx != null && context == null) {
			context = ctx.getApplicationContext();
		}
		else {
			SpilLog.e(LOG_TAG, "Context cannot be null");
		}
	}

	class ServerThread extends Thread {

		@Override
		public void run() {
			sendToServer();
		}
	}

	/**
	 * Timer for periodical events flush.
	 */
	protected class SpilTimerTask extends TimerTask {
		@Override
		public void run() {
			SpilLog.e(LOG_TAG, "Sending data to server");
			// A tick is skipped while a send is in progress.
			if (!isTransmiting()) {
				sendToServer();
			}
		}
	}
	
	protected boolean isTransmiting() {
		return isTransmiting;
	}

	protected class CloseSessionTask extends TimerTask {
		@Override
		public void run() {
			closeSession();
		}
	}

	protected synchronized void sendToServer() {
		// Without a token nothing is sent. Stored events wait while a token is requested, and a
		// later tick retries.
		if (authToken != null) {
			isTransmiting = true;
			BatchManager batchManager = getBatchManager();
			List<SetBatch> batchList = batchManager.generateBatchs();
			SetRequest setRequest = getSetRequest();
			batchManager.sendBatches(setRequest, batchList);
			isTransmiting = false;
		} else {
			SpilLog.e(LOG_TAG, "Auth token not find. Retreiving...");
			if (context != null) {
				tokenController = new GetTokenController(this, new TokenParser(), new PersistentToken(context));
				tokenController.getToken(environment, getSetRequest(), channelID, siteID);
			} else {
				SpilLog.e(LOG_TAG, "Context null. Waiting next cicle.");
			}
		}
	}

	/**
	 * Gets the event manager to persist the events to the DB.
	 * 
	 * @return The singleton instance of the event manager.
	 */
	protected EventsManager getEventManager() {
		if (eventsManager == null) {
			// Created with whatever context is set at first use, so setContext must run before any
			// tracking.
			this.eventsManager = new SqliteEventManager(context);
		}
		return this.eventsManager;
	}

	protected SetRequest getSetRequest() {
		return new SetRequest(getConnectionManager());
	}

	protected BatchManager getBatchManager() {
		// A new BatchManager is built on each send so it carries the current authToken.
		JsonBatchGenerator jsonBatchGenerator = new JsonBatchGenerator();
		BatchManager batchManager = new BatchManager(getSessionManager(), getEventManager(), jsonBatchGenerator,
				authToken);
		return batchManager;
	}

	/**
	 * Gets the session manager to persist the session and the events to the DB.
	 * 
	 * @return The instance of the session manager.
	 */
	protected SessionsManager getSessionManager() {
		if (sessionManager == null) {
			sessionManager = new SqliteSessionManager(context);
		}
		return sessionManager;
	}

	/**
	 * Gets the utilities used to read device information.
	 * 
	 * @return The instance of the utilities.
	 */
	protected SpilUtils getUtils() {
		if (setUtils == null) {
			setUtils = new SpilUtils(context);
		}
		return setUtils;
	}

	public void onStartTracking(Context context) {
		setContext(context);
		// The token request may finish asynchronously, so the first flushes can still find no
		// token.
		tokenController = new GetTokenController(this, new TokenParser(), new PersistentToken(context));
		tokenController.getToken(environment, getSetRequest(), channelID, siteID);
		startSession();
	}

	/**
	 * Stops the session; it is closed after the session expiration delay.
	 * 
	 * @param context
	 */
	public void onStopTracking(Context context) {
		stopSession();
	}

	@Override
	public void onTokenRetreived(String token) {
		SpilLog.d(LOG_TAG, "TOKEN! " + token);
		// Static, so every later send uses this token.
		authToken = token;
	}

	@Override
	public void onSpapiError(Exception e, String errorMsg) {
		SpilLog.d(LOG_TAG, errorMsg);
	}
}
