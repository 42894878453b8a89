// Stand-in for the ad SDK, which is not to be had here: it takes the settings and serves no ads.
package com.isiaenb.xddipjm227159;

public class AdConfig {
	public enum AdType { smartwall }

	public static void setAppId(int appId) {
	}

	public static void setApiKey(String apiKey) {
	}

	public static void setAdListener(AdListener listener) {
	}

	public static void setCachingEnabled(boolean enabled) {
	}

	public static void setPlacementId(int placementId) {
	}
}
