// Stand-in for the ad SDK's AdView (ad service not rebuilt): a plain view group that shows no ad.
package com.google.ads;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	/** No ad service is reached, so nothing is loaded or shown. */
	public void loadAd(AdRequest request) {
	}
}
