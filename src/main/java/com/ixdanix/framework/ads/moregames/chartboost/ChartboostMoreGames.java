/*
 * Shows the Chartboost "more apps" page as a MoreGames provider. The constructor reads the app id
 * and signature from Configurations, registers this object as the SDK delegate and starts a
 * session, and loadMoreGames then asks the SDK to show the page. Of the delegate callbacks, only a
 * more-apps load failure is forwarded, to the listener given to setMoreGamesListener, so that
 * listener must be set before a failure arrives.
 */
package com.ixdanix.framework.ads.moregames.chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.ixdanix.framework.ads.moregames.MoreGames;
import com.ixdanix.framework.ads.moregames.spil.MoreGamesCallback;
import com.ixdanix.framework.core.data.Configurations;

public class ChartboostMoreGames implements MoreGames, ChartboostDelegate {

	private MoreGamesCallback moreGamesListener;
	private Chartboost chartboost;
	
	
	public ChartboostMoreGames(Configurations spilConfigurations,Activity context) {
		chartboost = Chartboost.sharedChartboost();
		String appId = spilConfigurations.getConfiguration("cb_app_id");
		String appSignature = spilConfigurations.getConfiguration("cb_app_signature");
		// Passing this object as the delegate is what routes the SDK's should and did callbacks
		// below to this class.
		chartboost.onCreate(context, appId, appSignature, this);
		chartboost.startSession();
	}
	
	public void loadMoreGames() {
		chartboost.showMoreApps();
	}

	public void setMoreGamesListener(MoreGamesCallback callback) {
		moreGamesListener = callback;
	}

	public void didCacheInterstitial(String location) {
	}

	public void didCacheMoreApps() {
	}

	public void didClickInterstitial(String location) {
	}

	public void didClickMoreApps() {
	}

	public void didCloseInterstitial(String location) {
	}

	public void didCloseMoreApps() {
	}

	public void didDismissInterstitial(String location) {
	}

	public void didDismissMoreApps() {
	}

	public void didFailToLoadInterstitial(String location) {
	}

	public void didFailToLoadMoreApps() {
		moreGamesListener.onMoreGamesFailToLoad("Error loading more games");
	}

	public void didFailToLoadUrl(String error) {
	}

	public void didShowInterstitial(String location) {
	}

	public void didShowMoreApps() {
	}

	/**
	 * Interstitials are declined here and in the two request checks below, so only more-apps
	 * content is requested and shown, with a loading view.
	 */
	public boolean shouldDisplayInterstitial(String location) {
		return false;
	}

	public boolean shouldDisplayLoadingViewForMoreApps() {
		return true;
	}

	public boolean shouldDisplayMoreApps() {
		return true;
	}

	public boolean shouldRequestInterstitial(String location) {
		return false;
	}

	public boolean shouldRequestInterstitialsInFirstSession() {
		return false;
	}

	public boolean shouldRequestMoreApps() {
		return true;
	}
	

}
