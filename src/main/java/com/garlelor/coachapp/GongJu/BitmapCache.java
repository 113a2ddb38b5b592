/*
 * Keeps decoded pictures in soft references keyed by file path. Memory pressure may drop them, and
 * the next request then decodes again through CoachApplication.getimage.
 */
package com.garlelor.coachapp.GongJu;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.garlelor.coach.application.CoachApplication;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/** Decodes pictures from files once and keeps them in memory. */
public class BitmapCache {
	public interface ImageCallback {
		void imageLoad(ImageView imageView, Bitmap bitmap, CheckBox cb, Object... params);
	}

	private final Map<String, SoftReference<Bitmap>> bitmaps = new HashMap<String, SoftReference<Bitmap>>();

	/** Hands the picture of thumbPath, else of sourcePath, to the callback; null when there is none. */
	public void displayBmp(ImageView imageView, String thumbPath, String sourcePath, ImageCallback callback,
			CheckBox cb) {
		// An empty thumbnail path falls back to the source path.
		String path = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(path)) {
			SoftReference<Bitmap> ref = bitmaps.get(path);
			bitmap = ref == null ? null : ref.get();
			if (bitmap == null) {
				bitmap = CoachApplication.getimage(path);
				if (bitmap != null) {
					// Only pictures that decoded are cached, so a failed path is tried again next
					// time.
					bitmaps.put(path, new SoftReference<Bitmap>(bitmap));
				}
			}
		}
		// The callback runs on the calling thread in every case, with a null picture when both
		// paths are empty or decoding failed.
		callback.imageLoad(imageView, bitmap, cb);
	}
}
