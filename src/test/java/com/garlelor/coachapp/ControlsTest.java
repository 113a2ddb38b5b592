/*
 * Walks the view trees of the five main-screen tabs and of two form screens. It collects the
 * resource names of controls a user could not use and of lists squeezed into little height. Each
 * check asserts that the collected string is empty, so a failure lists the offending ids.
 */
package com.garlelor.coachapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.coach.activity.BanJi.BanJi_TianJiaActivity;
import com.garlelor.coachapp.activity.XiTongSheZhi.XiTongSheZhiActivity;
import com.garlelor.coachapp.utils.Constans;

import org.junit.Test;
import org.robolectric.Robolectric;

/** At the default screen size, every control that the code listens on has room and shows a word or a picture, and lists have room. */
public class ControlsTest extends AppTestBase {

	/**
	 * Text counts if its text or hint is non-empty, an image if it has a drawable, and a group if
	 * any descendant does. Anything else, such as a bare View, counts as blank.
	 */
	private static boolean shows(View v) {
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			return t.getText().length() > 0 || (t.getHint() != null && t.getHint().length() > 0);
		}
		if (v instanceof ImageView) {
			return ((ImageView) v).getDrawable() != null;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	/** The controls of this screen that can't be seen or show nothing. */
	private static String unusable(View v) {
		String found = "";
		// A control is a shown view with a click listener, or a checkable button; AdapterViews are
		// left out. It is flagged if it has zero width or height, or shows nothing.
		if (v.isShown() && (v.hasOnClickListeners() || v instanceof CompoundButton) && !(v instanceof AdapterView)
				&& (v.getWidth() == 0 || v.getHeight() == 0 || !shows(v))) {
			// Each name ends with a space, so several join into one readable message.
			found = v.getResources().getResourceEntryName(v.getId()) + " ";
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			found += unusable(((ViewGroup) v).getChildAt(i));
		}
		return found;
	}

	/** The lists and pagers of this screen that are shown lower than a third of the window. */
	private static String cramped(View v, int window) {
		// With an 1800-pixel window, a list or pager under 600 pixels tall is reported.
		String found = v.isShown() && (v instanceof AbsListView || v instanceof ViewPager) && v.getHeight() < window / 3
				? v.getResources().getResourceEntryName(v.getId()) + " " : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			found += cramped(((ViewGroup) v).getChildAt(i), window);
		}
		return found;
	}

	@Test
	public void theTabsTheSettingsAndTheLongAddClassFormAreUsable() throws Exception {
		// The tabs are inspected with a stored login in place.
		loggedInCoach("12900000101");
		Activity main = Robolectric.buildActivity(Coach_MainActivity.class).setup().get();
		for (int tab = 0; tab < 5; tab++) {
			Constans.mTabHost.setCurrentTab(tab);
			shadowOf(Looper.getMainLooper()).idle();
			View window = main.getWindow().getDecorView();
			assertEquals("tab " + tab, "", unusable(window) + cramped(window, window.getHeight()));
		}
		// These screens are checked only for unusable controls, not for cramped lists.
		for (Class<? extends Activity> screen : new Class[] { XiTongSheZhiActivity.class, BanJi_TianJiaActivity.class }) {
			Activity a = Robolectric.buildActivity(screen).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(screen.getSimpleName(), "", unusable(a.getWindow().getDecorView()));
		}
	}
}
