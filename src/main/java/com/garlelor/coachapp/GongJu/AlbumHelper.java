/*
 * One shared instance reads every picture in external media storage and groups the pictures into
 * buckets by folder display name. init must be called with a context before the first
 * getImagesBucketList call, because the query needs its content resolver. The built list is kept
 * and returned again until a refresh is asked for.
 */
package com.garlelor.coachapp.GongJu;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The device's pictures from its media store, grouped by folder (bucket). */
public class AlbumHelper {
	private static final AlbumHelper instance = new AlbumHelper();
	private ContentResolver resolver;
	private List<ImageBucket> buckets;

	public static AlbumHelper getHelper() {
		return instance;
	}

	public void init(Context context) {
		resolver = context.getContentResolver();
	}

	/** The folders of pictures, read again from the media store when refresh is true. */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (buckets != null && !refresh) {
			return buckets;
		}
		// A linked map keeps the buckets in the order their first picture came from the cursor.
		Map<String, ImageBucket> byName = new LinkedHashMap<String, ImageBucket>();
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null, null);
		// A null cursor leaves an empty list rather than failing.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString(0);
				item.imagePath = cursor.getString(1);
				// The full-size path is also used as the thumbnail.
				item.thumbnailPath = item.imagePath;
				String name = cursor.getString(2);
				ImageBucket bucket = byName.get(name);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = name;
					bucket.imageList = new ArrayList<ImageItem>();
					byName.put(name, bucket);
				}
				bucket.imageList.add(item);
				bucket.count++;
			}
			cursor.close();
		}
		buckets = new ArrayList<ImageBucket>(byName.values());
		return buckets;
	}
}
