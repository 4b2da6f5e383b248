/*
 * Converts a JSON ad response into an InGameAd, choosing one asset image URL to match the
 * configured orientation. A status other than 200 raises NoAdExcepetion. The "assets" object is
 * optional. "ad_id", "link" and "name" are required, and a missing one raises JSONException. For a
 * given orientation, the parser prefers that orientation's ad, then that orientation's frame, and
 * otherwise falls back to the opposite orientation's ad.
 */
package com.ixdanix.framework.core.parser.json.impl;

import com.ixdanix.core.errorhandling.exceptions.NoAdExcepetion;
import com.ixdanix.framework.ads.ingame.InGameAd;
import com.ixdanix.framework.environment.DevAdsOrientation;

import org.json.JSONException;
import org.json.JSONObject;

public class InGameAdsChartboostParser {

	//Constants used on the response
	private static final int OK_STATUS = 200;

	private DevAdsOrientation adsOrientation;

	public InGameAdsChartboostParser(DevAdsOrientation adsOrientation) {
		this.adsOrientation = adsOrientation;
	}


	public InGameAd parse(JSONObject jsonAds) throws JSONException, NoAdExcepetion {
		InGameAd ad = new InGameAd();
		int adStatus = jsonAds.getInt("status");

		if (adStatus == OK_STATUS) {
			if(jsonAds.has("assets")) {
				JSONObject assets = jsonAds.getJSONObject("assets");
				// Switching on a null orientation throws NullPointerException, and any other
				// orientation leaves the URL unset.
				switch (adsOrientation) {

				case LANDSCAPE:
					parseLandscapeAssets(assets, ad);
					break;
				case PORTRAIT:
					parsePortraitAssets(assets, ad);

					break;
				default:
					break;
				}
			}
			// These fields are read even when there are no assets, so such an ad carries an id,
			// link and name but no URL.
			ad.setAdId(jsonAds.getString("ad_id"));
			ad.setLink(jsonAds.getString("link"));
			ad.setName(jsonAds.getString("name"));
		}else {
			throw new NoAdExcepetion();
		}
		return ad;
	}


	private void parseLandscapeAssets(JSONObject jsonAssets, InGameAd ad)
			throws JSONException {

		// Example for LANDSCAPE with only "frame-landscape" and "ad-portrait" present:
		// isLandscapeAd is false and hasLandscapeFrame is true, so the frame URL is used. With
		// only "ad-portrait" present, the portrait ad is used. With none of these keys present,
		// getJSONObject throws JSONException.
		if(isLandscapeAd(jsonAssets)) {
			parseLandscapeAd(jsonAssets, ad);
		}else {
			if(hasLandscapeFrame(jsonAssets)) {
				parseLandscapeFrame(jsonAssets, ad);
			}else {

				//Cross compatible mechanism
				parsePortraitAd(jsonAssets, ad);
			}
		}


	}

	private void parsePortraitAssets(JSONObject jsonAssets, InGameAd ad)
			throws JSONException {

		if(isPortraitAd(jsonAssets)) {
			parsePortraitAd(jsonAssets, ad);
		}else {
			if(hasPortraitFrame(jsonAssets)) {
				parsePortraitFrame(jsonAssets, ad);
			}else {
				//Cross compatible mechanism
				parseLandscapeAd(jsonAssets, ad);
			}
		}
	}

	private void parsePortraitAd(JSONObject jsonAssets, InGameAd ad) throws JSONException {
		JSONObject adPortrait = jsonAssets.getJSONObject("ad-portrait");
		ad.setUrl(adPortrait.getString("url"));
	}


	private void parseLandscapeFrame(JSONObject jsonAssets, InGameAd ad) throws JSONException {
		JSONObject adLandsCape = jsonAssets.getJSONObject("frame-landscape");
		ad.setUrl(adLandsCape.getString("url"));
	}


	private void parseLandscapeAd(JSONObject jsonAssets, InGameAd ad)
			throws JSONException {
		JSONObject adLandsCape = jsonAssets.getJSONObject("ad-landscape");
		ad.setUrl(adLandsCape.getString("url"));
	}


	private void parsePortraitFrame(JSONObject jsonAssets, InGameAd ad)throws JSONException {
		JSONObject adLandsCape = jsonAssets.getJSONObject("frame-portrait");
		ad.setUrl(adLandsCape.getString("url"));
	}


	private boolean hasLandscapeFrame(JSONObject assets) {
		return assets.has("frame-landscape");

	}


	private boolean hasPortraitFrame(JSONObject assets) {
		return assets.has("frame-portrait");

	}


	private boolean isLandscapeAd(JSONObject jsonAssets) {
		// This method is only reached from the landscape path, so the orientation check always
		// holds there.
		return (jsonAssets.has("ad-landscape") && adsOrientation.equals(DevAdsOrientation.LANDSCAPE));
	}

	private boolean isPortraitAd(JSONObject jsonAssets) {
		return (jsonAssets.has("ad-portrait") && adsOrientation.equals(DevAdsOrientation.PORTRAIT));
	}

}
