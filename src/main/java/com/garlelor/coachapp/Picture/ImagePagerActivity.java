/*
 * Builds one image view per address, loaded through the shared image loader, in a full-screen
 * pager that opens on a chosen page. Subclasses override urls and index to take their pictures and
 * start page from other extras.
 */
package com.garlelor.coachapp.Picture;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.R;

/** Pictures shown one a page: extras image_urls (String[]) and image_index, the one shown first. */
public class ImagePagerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_pager);
		// urls is called once, before the adapter is made, so the count and every page come from
		// that one array.
		final String[] urls = urls();
		ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// A missing array gives zero pages rather than failing.
				return urls == null ? 0 : urls.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(ImagePagerActivity.this);
				ILUtil.getImageLoder().displayImage(urls[position], imageView, ILUtil.getOptionsSquere());
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping any picture closes the screen.
						finish();
					}
				});
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Pages the pager drops are removed from the container, and instantiateItem builds
				// them afresh when they come back.
				container.removeView((View) object);
			}
		});
		// The pager clamps an index past the last page to the last page.
		pager.setCurrentItem(index());
	}

	/** The pictures' addresses. */
	protected String[] urls() {
		return getIntent().getStringArrayExtra("image_urls");
	}

	/** The picture shown first. */
	protected int index() {
		return getIntent().getIntExtra("image_index", 0);
	}
}
