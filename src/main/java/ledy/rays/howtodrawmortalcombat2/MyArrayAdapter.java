/*
 * Fills each list row with a lesson name, its step count and a thumbnail decoded from an asset
 * named by the lesson name plus "90.gif". Row views are kept in a ViewHolder stored as the row's
 * tag, so a recycled row skips the findViewById lookups.
 */
package ledy.rays.howtodrawmortalcombat2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class MyArrayAdapter extends ArrayAdapter<String> {
	private final Activity context;
	private final String[] names;
	/**
	 * Parallel to names; getView reads both arrays at the same position.
	 */
	private final int[] qoss;

	public MyArrayAdapter(Activity context, String[] names, int[] qoss) {
		super(context, R.layout.lvitem, names);
		this.context = context;
		this.names = names;
		this.qoss = qoss;
	}

	/**
	 * If the asset cannot be opened, getBitmap returns null, so the row shows no image.
	 */
	private Bitmap getBitmap(String path) {
		AssetManager assetManager = context.getAssets();

		try (InputStream is = assetManager.open(path)) {
			return BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@SuppressLint("InflateParams") 
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View row = view;
		ViewHolder holder;
		// A null view means there is no recycled row, so one is inflated and its holder built.
		// Otherwise the holder comes from the tag set here earlier.
		if (row == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			row = inflater.inflate(R.layout.lvitem, null, true);
			holder = new ViewHolder();
			holder.tv_name = (TextView) row.findViewById(R.id.tv_name);
			holder.tv_qos = (TextView) row.findViewById(R.id.tv_qos);
			holder.imageView = (ImageView) row.findViewById(R.id.imageView);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		holder.tv_name.setText(names[position]);
		// String.valueOf is needed because setText(int) would treat the number as a resource id.
		holder.tv_qos.setText(String.valueOf(qoss[position]));
		// The thumbnail is decoded again on every bind, so "Name" loads "Name90.gif". A failed
		// open leaves the image empty.
		holder.imageView.setImageBitmap(getBitmap(names[position] + "90.gif"));
		return row;
	}

	static class ViewHolder {
		public TextView tv_name;
		public TextView tv_qos;
		public ImageView imageView;
	}
}
