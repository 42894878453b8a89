// Stand-in for the ad SDK's interstitial ads: it serves none, so nothing is ever cached.
package com.isiaenb.xddipjm227159;

import android.app.Activity;

public class Main {
	public Main(Activity activity) {
	}

	public void startInterstitialAd(AdConfig.AdType type) {
	}

	public void showCachedAd(AdConfig.AdType type) {
		throw new IllegalStateException("no cached ad");
	}
}
