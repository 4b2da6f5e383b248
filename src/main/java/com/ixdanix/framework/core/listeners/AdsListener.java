package com.ixdanix.framework.core.listeners;

/**
 * Ad events for a native game; a Unity game gets them through UnitySendMessage.
 */
public interface AdsListener {

	public void onAdsLoaded();

	public void adInterstitialIsShown();

	public void adInterstitialFailed(String error);

	public void adMoreGamesWillAppear();

	public void adMoreGamesDidAppear();

	public void adMoreGamesDidDismiss();

	public void adMoreGamesDidFailToAppear(String error);
}
