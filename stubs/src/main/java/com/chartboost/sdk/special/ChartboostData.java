// Stand-in for the Chartboost SDK's in-game ad API (com.chartboost.sdk.special.ChartboostData).
package com.chartboost.sdk.special;

import android.util.Log;

import com.chartboost.sdk.Chartboost;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Answers synchronously, on the calling thread.
 * <p>
 * get(location, callback) for a non-empty location calls onSuccess with
 * <pre>
 * {"status":200, "ad_id":"cb-ad-&lt;location&gt;", "name":"Stand-in ad for &lt;location&gt;",
 *  "link":"https://www.example.com/chartboost/ad/" + the ad id percent-encoded,
 *  "assets":{"ad-landscape":{"url":U}, "ad-portrait":{"url":U}}}
 * </pre>
 * where U is the URL of the resource placeholder-ad.png next to this class (a 64x32 solid orange
 * PNG). For a null or empty location it calls onSuccess with {"status":404, "message":"No ad for
 * location"} and no ad fields.
 * <p>
 * show(adId, callback) calls onSuccess with {"status":200, "ad_id":adId, "message":"Ad shown"}
 * for an id get gave out, and onFailure("Unknown ad id: " + adId) for any other.
 * <p>
 * Every call is written to android.util.Log with the tag "Chartboost".
 */
public class ChartboostData {

    private static final String TAG = "Chartboost";

    /** Name of the placeholder image shipped next to this class. */
    private static final String PLACEHOLDER_RESOURCE = "placeholder-ad.png";
    /** Prefix of every ad id; the rest is the location as given. */
    private static final String AD_ID_PREFIX = "cb-ad-";

    private static final Set<String> issuedAdIds = Collections.synchronizedSet(new HashSet<String>());

    private ChartboostData() {
    }

    public static void get(String location, Chartboost.CBAPIResponseCallback callback) {
        Log.i(TAG, "ChartboostData.get(" + location + ", " + callback + ")");
        JSONObject response = new JSONObject();
        try {
            if (location == null || location.isEmpty()) {
                response.put("status", 404);
                response.put("message", "No ad for location");
            } else {
                String adId = AD_ID_PREFIX + location;
                String imageUrl = placeholderUrl();
                JSONObject image = new JSONObject().put("url", imageUrl);
                JSONObject assets = new JSONObject()
                        .put("ad-landscape", image)
                        .put("ad-portrait", new JSONObject().put("url", imageUrl));
                response.put("status", 200);
                response.put("ad_id", adId);
                response.put("name", "Stand-in ad for " + location);
                response.put("link", "https://www.example.com/chartboost/ad/"
                        + URLEncoder.encode(adId, StandardCharsets.UTF_8).replace("+", "%20"));
                response.put("assets", assets);
                issuedAdIds.add(adId);
            }
        } catch (JSONException e) {
            Log.i(TAG, "ChartboostData.get(" + location + "): onFailure(" + e.getMessage() + ")");
            callback.onFailure(e.getMessage());
            return;
        }
        Log.i(TAG, "ChartboostData.get(" + location + "): onSuccess(" + response + ")");
        callback.onSuccess(response);
    }

    public static void show(String adId, Chartboost.CBAPIResponseCallback callback) {
        Log.i(TAG, "ChartboostData.show(" + adId + ", " + callback + ")");
        if (!issuedAdIds.contains(adId)) {
            Log.i(TAG, "ChartboostData.show(" + adId + "): onFailure");
            callback.onFailure("Unknown ad id: " + adId);
            return;
        }
        Log.i(TAG, "ChartboostData.show(" + adId + "): onSuccess");
        callback.onSuccess(new JSONObject(Map.of("status", 200, "ad_id", adId, "message", "Ad shown")));
    }

    private static String placeholderUrl() {
        return ChartboostData.class.getResource(PLACEHOLDER_RESOURCE).toString();
    }
}
