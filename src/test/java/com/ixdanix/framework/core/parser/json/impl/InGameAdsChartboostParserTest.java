/*
 * Checks how the Chartboost in-game ad parser turns a JSON answer into an InGameAd. The
 * orientation given to the parser picks the asset URL. A missing asset falls back first to the
 * frame of the same orientation, then to the ad of the other orientation. A status other than 200
 * raises NoAdExcepetion.
 */
package com.ixdanix.framework.core.parser.json.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixdanix.core.errorhandling.exceptions.NoAdExcepetion;
import com.ixdanix.framework.ads.ingame.InGameAd;
import com.ixdanix.framework.environment.DevAdsOrientation;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InGameAdsChartboostParserTest {

	/**
	 * Wraps the assets in an answer with status 200 and fixed id, link and name, so only the
	 * assets vary between cases. The orientation text goes through DevAdsOrientation.toValue, and
	 * the "PORTRAIT" case shows that it takes upper case too.
	 */
	private InGameAd parse(String orientation, String assets) throws Exception {
		JSONObject ad = new JSONObject("{\"status\":200,\"ad_id\":\"id\",\"link\":\"l\",\"name\":\"n\",\"assets\":" + assets + "}");
		return new InGameAdsChartboostParser(DevAdsOrientation.toValue(orientation)).parse(ad);
	}

	@Test
	public void theGamesOrientationPicksTheAsset() throws Exception {
		String both = "{\"ad-landscape\":{\"url\":\"L\"},\"ad-portrait\":{\"url\":\"P\"}}";
		assertEquals("L", parse("landscape", both).getUrl());
		assertEquals("P", parse("PORTRAIT", both).getUrl());
		assertEquals("id", parse("portrait", both).getAdId());
	}

	@Test
	public void aMissingAssetFallsBackToTheFrameThenTheOtherOrientation() throws Exception {
		// Trace for landscape: with no ad-landscape, frame-landscape FL wins over ad-portrait P;
		// with no frame either, ad-portrait P is used.
		assertEquals("FL", parse("landscape", "{\"frame-landscape\":{\"url\":\"FL\"},\"ad-portrait\":{\"url\":\"P\"}}").getUrl());
		assertEquals("P", parse("landscape", "{\"ad-portrait\":{\"url\":\"P\"}}").getUrl());
		assertEquals("FP", parse("portrait", "{\"frame-portrait\":{\"url\":\"FP\"},\"ad-landscape\":{\"url\":\"L\"}}").getUrl());
		assertEquals("L", parse("portrait", "{\"ad-landscape\":{\"url\":\"L\"}}").getUrl());
	}

	@Test
	public void aStatusOtherThan200IsNoAd() throws Exception {
		try {
			new InGameAdsChartboostParser(DevAdsOrientation.LANDSCAPE).parse(new JSONObject("{\"status\":404}"));
			fail();
		} catch (NoAdExcepetion expected) {
		}
	}
}
