/*
 * Shows a list of picture folders. Each row has the folder's name, its picture count and the
 * thumbnail of its first picture, loaded by the shared image loader. refreshAD swaps in a new list
 * and redraws.
 */
package com.garlelor.coachapp.workGroup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.GongJu.ImageBucket;
import com.garlelor.coachapp.R;

import java.util.List;

/** The device's picture folders: the first picture, the folder's name and its count. */
public class ImageBucketAdapter extends BaseAdapter {
	private final Activity activity;
	/**
	 * This is not final, because refreshAD replaces the whole list.
	 */
	private List<ImageBucket> buckets;

	public ImageBucketAdapter(Activity activity, List<ImageBucket> buckets) {
		this.activity = activity;
		this.buckets = buckets;
	}

	public void refreshAD(List<ImageBucket> buckets) {
		this.buckets = buckets;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return buckets == null ? 0 : buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return buckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused. The text is set on every call, while the image is set only when the
		// folder has pictures.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_image_bucket, null);
		}
		ImageBucket bucket = buckets.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(bucket.bucketName);
		((TextView) convertView.findViewById(R.id.count)).setText(String.valueOf(bucket.count));
		if (bucket.imageList != null && !bucket.imageList.isEmpty()) {
			ILUtil.getImageLoder().displayImage("file://" + bucket.imageList.get(0).thumbnailPath,
					(ImageView) convertView.findViewById(R.id.image), ILUtil.getOptionsSquere());
		}
		return convertView;
	}
}
