/*
 * Checks MyUtils' pure helpers on fixed inputs: page counts, relative and shortened times, and
 * which strings count as empty.
 */
package com.garlelor.coachapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MyUtilsTest {

	@Test
	public void pageCountRoundsUpAtTenAPage() {
		// 0, 20 and 25 items give 0, 2 and 3 pages: ten a page, rounded up.
		assertEquals(0, MyUtils.getTPager(0));
		assertEquals(2, MyUtils.getTPager(20));
		assertEquals(3, MyUtils.getTPager(25));
	}

	@Test
	public void elapsedTimeIsTheLargestWholeUnit() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis();
		// 90061000 ms is one day, one hour, one minute and one second, shown as 1天前; unparseable
		// text gives 0分钟前.
		assertEquals("1天前", MyUtils.formatTime(format.format(new Date(now - 90061000L))));
		assertEquals("2小时前", MyUtils.formatTime(format.format(new Date(now - 2 * 3600000L - 60000L))));
		assertEquals("0分钟前", MyUtils.formatTime("not a time"));
	}

	@Test
	public void chatTimesOlderThanAWeekKeepOnlyTheDate() {
		// The time is cut and the trailing space kept; text not in that form comes back unchanged.
		assertEquals("2013-04-18 ", MyUtils.formatTime2("2013-04-18 08:48"));
		assertEquals("bad", MyUtils.formatTime2("bad"));
	}

	@Test
	public void emptyTextIncludesBlankAndTheWordNull() {
		assertTrue(MyUtils.isEmptyString(" "));
		assertTrue(MyUtils.isEmptyString("null"));
		assertFalse(MyUtils.isEmptyString("Null"));
	}
}
