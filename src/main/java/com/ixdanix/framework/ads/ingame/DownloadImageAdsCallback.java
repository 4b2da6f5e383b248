package com.ixdanix.framework.ads.ingame;

import android.graphics.Bitmap;

/**
 * Receives the image of an in-game ad once it is downloaded, or why it was not.
 */
public interface DownloadImageAdsCallback {

	public void onImageDownloaded(Bitmap bitmap);

	public void onImageDownloadFailed(String error);
}
