/*
 * Turns the banner's adverts into pages, one centre-cropped image each, loaded from the advert's
 * URL. A tap passes the advert's link and its position to the listener. Each page's key object is
 * its own view, which is why isViewFromObject compares the two directly.
 */
package com.garlelor.container.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garlelor.coachapp.GongJu.ILUtil;

import java.util.List;

/** The banner's adverts as pictures; a tap hands the advert's link and index to the listener. */
public class BannerViewPagerAdapter extends PagerAdapter {
	public interface OnStartDetailActivityListener {
		void onStartDetailActivity(String url, int pos);
	}

	private final Context context;
	private final List<BannerItemData> datas;
	private final OnStartDetailActivityListener listener;

	public BannerViewPagerAdapter(Context context, List<BannerItemData> datas, OnStartDetailActivityListener listener) {
		this.context = context;
		this.datas = datas;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself, so matching is plain identity.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ILUtil.getImageLoder().displayImage(datas.get(position).getImageUrl(), imageView, ILUtil.getOptionsSquere());
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is captured when the page is made, but the list is read at tap time, so
				// the list must not shrink while pages are live.
				listener.onStartDetailActivity(datas.get(position).getLinkUrl(), position);
			}
		});
		// The page must be added to the container here; returning it alone would leave the page
		// empty.
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the view added in instantiateItem, so removing it frees the page.
		container.removeView((View) object);
	}
}
