package com.ixdanix.framework.views;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view that holds an in-game ad; the game adds it to its layout and calls showAd.
 */
public abstract class InGameAdView extends FrameLayout {

	public InGameAdView(Context context) {
		super(context);
	}

	public abstract void showAd();
}
