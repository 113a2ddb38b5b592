/*
 * Auto-advances a banner pager and keeps a DotSetView in step with the visible page. Page
 * positions are treated as shifted by one, so position 1 is the first banner. The timer thread
 * advances the shared bannerCurrentItem and hands the page switch to a Handler, while the page
 * listener maps each selected position back to a dot index.
 */
package com.garlelor.container.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;

import com.garlelor.container.common.DotSetView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 站点广告栏专用组件
 *
 */
public class BannerViewPager extends CycleViewPager {

	private ScheduledExecutorService scheduledExecutorService = null;
	private DotSetView dotSetView; // 圆点图片界面
	private int bannerCount = 1;
	private int bannerCurrentItem = 1;

	public BannerViewPager(Context context) {
		this(context, null);
	}

	public BannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param adapter a PagerAdapter that has the new adapter.
	 */
	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		if(adapter != null){
			// A null adapter leaves the previous count in place.
			this.bannerCount = adapter.getCount();
		}
	}
	
	/**
	 * @return Returns the {@link DotSetView}
	 */
	public DotSetView getDotSetView() {
		return dotSetView;
	}

	/**
	 * Sets the {@link DotSetView}
	 * 
	 * @param icons
	 *            the {@link DotSetView} set by user
	 */
	public void setDotSetView(DotSetView icons) {
		this.dotSetView = icons;
		// Installing the listener here replaces any earlier one, so dots only follow the pages
		// after this call.
		setOnPageChangeListener(new OnDefaultPageChangeListener());
	}

	/**
	 * Starts Timer
	 */
	public void startTimer() {
		// The null check keeps repeated calls from stacking a second schedule; the first step
		// fires after 2 seconds, then every 5.
		if (scheduledExecutorService == null) {
			scheduledExecutorService = Executors
					.newSingleThreadScheduledExecutor();
			scheduledExecutorService.scheduleAtFixedRate(new ViewPagerTask(), 2,
					5, TimeUnit.SECONDS);
		}
	}
	/**
	 * Shutdown Timer
	 */
	public void shutdownTimer() {
		if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
            // Clearing the field lets a later startTimer create a fresh executor.
            scheduledExecutorService = null;
        }
	}

	private class OnDefaultPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position) {
			Log.d("xmz-banner", "arg0="+position);
			bannerCurrentItem = position;
			// With 3 banners, position 4 gives pos 3, which wraps to dot 0 and item 1; position 0
			// gives pos -1, which wraps to dot 2 and item 3.
			int pos = position - 1; 
			if(pos >= bannerCount){
				pos = 0;
				bannerCurrentItem = 1;
			}else if(pos < 0){
				pos = bannerCount - 1;
				bannerCurrentItem = bannerCount;
			}
			if (dotSetView != null) {
				dotSetView.selected(pos);
			}
		}

	}

	private class ViewPagerTask implements Runnable {

		/**
		 * The Handler binds to the looper of the thread that calls startTimer, so setCurrentItem
		 * runs there and not on the executor thread.
		 */
		private Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				setCurrentItem(bannerCurrentItem);
			}

		};

		@Override
		public void run() {
			bannerCurrentItem += 1;
			// With 3 banners, the item steps 1, 2, 3, then wraps from 4 back to 1.
			if (bannerCurrentItem == bannerCount + 1) {
				bannerCurrentItem = 1;
			}
			if (handler != null) {
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}

	}

}
