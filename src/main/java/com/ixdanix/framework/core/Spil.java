/*
 * Spil is a Unity activity that works as a static-singleton facade over ads, more-games, tracking,
 * app-settings and notification modules. spilWithAppID creates the instance, builds a
 * configuration from the app ID, auth token, device details and optional extras, and then requests
 * the server configuration through ConfigurationsManagerImpl. When that request succeeds, the
 * merged configuration is saved and each module is built and registered in the static
 * systemModules map under a string key. When it fails, settings are read from a bundled JSON asset
 * instead. Public calls look up their module by key and fall back to a fresh placeholder while
 * none is registered. Module callbacks go to Unity through UnitySendMessage when
 * UnityPlayer.currentActivity is set, and otherwise to the Java listeners.
 */
package com.ixdanix.framework.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.webkit.WebView;

import com.ixdanix.core.crypto.impl.CryptoAES;
import com.ixdanix.core.errorhandling.exceptions.NoStoreException;
import com.ixdanix.core.networking.ConnectionManager;
import com.ixdanix.core.utils.SpilUtils;
import com.ixdanix.core.utils.StringUtils;
import com.ixdanix.framework.SpilApplication;
import com.ixdanix.framework.SpilInterface;
import com.ixdanix.framework.ads.SpilAds;
import com.ixdanix.framework.ads.impl.ChartboostAds;
import com.ixdanix.framework.ads.impl.InterstitialCallback;
import com.ixdanix.framework.ads.impl.PlaceHolderAds;
import com.ixdanix.framework.ads.ingame.InGameAd;
import com.ixdanix.framework.ads.ingame.InGameAdCallbacks;
import com.ixdanix.framework.ads.ingame.InGameAdViewChartboost;
import com.ixdanix.framework.ads.moregames.MoreGames;
import com.ixdanix.framework.ads.moregames.chartboost.ChartboostMoreGames;
import com.ixdanix.framework.ads.moregames.spil.MoreGamesCallback;
import com.ixdanix.framework.ads.moregames.spil.PlaceHolderMoreGames;
import com.ixdanix.framework.ads.moregames.spil.SpilMoreGames;
import com.ixdanix.framework.core.data.ConfigurationStore;
import com.ixdanix.framework.core.data.Configurations;
import com.ixdanix.framework.core.data.managers.ConfigurationsManager;
import com.ixdanix.framework.core.data.managers.impl.ConfigurationsManagerImpl;
import com.ixdanix.framework.core.listeners.AdsListener;
import com.ixdanix.framework.core.listeners.AppSettingsListener;
import com.ixdanix.framework.core.listeners.InGameAdListener;
import com.ixdanix.framework.core.services.TimerService;
import com.ixdanix.framework.notifications.Notifications;
import com.ixdanix.framework.notifications.impl.BaseNotification;
import com.ixdanix.framework.settings.AppSettings;
import com.ixdanix.framework.settings.PlaceHolderAppSettings;
import com.ixdanix.framework.settings.SpilAppSettings;
import com.ixdanix.framework.stats.StatsSender;
import com.ixdanix.framework.tracking.SpilTracker;
import com.ixdanix.framework.tracking.impl.BaseTracker;
import com.ixdanix.framework.tracking.impl.PlaceHolderTracker;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Spil extends UnityPlayerActivity implements
		ConfigurationsManager.ConfigurationManagerListener, SpilInterface, InGameAdCallbacks,
		MoreGamesCallback, InterstitialCallback {

	private static final String SPILTAG = "Spil";

	/**
	 * instance, configurationLoaded and configurations are shared by all callers, and clear()
	 * resets all three together.
	 */
	private static Spil instance = null;
	private static boolean configurationLoaded = false;
	private static Configurations configurations;

	/**
	 * Holds the registered modules under the keys "Ads", "MoreGames", "Tracking", "AppSettings"
	 * and "Notifications". Lookups that find no key get a new placeholder, so the map stays empty
	 * until a configuration has loaded.
	 */
	private static Map<String, Object> systemModules = new HashMap<String, Object>();

	private static AdsListener adsListener;
	private static InGameAdListener inGameAdsListener;
	private static AppSettingsListener appSettingsListener;
	/**
	 * Names the Unity GameObject that receives every UnitySendMessage call. If Unity is running
	 * and this was never set, messages are sent with a null target.
	 */
	private static String unityObjectName;
	private static SpilApplication spilApp;
	private ConfigurationStore configSaver;

	/**
	 * Instantiates the Spil class and starts loading the configurations from
	 * the spil servers, which then initialize the subsystems. When a Unity
	 * activity is available, the instance is created on its UI thread and this
	 * method waits until that is done.
	 * 
	 * If the SpilApp can not be cast from the given context, the execution will
	 * cause an exception.
	 * 
	 * @param context
	 *            a valid context, by default an Activity
	 * @param applicationID
	 *            ID of the application.
	 * @param authToken
	 *            authToken of the application.
	 * @param optConfiguration
	 *            List of custom configuration parameters.
	 * @return the Spil instance.
	 */
	public static SpilInterface spilWithAppID(Context context,
			final String applicationID, final String authToken,
			final Map<String, String> optConfiguration) {
		// Only the first call builds anything. Later calls return the existing instance and ignore
		// their arguments.
		if (instance == null) {
			// Kept static because module loading and the settings fallback later need the
			// application's activity, assets and service start.
			spilApp = (SpilApplication) context.getApplicationContext();
			Runnable instanceRunnable = new Runnable() {
				@Override
				public void run() {
					generateInsance(applicationID, authToken, optConfiguration);
					// Stop waiting here
					synchronized (this) {
						notify();
					}
				}
			};
			if (UnityPlayer.currentActivity != null) {
				// The caller takes the runnable's monitor before posting it. run() cannot reach
				// notify until wait() releases that monitor, so the wake-up cannot be lost even if
				// the UI thread runs the task at once.
				synchronized (instanceRunnable) {
					UnityPlayer.currentActivity.runOnUiThread(instanceRunnable);
					try {
						instanceRunnable.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} else {
				// With no Unity activity, the instance is built on the calling thread.
				generateInsance(applicationID, authToken, optConfiguration);
			}
		}
		return instance;
	}

	/**
	 * The configuration is built only while no configuration is marked as loaded. Its order is ID
	 * and token first, then device details, then the caller's extras, and only then the web
	 * request.
	 */
	private static void generateInsance(final String applicationID,
			final String authToken, final Map<String, String> optConfiguration) {
		createInstance();
		if (!configurationLoaded) {
			configurations = new Configurations();
			configurations.addConfiguration("SG_APP_ID_KEY",
					applicationID);
			configurations.addConfiguration("SG_AUTH_TOKEN_KEY",
					authToken);
			fillConfigurationsWithBasicInfo();
			if (optConfiguration != null) {
				configurations.addAllConfigurations(optConfiguration);
			}
			// The web request passes the instance as its listener, so the outcome comes back
			// through onConfigurationsRetreived or onConfigurationDidFail.
			instance.loadWebConfigurations();
		}
	}

	/**
	 * Requires spilApp and configurations to be set already, which generateInsance ensures before
	 * calling it.
	 */
	private static void fillConfigurationsWithBasicInfo() {
		SpilUtils spilUtils = new SpilUtils(spilApp);
		String appVersion = String.valueOf(spilUtils.getAppVersion());
		configurations.addConfiguration("SG_APP_VERSION",
				appVersion);
		configurations.addConfiguration("SG_APP_COUNTRY",
				spilUtils.getCountry());
		configurations.addConfiguration("SG_APP_LANGUAGE",
				spilUtils.getLanguage());
		configurations.addConfiguration("SG_MODEL",
				spilUtils.getModel());
		configurations.addConfiguration("SG_OS_VERSION",
				spilUtils.getOsVersion());
		configurations.addConfiguration("SG_UDID",
				spilUtils.getAndroidId());
		configurations.addConfiguration("SG_WIDTH",
				spilUtils.getScreenWidth());
		configurations.addConfiguration("SG_HEIGHT",
				spilUtils.getScreenHeight());
		configurations.addConfiguration("SG_PLATFORM", "Android");
	}

	/**
	 * Returns the Spil instance. The Spil instance will only be created if
	 * {@link #spilWithAppID(Context, String, String, Map)} was invoked in the
	 * past.
	 * 
	 * @return the Spil instance or null if no one was previously created.
	 */
	public static Spil getInstance() {
		return instance;
	}

	/**
	 * Creates the instance of the plugin if it does not exist yet.
	 */
	private static synchronized void createInstance() {
		if (instance == null) {
			// The synchronized check keeps a single Spil even if generateInsance runs on more than
			// one thread.
			instance = new Spil();
		}
	}

	/**
	 * Load the web configurations to start initializing subSystems.
	 */
	private void loadWebConfigurations() {
		ConnectionManager connMan = getConnectionManager();
		CryptoAES crytpoAES = new CryptoAES();
		ConfigurationsManagerImpl configManager = new ConfigurationsManagerImpl(
				configurations, connMan, crytpoAES);
		configManager.getConfigurations(instance);
	}

	/**
	 * A protected factory, so a subclass can supply a different ConnectionManager for the
	 * configuration request.
	 */
	protected ConnectionManager getConnectionManager() {
		return new ConnectionManager();
	}

	@Override
	public void onConfigurationsRetreived(Configurations configs) {
		configurations.addAllConfigurations(configs);
		setConfigurationLoaded(true);
		saveConfigurations();
		loadSubSytems();
	}

	private void saveConfigurations() {
		ConfigurationStore.writeConfigurations(spilApp, configurations);
	}

	@Override
	public void onConfigurationDidFail(String error) {
		loadBackUpAppSettings();
	}

	/**
	 * The session-start stat is sent last, after every module has been registered.
	 */
	private void loadSubSytems() {
		loadAds();
		loadMoreGames();
		loadTracker();
		loadAppSettings();
		loadNotifications();
		StatsSender statSender = new StatsSender();
		statSender.sendStartSession(spilApp);
	}

	private void loadTracker() {
		BaseTracker tracking = new BaseTracker(spilApp.getCurrentActivity(),
				configurations);
		// The tracker is registered before onStartTracking because that call looks it up by the
		// "Tracking" key. Called earlier, it would reach a throwaway PlaceHolderTracker.
		systemModules.put("Tracking", tracking);
		onStartTracking(spilApp.getCurrentActivity());
	}

	private void loadAds() {
		// Spil passes itself as the interstitial callback, so interstitialFailed and
		// interstitialWasShown below receive the ad results.
		ChartboostAds ads = new ChartboostAds(spilApp.getCurrentActivity(),
				configurations, this);
		systemModules.put("Ads", ads);
		// This call comes after the put for the same reason as in loadTracker: getAdsModule must
		// find "Ads" in the map.
		onAdsStart(spilApp.getCurrentActivity());
		if (adsListener != null) {
			adsListener.onAdsLoaded();
		}
		if (UnityPlayer.currentActivity != null) {
			UnityPlayer.UnitySendMessage(unityObjectName, "_AdDidStart", "");
		}
	}

	private void loadMoreGames() {
		MoreGames moreGames;
		// Only a value of exactly "1" selects the Chartboost version. A missing key or any other
		// value, such as "0" or "true", selects SpilMoreGames.
		if (configurations.containsKey("chartboost_moregames")
				&& configurations
						.getConfiguration("chartboost_moregames")
						.equals("1")) {
			moreGames = new ChartboostMoreGames(configurations,
					spilApp.getCurrentActivity());
		} else {
			moreGames = new SpilMoreGames(configurations, spilApp);
		}
		systemModules.put("MoreGames", moreGames);
	}

	private void loadAppSettings() {
		// The AppSettings module is built from the "AppSettings" configuration string. If
		// getSettings throws for any reason, the bundled defaults replace it.
		AppSettings appSettings = new AppSettings(
				configurations.getConfiguration("AppSettings"));
		systemModules.put("AppSettings", appSettings);
		try {
			JSONObject settings = appSettings.getSettings();
			notifyAppSettings(settings);
		} catch (Exception e) {
			loadBackUpAppSettings();
		}
	}

	/**
	 * Reads ixdanix_default_settings.json from the app assets and registers it under
	 * "AppSettings", replacing any module already there. If the asset is missing or unreadable,
	 * the error message goes to both the listener and Unity, whichever of them are present.
	 */
	private void loadBackUpAppSettings() {
		String inputAppSetting;
		AssetManager assetManager = spilApp.getAssets();
		try {
			inputAppSetting = StringUtils
					.inputStreamToString(assetManager
							.open("ixdanix_default_settings.json"));
			AppSettings appSettings = new AppSettings(inputAppSetting);
			systemModules.put("AppSettings", appSettings);
			JSONObject settings = appSettings.getSettings();
			notifyAppSettings(settings);
		} catch (Exception e) {
			if (appSettingsListener != null) {
				appSettingsListener.onAppSettingsDidFailWithError(e
						.getMessage());
			}
			if (UnityPlayer.currentActivity != null) {
				UnityPlayer.UnitySendMessage(unityObjectName,
						"_AppSettingsDidFailWithError", e.getMessage());
			}
		}
	}

	private void loadNotifications() {

		// The push module is set up only when a "Notifications" configuration exists. The timed
		// notifications below are checked either way.
		if (configurations.containsKey("Notifications")) {
			try {
				Notifications notificationsModule = new BaseNotification(
						spilApp, configurations);
				// The module is registered before registration is checked. If the constructor
				// throws NoStoreException, nothing is registered.
				systemModules.put("Notifications",
						notificationsModule);
				String registrationId = notificationsModule.getRegistrationId();
				// A service registration is attempted only when no registration ID exists yet and
				// checkService reports the service usable.
				if (registrationId == null) {
					if (notificationsModule.checkService()) {
						notificationsModule.registerInService();
					}
				}
			} catch (NoStoreException e) {
				e.printStackTrace();
			}
		}
		loadTimedNotifications();
	}

	private void loadTimedNotifications() {
		if (configurations
				.containsKey("wait_time")) {
			// The whole configuration set travels to TimerService as an intent extra. The service
			// starts only when "wait_time" is configured.
			Intent service = new Intent(spilApp, TimerService.class);
			service.putExtra(Configurations.ConfigurationsTag, configurations);
			spilApp.startService(service);
		}
	}

	/**
	 * Unlike the ad callbacks, both targets are notified here: the Java listener if set, and Unity
	 * if running.
	 */
	private void notifyAppSettings(JSONObject settings) {
		if (appSettingsListener != null) {
			appSettingsListener.onAppSettingsDidLoad(settings);
		}
		if (UnityPlayer.currentActivity != null) {
			UnityPlayer.UnitySendMessage(unityObjectName,
					"_AppSettingsDidLoad", settings.toString());
		}
	}

	/**
	 * A new PlaceHolderAppSettings is returned on every call until the "AppSettings" key is
	 * registered.
	 */
	protected SpilAppSettings getAppSettingsModule() {
		SpilAppSettings appSettings;
		if (!systemModules.containsKey("AppSettings")) {
			appSettings = new PlaceHolderAppSettings();
		} else {
			appSettings = (SpilAppSettings) systemModules
					.get("AppSettings");
		}
		return appSettings;
	}

	protected InGameAd getInGameAdsModule() {
		InGameAd inGameAd;
		inGameAd = (InGameAd) systemModules
				.get("name");
		return inGameAd;
	}

	protected void setConfigurationLoaded(boolean isConfigLoaded) {
		configurationLoaded = isConfigLoaded;
	}

	/**
	 * Resets the instance, the configuration and the loaded flag. The module map, the listeners
	 * and the Unity object name are left as they are.
	 */
	protected void clear() {
		instance = null;
		configurations = null;
		configurationLoaded = false;
	}

	/**
	 * Must be set before any Unity-bound callback fires, because every UnitySendMessage call below
	 * uses this name.
	 */
	@Override
	public void setUnityObjectName(String objectName) {
		unityObjectName = objectName;
	}

	// //////////////// #Tracker# ///////////////

	@Override
	public void trackPage(String page) {
		// The tracking methods below all delegate the same way. Before a configuration loads, each
		// call goes to a new PlaceHolderTracker.
		getTrackingModule().trackPage(page);
	}

	@Override
	public void trackEvent(String event) {
		getTrackingModule().trackEvent(event);
	}

	@Override
	public void trackEvent(String category, String action, String label,
			long value) {
		getTrackingModule().trackEvent(category, action, label, value);
	}

	@Override
	public void trackEvent(String category, String action, String label,
			long value, Map<String, String> params) {
		getTrackingModule().trackEvent(category, action, label, value, params);
	}

	@Override
	public void trackEvent(String event, Map<String, String> params) {
		getTrackingModule().trackEvent(event, params);
	}

	@Override
	public void trackTimedEvent(String event) {
		getTrackingModule().trackTimedEvent(event);
	}

	@Override
	public void trackEndTimedEvent(String event) {
		getTrackingModule().trackEndTimedEvent(event);
	}

	@Override
	public void trackEndTimedEvent(String event, Map<String, String> params) {
		getTrackingModule().trackEndTimedEvent(event, params);
	}

	@Override
	public void trackError(String event, String msg, String exception) {
		getTrackingModule().trackError(event, msg, exception);
	}

	@Override
	public void trackUserId(String userId) {
		getTrackingModule().trackUserId(userId);

	}

	@Override
	public void onStartTracking(Activity context) {
		getTrackingModule().onStartTracking(context);
	}

	@Override
	public void onStopTracking(Activity context) {
		getTrackingModule().onStopTracking(context);
	}

	// //////////////// #Ads# ///////////////

	@Override
	public void showInterstitial() {
		getAdsModule().showInterstitial();
	}

	@Override
	public void showInterstitial(String location) {
		getAdsModule().showInterstitial(location);
	}

	@Override
	public void requestInGameAd(String incomingOrientation, String location) {
		// Spil passes itself as InGameAdCallbacks, so the result arrives at onInGameAdRetrieved or
		// onInGameAdErrorReturned.
		getAdsModule().requestInGameAd(this, incomingOrientation, location);
	}

	@Override
	public void requestInGameAd(String incomingOrientation) {
		getAdsModule().requestInGameAd(this, incomingOrientation);
	}

	@Override
	public void notifyIngameAd(String adId) {
		getAdsModule().notifyInGameAd(adId);
	}

	@Override
	public void onInGameAdRetrieved(InGameAd inGameAd) {
		InGameAdViewChartboost inGameAdsView;
		// The warning is printed only when neither a listener nor Unity is present. In the else
		// branch with Unity absent, the listener must therefore be non-null, which makes the
		// listener call at the end of the method safe to make without a check.
		if (inGameAdsListener == null
				&& UnityPlayer.currentActivity == null) {
			System.out.println("Warning! InGameAdsListener is not set");
		} else {
			// A null ad is reported only to the Java listener. Unity gets no message in this case.
			if (inGameAd == null) {
				if (inGameAdsListener != null) {
					inGameAdsListener.onInGameAdError("InGameAd not retrieved");
				}
			} else {
				if (UnityPlayer.currentActivity != null) {
					UnityPlayer.UnitySendMessage(unityObjectName,
							"_AdDidLoadIngameAsset", inGameAd.toJson());
				} else {
					// Outside Unity, the ad is placed into a native view before that view is
					// handed to the listener.
					inGameAdsView = new InGameAdViewChartboost(getAdsModule(),
							spilApp, this);
					inGameAdsView.populateView(inGameAd);
					inGameAdsListener.onInGameAdRetrieved(inGameAdsView);
				}
			}
		}
	}

	@Override
	public void onInGameAdErrorReturned(String error) {
		// Unity takes precedence here: when a Unity activity exists, the listener is not called
		// even if it is set.
		if (UnityPlayer.currentActivity != null) {
			UnityPlayer.UnitySendMessage(unityObjectName,
					"_AdDidFailIngameAsset", error);
		} else {
			if (inGameAdsListener != null) {
				inGameAdsListener.onInGameAdError(error);
			} else {
				System.out.println("Warning! InGameAdsListener is not set");
			}
		}
	}

	public void onAdsDestroy(Activity activity) {
		getAdsModule().onDestroyAds(activity);
	}

	@Override
	public void onAdsStart(Activity activity) {
		getAdsModule().onStartAds(activity);
	}

	@Override
	public void onAdsStop(Activity activity) {
		getAdsModule().onStopAds(activity);
	}

	@Override
	public void showMoreGames() {
		// Each getter call looks up the module again. Without a registered module, the two calls
		// operate on two different placeholders. The listener is set first, since a failure may be
		// reported while loading.
		getMoreGamesModule().setMoreGamesListener(this);
		getMoreGamesModule().loadMoreGames();
		// Will-appear is sent as soon as loadMoreGames returns, whether or not the load later
		// succeeds or fails.
		moreGamesWillAppear();
	}

	@Override
	public void setAdsListener(AdsListener listener) {
		adsListener = listener;
	}

	@Override
	public void setSettingsListener(AppSettingsListener listener) {
		appSettingsListener = listener;
	}

	@Override
	public void setInGameAdsListener(InGameAdListener listener) {
		inGameAdsListener = listener;
	}

	/**
	 * The module getters share one pattern: the registered module by key, or a fresh placeholder
	 * when the key is absent.
	 */
	protected SpilTracker getTrackingModule() {
		SpilTracker tracking;
		if (!systemModules.containsKey("Tracking")) {
			tracking = new PlaceHolderTracker();
		} else {
			tracking = (SpilTracker) systemModules
					.get("Tracking");
		}
		return tracking;
	}

	protected SpilAds getAdsModule() {
		SpilAds ads;
		if (!systemModules.containsKey("Ads")) {
			ads = new PlaceHolderAds();
		} else {
			ads = (SpilAds) systemModules.get("Ads");
		}
		return ads;
	}

	private MoreGames getMoreGamesModule() {
		MoreGames moreGames;
		if (!systemModules.containsKey("MoreGames")) {
			moreGames = new PlaceHolderMoreGames();
		} else {
			moreGames = (MoreGames) systemModules
					.get("MoreGames");
		}
		return moreGames;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onMoreGamesDidLoad(String moreGames) {
		AlertDialog.Builder alert;
		alert = new AlertDialog.Builder(spilApp.getCurrentActivity());
		WebView webview = new WebView(spilApp);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadData(moreGames, "text/html; charset=utf-8", "UTF-8");
		alert.setView(webview);
		// Dismissal is reported only when the dialog is cancelled, for example with the back key
		// or a touch outside it.
		alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				moreGamesDidDismiss();
			}
		});
		// Did-appear is sent just before show(), so receivers get it while the dialog is being
		// displayed.
		moreGamesDidAppear();

		alert.show();
	}

	@Override
	public void onMoreGamesFailToLoad(String error) {
		// Failures follow the same routing as the other ad events: Unity when running, otherwise
		// the AdsListener, otherwise a console line.
		if (UnityPlayer.currentActivity != null) {
			UnityPlayer.UnitySendMessage(unityObjectName,
					"_AdMoreGamesDidFailToAppear", error);
		} else {
			if (adsListener != null) {
				adsListener.adMoreGamesDidFailToAppear(error);
			} else {
				System.out.println("AdsListener is not set");
			}
		}
	}

	/**
	 * The three more-games notifiers differ only in the Unity message name and the listener method
	 * they use.
	 */
	private void moreGamesWillAppear() {
		if (UnityPlayer.currentActivity != null) {
			UnityPlayer.UnitySendMessage(unityObjectName,
					"_AdMoreGamesWillAppear", "");
		} else {
			if (adsListener != null) {
				adsListener.adMoreGamesWillAppear();
			} else {
				System.out.println("AdsListener is not set");
			}
		}
	}

	private void moreGamesDidDismiss() {
		if (UnityPlayer.currentActivity != null) {
			UnityPlayer
					.UnitySendMessage(unityObjectName, "_AdMoreGamesDidDismiss", "");
		} else {
			if (adsListener != null) {
				adsListener.adMoreGamesDidDismiss();
			} else {
				System.out.println("AdsListener is not set");
			}
		}
	}

	private void moreGamesDidAppear() {
		if (UnityPlayer.currentActivity != null) {
			UnityPlayer.UnitySendMessage(unityObjectName, "_AdMoreGamesDidAppear", "");
		} else {
			if (adsListener != null) {
				adsListener.adMoreGamesDidAppear();
			} else {
				System.out.println("AdsListener is not set");
			}
		}
	}

	@Override
	public void interstitialFailed(String error) {
		if (UnityPlayer.currentActivity != null) {
			UnityPlayer.UnitySendMessage(unityObjectName, "_AdDidFailToAppear",
					error);
		} else {
			if (adsListener != null) {
				adsListener.adInterstitialFailed(error);
			} else {
				System.out.println("AdsListener is not set");
			}
		}
	}

	@Override
	public void interstitialWasShown(String location) {
		if (UnityPlayer.currentActivity != null) {
			UnityPlayer.UnitySendMessage(unityObjectName, "_AdDidAppear", "");
		} else {
			if (adsListener != null) {
				adsListener.adInterstitialIsShown();
			} else {
				System.out.println("AdsListener is not set");
			}
		}
	}
}
