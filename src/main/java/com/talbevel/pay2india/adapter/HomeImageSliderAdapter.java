/*
 * Supplies the pages of an endlessly scrolling image slider from a list of image address strings.
 * The constructor builds one shared set of display options and fetches the image loader instance.
 * Each page request inflates a new row and hands the string at that position to the loader, which
 * fills the row's image view.
 */
package com.talbevel.pay2india.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talbevel.pay2india.BuildConfig;
import com.talbevel.pay2india.R;
import com.github.demono.adapter.InfinitePagerAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeImageSliderAdapter extends InfinitePagerAdapter {

	private List<String> data;
	private Context context;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	public HomeImageSliderAdapter(Context context, List<String> data) {
		super();
		this.context = context;
		this.data = data;

		// Images are cached in memory and on disk, show a placeholder while loading, and decode as
		// RGB_565, using two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.showImageOnLoading(R.drawable.shadow_black)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the slider shows no pages.
		return data == null ? 0 : data.size();
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new row.
		View view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.row_home_slider, null);

		ImageView imageViewAnimalRequestRow = (ImageView) view
				.findViewById(R.id.imgRow);
		try {
			// Full URLs load as they are; anything else is a path relative to the base URL
			if (android.util.Patterns.WEB_URL.matcher(
					data.get(position)).matches()) {
				imageLoader.displayImage(data.get(position),
						imageViewAnimalRequestRow, options);
			} else {
				imageLoader.displayImage(BuildConfig.BASE_URL
						+ data.get(position), imageViewAnimalRequestRow,
						options);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

}
