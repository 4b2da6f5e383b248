package com.ixdanix.framework.ads.impl;

/**
 * Receives the outcome of an interstitial request.
 */
public interface InterstitialCallback {

	public void interstitialFailed(String error);

	public void interstitialWasShown(String location);
}
