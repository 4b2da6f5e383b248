/*
 * Lets the SDK drive one ads network: lifecycle calls tied to the activity, interstitials, and
 * in-game ads whose outcome comes back through InGameAdCallbacks.
 */
package com.ixdanix.framework.ads;

import android.app.Activity;

import com.ixdanix.framework.ads.ingame.InGameAdCallbacks;

/**
 * An ads network: interstitials and in-game ads, tied to the activity lifecycle.
 */
public interface SpilAds {

	public void onCreateAds(Activity activity);

	public void onStopAds(Activity activity);

	public void onStartAds(Activity activity);

	public void onDestroyAds(Activity activity);

	public void showInterstitial();

	public void showInterstitial(String location);

	public void notifyInGameAd(String InGameAdId);

	/**
	 * The callback gets either onInGameAdRetrieved or onInGameAdErrorReturned.
	 */
	public void requestInGameAd(InGameAdCallbacks callback, String orientation);

	public void requestInGameAd(InGameAdCallbacks callback, String orientation, String location);
}
