package com.ixdanix.framework.ads.ingame;

/**
 * Receives the outcome of an in-game ad request.
 */
public interface InGameAdCallbacks {

	public void onInGameAdRetrieved(InGameAd inGameAd);

	public void onInGameAdErrorReturned(String error);
}
