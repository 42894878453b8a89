/*
 * Shows one drawing lesson as a series of step images read from assets, each named by the lesson
 * image name, the step number and ".gif". The list screen passes the image name, title and step
 * count as intent extras. currentStep starts at 1, and the Next and Previous buttons move it, with
 * each click reloading the image and progress bar through updateViews. A switch swaps the image
 * background between white and a drawable, and a banner ad is set up and loaded in onCreate, where
 * any failure is only printed.
 */
package ledy.rays.howtodrawmortalcombat2;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;

import com.isiaenb.xddipjm227159.AdConfig;
import com.isiaenb.xddipjm227159.AdListener;
import com.isiaenb.xddipjm227159.AdView;

import java.io.IOException;
import java.io.InputStream;

public class ImageActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	String lessonName, lessonImgName;
	ImageView imageView;
	Button btnNext, btnPrev;
	/**
	 * Step numbers are 1-based because they form part of the asset file name, so the valid range
	 * is 1 to numberOfSteps.
	 */
	int currentStep = 1;
	/**
	 * Stays 0 when the intent has no extras.
	 */
	int numberOfSteps;// Максимальное кол-во шагов
	ProgressBar progressBar;
	Switch switcher;
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);
		
		// Set Your App Id and App Key before creating any AdView.
		try {
			// The app id string is parsed as an int; a parse failure is caught below, so the
			// lesson screen still opens without ad credentials.
			AdConfig.setAppId(Integer.parseInt(getResources().getString(R.string.app_id)));
			AdConfig.setApiKey(getResources().getString(R.string.api_key));

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Ad setup sits in its own try block, so a missing ad view or an SDK error does not stop
		// the buttons and image below from being set up.
		try {
			adView = (AdView) this.findViewById(R.id.myAdVie); // ad view declared in xml
			adView.setBannerType("inappad");
			adView.setBannerAnimation("fade");
			adView.showMRinInApp(false);
			adView.setNewAdListener(adListener);
			adView.loadAd();
		} catch (Exception e) {
			e.printStackTrace();
		}

				
		btnNext = (Button) findViewById(R.id.btnNextLr);
		btnPrev = (Button) findViewById(R.id.btnPrevJr);
		btnNext.setOnClickListener(this);
		btnPrev.setOnClickListener(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			lessonImgName = bundle.getString("lessonImgName");
			lessonName = bundle.getString("lessonName");
			numberOfSteps = bundle.getInt("numberOfSteps");
		}
		imageView = (ImageView) findViewById(R.id.imageView);
		// Shows the first step, so a lesson image name "Name" opens "Name1.gif".
		loadImageFromAsset(lessonImgName, currentStep);
		imageView.setOnTouchListener(new ImageViewTouch());

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// With the maximum set to the step count, the bar is full on the last step, so 5 steps
		// shows 3/5 on step 3.
		progressBar.setMax(numberOfSteps);
		progressBar.setProgress(currentStep);
		switcher = (Switch) findViewById(R.id.switcher);
		// The switch is checked before the listener is registered, so this initial state does not
		// trigger onCheckedChanged.
		switcher.setChecked(true);
		switcher.setClickable(true);
		switcher.setOnCheckedChangeListener(this);
		getActionBar().setTitle(
				getResources().getString(R.string.abar_title)+"  " + lessonName);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * If the asset cannot be opened, the exception is only logged and the image view keeps
	 * whatever drawable it already had.
	 */
	public void loadImageFromAsset(String fileName, int step) {
		try (InputStream is = getAssets().open(fileName + step + ".gif")) {
			imageView.setImageDrawable(Drawable.createFromStream(is, null));
		} catch (IOException ex) {
			Log.d("sds", "exception");
		}
	}

	@Override
	public void onClick(View v) {
		// At step 1, Previous closes the screen instead of going to step 0. With 5 steps, Next
		// goes from 4 to 5, and a further Next closes the screen. updateViews still runs after
		// finish, with the step unchanged.
		if (v.getId() == R.id.btnPrevJr) {
			if (currentStep > 1 && currentStep <= numberOfSteps) {
				currentStep--;
			} else
				finish();
		}
		if (v.getId() == R.id.btnNextLr) {
			if (currentStep < numberOfSteps) {
				currentStep++;
			} else
				finish();
		}
		updateViews();
	}

	private void updateViews() {
		loadImageFromAsset(lessonImgName, currentStep);
		progressBar.setProgress(currentStep);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A checked switch gives a plain white background, and an unchecked one gives the bg
		// drawable.
		if (isChecked) {
			imageView.setBackgroundColor(getResources().getColor(
					R.color.white));
		} else {
			imageView.setBackgroundResource(R.drawable.bg);
		}
	}

	// Set adListener
	AdListener adListener = new AdListener() {

		// Every callback in this listener is empty, so ad events cause no change in the lesson
		// screen.
		@Override
		public void onAdLoadedListener() {
		}

		@Override
		public void onAdLoadingListener() {
		}

		@Override
		public void onAdError(String error) {
		}

		@Override
		public void onAdClosed() { 
		}

		@Override
		public void onAdClickedListener() {
		}

		@Override
		public void onAdExpandedListner() {
		}

		@Override
		public void onAdCached(AdConfig.AdType PlacementAdType) {
		}

		@Override
		public void onAdShowing() {
		}

		@Override
		public void onCloseListener() {
		}

		@Override
		public void noAdListener() {
		}

		@Override
		public void onIntegrationError(String error) {
		}

	};
}
