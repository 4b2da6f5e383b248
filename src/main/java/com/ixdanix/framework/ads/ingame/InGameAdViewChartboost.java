/*
 * Shows an in-game ad as a clickable image inside an InGameAdView. populateView registers this
 * view as the ad's image callback and requests its bitmap, and the downloaded image is added while
 * still hidden. showAd reveals it and reports the ad id to SpilAds, and a tap opens the ad link,
 * so populateView must run before either.
 */
package com.ixdanix.framework.ads.ingame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.ixdanix.framework.ads.SpilAds;
import com.ixdanix.framework.views.InGameAdView;

public class InGameAdViewChartboost extends InGameAdView implements DownloadImageAdsCallback, View.OnClickListener {

	ImageView imageAd;
	Context cxt;
	private SpilAds spilAds;
	private InGameAdCallbacks adCallbacks;
	InGameAd inGameAd;
	
	public InGameAdViewChartboost(SpilAds spilAds,Context context, InGameAdCallbacks adCallbacks) {
		super(context);
		this.spilAds=spilAds;
		this.adCallbacks = adCallbacks;
		cxt = context;
		imageAd = new ImageView(context);
		imageAd.setOnClickListener(this);
	}
	
	public void populateView(InGameAd localIngameAd) {
		this.inGameAd=localIngameAd;
		// The image is kept hidden so it only appears once showAd runs, even if the download
		// finishes first.
		imageAd.setVisibility(View.INVISIBLE);
		localIngameAd.setImageAdsCallback(this);
		localIngameAd.requestBitmap();
	}

	@Override
	public void onImageDownloaded(Bitmap bitmap) {
		imageAd.setImageBitmap(bitmap);
		addView(imageAd);
	}

	@Override
	public void onImageDownloadFailed(String error) {
		adCallbacks.onInGameAdErrorReturned(error);
	}

	@Override
	public void onClick(View v) {
		// Opens the ad link with a view intent, so the system picks the handler, such as a
		// browser.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(inGameAd.getLink()));
		cxt.startActivity(browserIntent);
	}
	
	
	@Override
	public void showAd(){
		imageAd.setVisibility(View.VISIBLE);
		spilAds.notifyInGameAd(inGameAd.getAdId());
	}

	
}
