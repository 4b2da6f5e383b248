/*
 * Declares what a game can ask of the SDK: tracking calls, interstitial, in-game and more-games ad
 * calls, and setters for the listeners that a native game receives results through.
 */
package com.ixdanix.framework;

import android.app.Activity;

import com.ixdanix.framework.core.listeners.AdsListener;
import com.ixdanix.framework.core.listeners.AppSettingsListener;
import com.ixdanix.framework.core.listeners.InGameAdListener;

import java.util.Map;

/**
 * The public calls that a game makes on the SDK, through the instance that
 * Spil.spilWithAppID returns.
 */
public interface SpilInterface {

	/**
	 * GameExample calls this right after spilWithAppID, before any tracking or ad call.
	 */
	public void setUnityObjectName(String objectName);

	public void trackPage(String page);

	public void trackEvent(String event);

	/**
	 * GameExample sends ("shop", "buy", "sword", 100) through this form.
	 */
	public void trackEvent(String category, String action, String label, long value);

	/**
	 * The same event as the four-argument form, with extra string parameters.
	 */
	public void trackEvent(String category, String action, String label, long value, Map<String, String> params);

	public void trackEvent(String event, Map<String, String> params);

	public void trackTimedEvent(String event);

	public void trackEndTimedEvent(String event);

	public void trackEndTimedEvent(String event, Map<String, String> params);

	public void trackError(String event, String msg, String exception);

	public void trackUserId(String userId);

	/**
	 * Both tracking lifecycle calls take the activity, which is passed on as is to SpilTracker's
	 * calls of the same name.
	 */
	public void onStartTracking(Activity context);

	public void onStopTracking(Activity context);

	public void showInterstitial();

	public void showInterstitial(String location);

	/**
	 * The orientation arrives as text; GameExample passes "landscape".
	 */
	public void requestInGameAd(String incomingOrientation, String location);

	public void requestInGameAd(String incomingOrientation);

	public void notifyIngameAd(String adId);

	public void onAdsDestroy(Activity activity);

	public void onAdsStart(Activity activity);

	public void onAdsStop(Activity activity);

	public void showMoreGames();

	public void setAdsListener(AdsListener listener);

	public void setSettingsListener(AppSettingsListener listener);

	public void setInGameAdsListener(InGameAdListener listener);
}
