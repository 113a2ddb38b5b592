/*
 * Follows the launch path. The splash screen starts the main screen after its delay, and the main
 * screen builds five tabs tagged tab0 to tab4. It fetches the start advert address into SPUtils
 * under picurl and gives each tab's fragment a view. A back key then returns to the first tab.
 */
package com.garlelor.coachapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TextView;

import com.garlelor.coachapp.splash.SplashActivity;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTabHost;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The app's start, as its users start it: the launcher, the splash delay, the five tabs. */
public class StartTest extends AppTestBase {

	@Test
	public void splashOpensTheMainScreenWithFiveTabsAndTheAdvert() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// 1500 ms of looper time covers the splash delay, so its started intent is waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Coach_MainActivity.class.getName(), next.getComponent().getClassName());

		// Built from the splash's own intent, so any extras it carries reach the main screen.
		final Coach_MainActivity main = Robolectric.buildActivity(Coach_MainActivity.class, next).setup().get();
		FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		ShadowTabHost shadowTabs = shadowOf((TabHost) tabs);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < 5; i++) {
			TabHost.TabSpec spec = shadowTabs.getSpecByTag("tab" + i);
			assertNotNull(spec);
			// Each tab's label is the item_tvname text of its indicator view.
			names.append(((TextView) shadowOf(spec).getIndicatorAsView().findViewById(R.id.item_tvname)).getText()).append(' ');
		}
		assertEquals("首页 班级 消息 社区 我的", names.toString().trim());
		System.out.println("Coach_MainActivity is up with its tabs: " + names.toString().trim());

		// The advert address arrives from a background reply, so the test waits until picurl is
		// non-empty.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !SPUtils.getSValues("picurl").isEmpty();
			}
		});
		assertEquals("http://203.0.113.10:80/coach/upload/advert_start.png", SPUtils.getSValues("picurl"));

		for (int tab = 1; tab < 5; tab++) {
			Constans.mTabHost.setCurrentTab(tab);
			shadowOf(Looper.getMainLooper()).idle();
			// Running the pending transactions commits the switched tab's fragment now, so
			// findFragmentByTag finds it with a view.
			main.getSupportFragmentManager().executePendingTransactions();
			assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tab" + tab).getView());
		}
		// Only a key-down is sent, while tab 4 is current.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, Constans.mTabHost.getCurrentTab());
	}
}
