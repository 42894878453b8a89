// Stand-in for the ad SDK's banner: an empty view that shows no ad.
package com.isiaenb.xddipjm227159;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBannerType(String type) {
	}

	public void setBannerAnimation(String animation) {
	}

	public void showMRinInApp(boolean show) {
	}

	public void setNewAdListener(AdListener listener) {
	}

	public void loadAd() {
	}
}
