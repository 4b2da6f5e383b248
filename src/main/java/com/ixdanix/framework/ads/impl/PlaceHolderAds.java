/*
 * Implements SpilAds with empty bodies, so every lifecycle, interstitial, request and notify call
 * returns at once and has no effect.
 */
package com.ixdanix.framework.ads.impl;

import android.app.Activity;

import com.ixdanix.framework.ads.SpilAds;
import com.ixdanix.framework.ads.ingame.InGameAdCallbacks;

/**
 * Placeholder ads implementation that does nothing.
 *
 */
public class PlaceHolderAds implements SpilAds{

    public void onCreateAds(Activity activity) {
    }

    @Override
    public void onStopAds(Activity activity) {
    }

    @Override
    public void onStartAds(Activity activity) {
    }

    @Override
    public void onDestroyAds(Activity activity) {
    }

    @Override
    public void showInterstitial() {
    }

    @Override
    public void notifyInGameAd(String InGameAdId) {
    }

    /**
     * The given callbacks are never called, so a caller waiting on this request receives neither
     * an ad nor an error.
     */
    @Override
    public void requestInGameAd(InGameAdCallbacks callback, String orientation) {

    }

    @Override
    public void requestInGameAd(InGameAdCallbacks callback, String orientation, String location) {

    }

    @Override
    public void showInterstitial(String location) {

    }
}
