// Stand-in for the Chartboost SDK (com.chartboost.sdk.Chartboost).
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

/**
 * A process-wide singleton that keeps the app id, signature and delegate given to onCreate (the
 * last call wins) and answers show requests synchronously through the delegate:
 * <ul>
 * <li>showInterstitial(location): didShowInterstitial(location) when it was set up with a non-null
 * app id and signature and the delegate's shouldRequestInterstitial(location) and
 * shouldDisplayInterstitial(location) both return true; otherwise didFailToLoadInterstitial(location).</li>
 * <li>showMoreApps(): didShowMoreApps() under the same set-up condition when shouldRequestMoreApps()
 * and shouldDisplayMoreApps() both return true; otherwise didFailToLoadMoreApps().</li>
 * </ul>
 * Nothing is drawn or fetched. Every call is written to android.util.Log with the tag "Chartboost".
 */
public class Chartboost {

    static final String TAG = "Chartboost";
    private static final String DEFAULT_LOCATION = "Default";

    private static Chartboost shared;

    private Activity activity;
    private String appId;
    private String appSignature;
    private ChartboostDelegate delegate;

    /** The answer of the API calls of com.chartboost.sdk.special.ChartboostData. */
    public interface CBAPIResponseCallback {
        void onSuccess(JSONObject response);

        void onFailure(String error);
    }

    private Chartboost() {
    }

    public static synchronized Chartboost sharedChartboost() {
        if (shared == null) {
            shared = new Chartboost();
            Log.i(TAG, "sharedChartboost(): created the shared instance");
        }
        return shared;
    }

    public void onCreate(Activity activity, String appId, String appSignature,
            ChartboostDelegate delegate) {
        Log.i(TAG, "onCreate(" + activity + ", appId=" + appId + ", appSignature=" + appSignature
                + ", delegate=" + delegate + ")");
        this.activity = activity;
        this.appId = appId;
        this.appSignature = appSignature;
        this.delegate = delegate;
    }

    public void startSession() {
        Log.i(TAG, "startSession() appId=" + appId);
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart(" + activity + ")");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop(" + activity + ")");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy(" + activity + ")");
    }

    public void showInterstitial() {
        Log.i(TAG, "showInterstitial()");
        showInterstitial(DEFAULT_LOCATION);
    }

    public void showInterstitial(String location) {
        Log.i(TAG, "showInterstitial(" + location + ")");
        if (isConfigured() && delegate.shouldRequestInterstitial(location) && delegate.shouldDisplayInterstitial(location)) {
            Log.i(TAG, "didShowInterstitial(" + location + ")");
            delegate.didShowInterstitial(location);
        } else {
            Log.i(TAG, "didFailToLoadInterstitial(" + location + ")");
            delegate.didFailToLoadInterstitial(location);
        }
    }

    public void showMoreApps() {
        Log.i(TAG, "showMoreApps()");
        if (isConfigured() && delegate.shouldRequestMoreApps() && delegate.shouldDisplayMoreApps()) {
            Log.i(TAG, "didShowMoreApps()");
            delegate.didShowMoreApps();
        } else {
            Log.i(TAG, "didFailToLoadMoreApps()");
            delegate.didFailToLoadMoreApps();
        }
    }

    private boolean isConfigured() {
        return appId != null && appSignature != null;
    }
}
