/*
 * Lists the lessons from two parallel resource arrays, one of names and one of step counts, and
 * opens ImageActivity for the tapped row. onCreate configures the ad SDK and starts caching a
 * smartwall ad. Back tries to show that cached ad, and only if that call throws does it show an
 * exit dialog, whose button finishes the activity.
 */
package ledy.rays.howtodrawmortalcombat2;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.isiaenb.xddipjm227159.AdConfig;
import com.isiaenb.xddipjm227159.AdListener;
import com.isiaenb.xddipjm227159.Main;

public class MainActivity extends ListActivity {

	/**
	 * Stays null if ad setup throws before it is assigned. The call in onBackPressed then throws
	 * and is caught, so the exit dialog is shown.
	 */
	private Main main;
	TextView tvName, tvQos, tvTxt;
	ListView lv;
	ImageView iv;
	String[] values;
	int[] qoss;

	private void exitApp() {
		finish();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so this method closes the screen only through the
		// dialog button.
		try {
			main.showCachedAd(AdConfig.AdType.smartwall); // call to show interstitial or smart wall
		} catch (Exception e) {
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
			alt_bld.setMessage(getString(R.string.txt_exit1));
			alt_bld.setTitle(getString(R.string.txt_exit));
			alt_bld.setNegativeButton(getString(R.string.txt_key_ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							exitApp();
						}
					});
			alt_bld.show();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// Credentials, listener, caching and placement are all set before Main is created and
			// starts caching, all inside one try block, so one failure skips the rest of the ad
			// setup.
			AdConfig.setAppId(Integer.parseInt(getResources().getString(
					R.string.app_id)));
			AdConfig.setApiKey(getResources().getString(R.string.api_key));
			AdConfig.setAdListener(adListener);
			AdConfig.setCachingEnabled(true);
			AdConfig.setPlacementId(0);
			main = new Main(this);
			main.startInterstitialAd(AdConfig.AdType.smartwall);

		} catch (Exception e) {
			e.printStackTrace();
		}

		lv = (ListView) findViewById(R.id.listView);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvQos = (TextView) findViewById(R.id.tv_qos);
		iv = (ImageView) findViewById(R.id.imageView);
		tvTxt = (TextView) findViewById(R.id.tv);
		getListView();
		getLayoutInflater().inflate(
				R.layout.list_header,
				(ViewGroup) findViewById(R.id.header_layout_root_));
		// position indexes both arrays, so the name and step-count arrays must have the same
		// length and order.
		values = getResources().getStringArray(R.array.name);
		qoss = getResources().getIntArray(R.array.numm);
		MyArrayAdapter adapter = new MyArrayAdapter(this, values, qoss);
		setListAdapter(adapter);
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent,
							final View view, int position, long id) {
						Intent intent = new Intent(MainActivity.this,
								ImageActivity.class);
						// The same name is used both as the asset file prefix and as the title
						// shown in the action bar.
						intent.putExtra("lessonImgName", values[position]);
						intent.putExtra("lessonName", values[position]);
						intent.putExtra("numberOfSteps", qoss[position]);
						startActivity(intent);
					}
				});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}

	/**
	 * Each callback is empty, so ad events do nothing here.
	 */
	AdListener adListener = new AdListener() {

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
