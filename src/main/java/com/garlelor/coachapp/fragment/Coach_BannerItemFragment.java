/*
 * Builds one banner page: a full-size, centre-cropped picture whose drawable resource id travels
 * in the fragment's arguments.
 */
package com.garlelor.coachapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** One page of the banner: a picture from the app's resources. */
public class Coach_BannerItemFragment extends Fragment {
	private static final String RES_ID = "resId";

	/**
	 * The id goes into the arguments bundle rather than a field, because the framework keeps
	 * arguments when it recreates the fragment.
	 */
	public static Coach_BannerItemFragment newInstance(int resId) {
		Coach_BannerItemFragment fragment = new Coach_BannerItemFragment();
		Bundle args = new Bundle();
		args.putInt(RES_ID, resId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built in code with no layout file, so the image view itself is the page.
		ImageView imageView = new ImageView(getActivity());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// getArguments() is null if the fragment was made without newInstance, and this line then
		// throws.
		imageView.setImageResource(getArguments().getInt(RES_ID));
		return imageView;
	}
}
