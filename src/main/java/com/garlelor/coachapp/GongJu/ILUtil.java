/*
 * Configures the shared image loader once and builds the display options that screens pass to it.
 * Network downloads pass each address through JsonHttpUtil.toServer before fetching. Both option
 * sets show the same default drawable while loading, for an empty address and on failure. They
 * cache in memory and on disk and decode as RGB_565.
 */
package com.garlelor.coachapp.GongJu;

import android.content.Context;
import android.graphics.Bitmap;

import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.JsonHttpUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

/** The app's image loader and its display options. */
public class ILUtil {

	/** Sets up the image loader once; pictures are fetched from the server that coach.server names. */
	public static void init(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.imageDownloader(new BaseImageDownloader(context) {
					@Override
					protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
						// Every network fetch goes through toServer first, so a change there
						// changes where all pictures are fetched from.
						return super.getStreamFromNetwork(JsonHttpUtil.toServer(imageUri), extra);
					}
				}).defaultDisplayImageOptions(getOptionsSquere()).build();
		// This is called from CoachApplication.onCreate, so the loader is ready before screens use
		// getImageLoder.
		ImageLoader.getInstance().init(config);
	}

	public static ImageLoader getImageLoder() {
		return ImageLoader.getInstance();
	}

	/** Round pictures, such as head pictures. */
	public static DisplayImageOptions getOptionsRound() {
		// A radius of 360 pixels makes any picture up to 720 pixels across fully round.
		return builder().displayer(new RoundedBitmapDisplayer(360)).build();
	}

	public static DisplayImageOptions getOptionsSquere() {
		return builder().build();
	}

	/**
	 * RGB_565 uses two bytes per pixel, half of what ARGB_8888 takes.
	 */
	private static DisplayImageOptions.Builder builder() {
		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.defult)
				.showImageForEmptyUri(R.drawable.defult).showImageOnFail(R.drawable.defult).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565);
	}
}
