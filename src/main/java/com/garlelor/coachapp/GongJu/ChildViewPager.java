/*
 * Each touch event asks the parent chain not to intercept later events, so an outer scrolling view
 * cannot take over a swipe this pager is handling.
 */
package com.garlelor.coachapp.GongJu;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A pager inside another scrolling view: it keeps the swipes it is given. */
public class ChildViewPager extends ViewPager {
	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(event);
	}
}
