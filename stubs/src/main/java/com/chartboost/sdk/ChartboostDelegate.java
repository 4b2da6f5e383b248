// Stand-in for the Chartboost SDK's delegate interface (com.chartboost.sdk.ChartboostDelegate).
package com.chartboost.sdk;

/**
 * The questions Chartboost asks before it loads or shows something, and the events it reports.
 * The stand-in Chartboost asks and answers synchronously, on the calling thread.
 */
public interface ChartboostDelegate {

    boolean shouldRequestInterstitialsInFirstSession();

    boolean shouldRequestInterstitial(String location);

    boolean shouldDisplayInterstitial(String location);

    boolean shouldRequestMoreApps();

    boolean shouldDisplayMoreApps();

    boolean shouldDisplayLoadingViewForMoreApps();

    void didFailToLoadUrl(String url);

    void didCacheInterstitial(String location);

    void didFailToLoadInterstitial(String location);

    void didDismissInterstitial(String location);

    void didCloseInterstitial(String location);

    void didClickInterstitial(String location);

    void didShowInterstitial(String location);

    void didCacheMoreApps();

    void didDismissMoreApps();

    void didCloseMoreApps();

    void didClickMoreApps();

    void didShowMoreApps();

    void didFailToLoadMoreApps();
}
