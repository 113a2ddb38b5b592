/*
 * Feeds a post's pictures to a list or grid, one row view per picture. Each view is inflated once
 * and reused, and its image view is given the picture's upload address through the shared loader.
 */
package com.garlelor.coachapp.activity.SheQu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.PicList;

import java.util.List;

/** The pictures of a community post. */
public class PicsAdapter extends BaseAdapter {
	private final Context context;
	private final List<PicList> pics;

	public PicsAdapter(Context context, List<PicList> pics) {
		this.context = context;
		this.pics = pics;
	}

	@Override
	public int getCount() {
		// The list must not be null. It is stored as given, so changes to it show after
		// notifyDataSetChanged.
		return pics.size();
	}

	@Override
	public Object getItem(int position) {
		return pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids move when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.pic_imageview, null);
		}
		ILUtil.getImageLoder().displayImage("http://203.0.113.10:80/coach/upload/" + pics.get(position).getPic(),
				(ImageView) convertView.findViewById(R.id.iv_pic), ILUtil.getOptionsSquere());
		return convertView;
	}
}
