/*
 * Adapts the Chartboost SDK to the SpilAds interface. The constructor reads the app id and
 * signature from Configurations and registers this object as the SDK delegate; after that the
 * lifecycle methods forward activity events to the shared Chartboost instance. In-game ad requests
 * go through ChartboostData with a ChartboostCallback, which parses the JSON reply into an
 * InGameAd or turns the failure into an error string for the caller's InGameAdCallbacks. Of the
 * delegate events, only failed interstitial loads and shown interstitials reach the
 * InterstitialCallback; the should* answers allow interstitials and refuse More Apps.
 */
package com.ixdanix.framework.ads.impl;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.special.ChartboostData;
import com.ixdanix.core.errorhandling.exceptions.NoAdExcepetion;
import com.ixdanix.framework.ads.SpilAds;
import com.ixdanix.framework.ads.ingame.InGameAd;
import com.ixdanix.framework.ads.ingame.InGameAdCallbacks;
import com.ixdanix.framework.core.data.Configurations;
import com.ixdanix.framework.core.parser.json.impl.InGameAdsChartboostParser;
import com.ixdanix.framework.environment.DevAdsOrientation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chartboost implementation of the Spil ads interface.
 *
 */
public class ChartboostAds implements SpilAds, ChartboostDelegate {

    /**
     * Location used by the two-argument requestInGameAd when the caller gives none.
     */
    private static final String DEFAULT_LOCATION = "Default";

    /**
     * Shared SDK instance taken once in the constructor and used by every lifecycle and
     * interstitial call below.
     */
    Chartboost chartboost;
    private InterstitialCallback callback;


    /**
     * The configuration values are passed to the SDK as returned, with no check here for missing
     * keys.
     */
    public ChartboostAds(Activity context, Configurations spilConfigurations, InterstitialCallback callback) {

        this.callback = callback;
        chartboost = Chartboost.sharedChartboost();
        String appId = spilConfigurations.getConfiguration("cb_app_id");
        String appSignature = spilConfigurations.getConfiguration("cb_app_signature");
        // Passing this as the delegate is what routes the SDK's should* questions and did* events
        // to the methods of this class.
        chartboost.onCreate(context, appId, appSignature, this);

    }

    @Override
    public void requestInGameAd(InGameAdCallbacks callback, String incomingOrientation, String location) {
        // The orientation is converted once and carried in the callback, so the reply for this
        // request is parsed for that orientation.
        final DevAdsOrientation orientation = DevAdsOrientation.toValue(incomingOrientation);
        ChartboostCallback InGameAdsCallback = new ChartboostCallback(callback, orientation);

        // The reply is handled by this request's ChartboostCallback, in onSuccess or onFailure.
        ChartboostData.get(location, InGameAdsCallback);
    }

    @Override
    public void requestInGameAd(InGameAdCallbacks callback, String incomingOrientation) {
        final DevAdsOrientation orientation = DevAdsOrientation.toValue(incomingOrientation);
        ChartboostCallback InGameAdsCallback = new ChartboostCallback(callback, orientation);

        // Same flow as the three-argument form, at DEFAULT_LOCATION.
        ChartboostData.get(DEFAULT_LOCATION, InGameAdsCallback);
    }

    @Override
    public void notifyInGameAd(String InGameAdId) {
        NotifyChartboostCallback notifyChartboostCallback = new NotifyChartboostCallback();
        // The outcome is only logged, and the caller is not told whether the show succeeded.
        ChartboostData.show(InGameAdId, notifyChartboostCallback);
    }

    class NotifyChartboostCallback implements Chartboost.CBAPIResponseCallback {
        @Override
        public void onSuccess(JSONObject response) {
            Log.v("ChartboostData show", response.toString());
        }
        @Override
        public void onFailure(String error) {
            // A null error is logged as the text "null".
            Log.v("ChartboostData show", error == null ? "null" : error);
        }
    }

    /**
     * One instance per request, holding that request's listener and orientation.
     */
    class ChartboostCallback implements Chartboost.CBAPIResponseCallback {
        InGameAdCallbacks listener;
        private DevAdsOrientation adsOrientation;
        
        public ChartboostCallback(InGameAdCallbacks callback, DevAdsOrientation adsOrientation) {
            this.listener = callback;
            this.adsOrientation = adsOrientation;
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            
            // Here we parse the custom call back object that has the image to show etc...
            InGameAd inGameAds = null;
            InGameAdsChartboostParser InGameParser = new InGameAdsChartboostParser(adsOrientation);

            try {
                inGameAds = InGameParser.parse(jsonObject);
                // The listener gets the ad only after parsing succeeds; if either exception is
                // thrown, it gets an error string through onFailure instead.
                listener.onInGameAdRetrieved(inGameAds);
            } catch (JSONException e) {
                e.printStackTrace();
                onFailure(e.getMessage());
            } catch (NoAdExcepetion noAdException) {
                // The parser gives no message, so this is the fixed "No ad retrieved " prefix.
                onFailure(noAdException.getMessage());
                noAdException.printStackTrace();
            }
        }
        
        @Override
        public void onFailure(String error) {
            // Both failures reported by the SDK and parse failures from onSuccess end up here.
            listener.onInGameAdErrorReturned(error);
        }
    }

    @Override
    public void onCreateAds(Activity activity) {
        // Chartboost is already set up in the constructor.
    }

    @Override
    public void onStopAds(Activity activity) {
        chartboost.onStop(activity);
    }

    @Override
    public void onStartAds(Activity activity) {
        // A session is started before the SDK is told about the activity, each time an activity
        // starts.
        chartboost.startSession();
        chartboost.onStart(activity);
    }

    @Override
    public void onDestroyAds(Activity activity) {
        chartboost.onDestroy(activity);
    }

    @Override
    public void showInterstitial() {
        chartboost.showInterstitial();
    }

    @Override
    public void showInterstitial(String location) {
        chartboost.showInterstitial(location);
    }

    @Override
    public boolean shouldRequestInterstitialsInFirstSession() {
        // Interstitials are allowed in the first session and at every location.
        return true;
    }

    @Override
    public boolean shouldRequestInterstitial(String location) {
        return true;
    }

    @Override
    public boolean shouldDisplayInterstitial(String location) {
        return true;
    }

    @Override
    public boolean shouldRequestMoreApps() {
        // More Apps is never requested or shown, so its did* events below can be left empty.
        return false;
    }

    @Override
    public boolean shouldDisplayMoreApps() {
        return false;
    }

    @Override
    public boolean shouldDisplayLoadingViewForMoreApps() {
        return false;
    }

    @Override
    public void didFailToLoadUrl(String url) {
    }

    @Override
    public void didCacheInterstitial(String location) {
    }

    @Override
    public void didFailToLoadInterstitial(String location) {
        // Only the location is passed on; no reason for the failure is available here.
        callback.interstitialFailed(location);
    }

    @Override
    public void didDismissInterstitial(String location) {

    }

    @Override
    public void didCloseInterstitial(String location) {

    }

    @Override
    public void didClickInterstitial(String location) {

    }

    @Override
    public void didShowInterstitial(String location) {
        // Reports the shown interstitial so the owner of the InterstitialCallback can react to it.
        callback.interstitialWasShown(location);
    }

    @Override
    public void didCacheMoreApps() {

    }

    @Override
    public void didDismissMoreApps() {

    }

    @Override
    public void didCloseMoreApps() {

    }

    @Override
    public void didClickMoreApps() {

    }

    @Override
    public void didShowMoreApps() {

    }

    @Override
    public void didFailToLoadMoreApps() {

    }

}
