package com.ixdanix.framework.core.listeners;

import com.ixdanix.framework.views.InGameAdView;

/**
 * In-game ad events for a native game.
 */
public interface InGameAdListener {

	public void onInGameAdRetrieved(InGameAdView inGameAdView);

	public void onInGameAdError(String error);
}
