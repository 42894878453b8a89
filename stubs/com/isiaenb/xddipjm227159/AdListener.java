// Stand-in for the ad SDK: the listener that the activities implement.
package com.isiaenb.xddipjm227159;

public interface AdListener {
	void onAdLoadedListener();

	void onAdLoadingListener();

	void onAdError(String error);

	void onAdClosed();

	void onAdClickedListener();

	void onAdExpandedListner();

	void onAdCached(AdConfig.AdType type);

	void onAdShowing();

	void onCloseListener();

	void noAdListener();

	void onIntegrationError(String error);
}
