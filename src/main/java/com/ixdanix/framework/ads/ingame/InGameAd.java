package com.ixdanix.framework.ads.ingame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.ixdanix.core.background.impl.BackgroundWorker;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class InGameAd {
	
	public enum InGameAdPosition {
		PORTRAIT,
		LANDSCAPE
	}
	
	private String adId;
	private String name;
	private String link;
	/**
	 * Defaults to an empty string, so an unset url serializes as "" rather than being omitted.
	 */
	private String url ="";
    /**
     * Transient fields are skipped by Gson, so toJson carries only adId, name, link and url.
     */
    private transient Bitmap bitmap;
    private transient DownloadImageAdsCallback imageCallback;
	
	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}
	/**
	 * @param adUrl the url to set
	 */
	public void setUrl(String adUrl) {
		this.url = adUrl;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the link
	 */
	public String getLink() {
		return link;
	}
	/**
	 * @param link the link to set
	 */
	public void setLink(String link) {
		this.link = link;
	}
	
	
	/**
	 * @return the adId
	 */
	public String getAdId() {
		return adId;
	}
	/**
	 * @param adId the adId to set
	 */
	public void setAdId(String adId) {
		this.adId = adId;
	}
	public String toJson(){
		Gson gson = new Gson();
		return gson.toJson(this);
	}
	@Override
	public String toString() {
		return "InGameAd [adId=" + adId + ", name=" + name + ", link=" + link
				+ ", url=" + url + "]";
	}
	
	/**
	 * Set callback for download the AD
	 * @param downloadImagesCallback
	 */
	public void setImageAdsCallback(DownloadImageAdsCallback downloadImagesCallback) {
		imageCallback = downloadImagesCallback;
	}
	
	/**
	 * Use this to start downloading the image of the ad.
	 */
	public void requestBitmap() {
		// setImageAdsCallback must be called before this, because both paths end in imageCallback.
		if (bitmap == null) {
			new DownloadImageWorker(getUrl()).start();
		} else {
			imageCallback.onImageDownloaded(bitmap);
		}
	}
	
	class DownloadImageWorker extends BackgroundWorker<Bitmap> {
		String imageUrl;
		
		public DownloadImageWorker(String mUrl) {
			imageUrl = mUrl;
		}

		@Override
		public Bitmap inBackground() {	
		    Bitmap bitmap = null;
			try {
		        URL url = new URL (imageUrl); 
		        // An IOException is stored, so onError reports it instead of a bitmap.
		        InputStream stream = url.openConnection().getInputStream();
		        bitmap = BitmapFactory.decodeStream(stream);
		        stream.close();
		    }catch(IOException e) {
		    	exception = e;
		    }
		    return bitmap;
		}
		
		@Override
		public void onSuccess(Bitmap result) {
			// Goes to whichever callback is set when the download finishes, not when it started.
			imageCallback.onImageDownloaded(result);
		}
		
		@Override
		public void onError(Exception ex) {
			ex.printStackTrace();
			imageCallback.onImageDownloadFailed(ex.getMessage());
		}
		
	}
	

}
