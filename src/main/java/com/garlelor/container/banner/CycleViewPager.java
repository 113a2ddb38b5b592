/*
 * Makes a ViewPager go round endlessly. setAdapter keeps the caller's adapter in pages and hands
 * the pager a CycleAdapter, whose n + 2 positions each map back to a real page through toPage.
 * Every listener is wrapped in a Wrapper, even when there is none. When a scroll comes to rest on
 * position 0 or n + 1, the Wrapper jumps without animation to the real position showing the same
 * page, then passes the event on.
 */
package com.garlelor.container.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager that goes round: with n pages it holds n + 2, a copy of the last page before the first
 * and of the first after the last, and on coming to rest on a copy it moves to the page itself.
 * Position 1 shows page 0.
 */
public class CycleViewPager extends ViewPager {
	/**
	 * The caller's adapter. Both inner classes read it through toPage, so it must be set before
	 * the pager asks for any item.
	 */
	private PagerAdapter pages;

	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Installs the wrapper from the start, so the jump back from a copy works even if no
		// listener is ever set.
		super.setOnPageChangeListener(new Wrapper(null));
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		pages = adapter;
		super.setAdapter(adapter == null ? null : new CycleAdapter());
		if (adapter != null && adapter.getCount() > 0) {
			// Position 0 holds the copy of the last page, so the first real page is opened without
			// animation.
			setCurrentItem(1, false);
		}
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		// The caller's listener is wrapped, never set directly, so replacing it cannot drop the
		// jump from a copy.
		super.setOnPageChangeListener(new Wrapper(listener));
	}

	private int toPage(int position) {
		int count = pages.getCount();
		// Shifts down by one and wraps, adding count before the second modulo so a negative
		// remainder turns positive. With 3 pages, position 0 gives ((-1 % 3) + 3) % 3 = 2 and
		// position 4 gives 0. It is only reached with count above 0, since an empty adapter yields
		// no positions.
		return ((position - 1) % count + count) % count;
	}

	private class CycleAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// An empty adapter stays empty rather than gaining two copies of nothing.
			return pages.getCount() == 0 ? 0 : pages.getCount() + 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return pages.isViewFromObject(view, object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Positions 0 and n + 1 ask the inner adapter for pages n - 1 and 0, the same pages as
			// positions n and 1.
			return pages.instantiateItem(container, toPage(position));
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			pages.destroyItem(container, toPage(position), object);
		}
	}

	private class Wrapper implements OnPageChangeListener {
		private final OnPageChangeListener listener;

		Wrapper(OnPageChangeListener listener) {
			this.listener = listener;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (listener != null) {
				listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			if (listener != null) {
				listener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == SCROLL_STATE_IDLE && pages != null && pages.getCount() > 0) {
				int position = getCurrentItem();
				// Only at rest, so a running scroll is never cut short. With 3 pages, resting on 4
				// moves to toPage(4) + 1 = 1 and resting on 0 moves to 3.
				if (position == 0 || position == pages.getCount() + 1) {
					setCurrentItem(toPage(position) + 1, false);
				}
			}
			// The caller hears the idle state only after the jump has been made.
			if (listener != null) {
				listener.onPageScrollStateChanged(state);
			}
		}
	}
}
