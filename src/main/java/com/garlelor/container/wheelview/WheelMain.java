/*
 * Sets up the date wheels found in a given view, and the hour and minute wheels if asked, then
 * reads the chosen value back as text. initDateTimePicker must run before getTime, because it
 * fills every wheel field. Each wheel gets a NumericAdapter over its range and starts at the given
 * value as an index into that range. A listener on the year and month wheels rebuilds the day
 * wheel for the month's length and pulls the day back when the month gets shorter.
 */
package com.garlelor.container.wheelview;

import android.view.View;

import com.garlelor.coachapp.R;

import java.util.Calendar;

/** Date (and time) wheels of the layout dialog_date_time: year, month, day, hour, min. */
public class WheelMain {
	private static final int START_YEAR = 1950, END_YEAR = 2100;

	/**
	 * Read only inside initDateTimePicker to size the text, so it must be set before that call;
	 * left at 0, the floor of 20 is used.
	 */
	public int screenheight;
	private final View view;
	private final boolean hasSelectTime;
	private WheelView wv_year, wv_month, wv_day, wv_hours, wv_mins;

	public WheelMain(View view, boolean hasSelectTime) {
		this.view = view;
		this.hasSelectTime = hasSelectTime;
	}

	/** month is 0-based, as Calendar gives it. */
	public void initDateTimePicker(int year, int month, int day, int h, int m) {
		// Each index is the value minus the wheel's minimum. The 0-based month is used as it is,
		// the day is shifted down by one, and hours and minutes need no shift because they start
		// at 0.
		wv_year = wheel(R.id.year, START_YEAR, END_YEAR, "年", year - START_YEAR);
		wv_month = wheel(R.id.month, 1, 12, "月", month);
		wv_day = wheel(R.id.day, 1, daysOf(year, month), "日", day - 1);
		// Runs on every index change of year or month, and passes the same 0-based month Calendar
		// uses, so a leap-year February gives 29 days.
		OnWheelChangedListener resizeDays = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int days = daysOf(wv_year.getCurrentItem() + START_YEAR, wv_month.getCurrentItem());
				wv_day.setAdapter(new NumericAdapter(1, days));
				// A day past the new month's end, say the 31st after a switch to a 30-day month,
				// moves to the last day, index days - 1, instead of pointing past the last item.
				if (wv_day.getCurrentItem() >= days) {
					wv_day.setCurrentItem(days - 1);
				}
			}
		};
		wv_year.addChangingListener(resizeDays);
		wv_month.addChangingListener(resizeDays);
		if (hasSelectTime) {
			wv_hours = wheel(R.id.hour, 0, 23, "时", h);
			wv_mins = wheel(R.id.min, 0, 59, "分", m);
		} else {
			view.findViewById(R.id.hour).setVisibility(View.GONE);
			view.findViewById(R.id.min).setVisibility(View.GONE);
		}
		// screenheight / 100 is integer division, so 1920 gives 19 * 3 = 57, and any height under
		// 700 falls to the floor of 20. TEXT_SIZE is static, so this sets the size of every
		// WheelView.
		WheelView.TEXT_SIZE = Math.max(screenheight / 100 * 3, 20);
	}

	/** The chosen time as yyyy-MM-dd, or yyyy-MM-dd HH:mm with the time wheels. */
	public String getTime() {
		// Adds back the offsets taken in initDateTimePicker: the year from START_YEAR, and the
		// month and day plus one.
		String date = String.format("%d-%02d-%02d", wv_year.getCurrentItem() + START_YEAR,
				wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1);
		return hasSelectTime ? date + String.format(" %02d:%02d", wv_hours.getCurrentItem(), wv_mins.getCurrentItem())
				: date;
	}

	private WheelView wheel(int id, int min, int max, String label, int current) {
		WheelView wheel = (WheelView) view.findViewById(id);
		wheel.setAdapter(new NumericAdapter(min, max));
		// Every wheel wraps, years included, so turning past END_YEAR comes back to START_YEAR.
		wheel.setCyclic(true);
		wheel.setLabel(label);
		// Set last: setCurrentItem does nothing without an adapter, and wraps only once cyclic is
		// on.
		wheel.setCurrentItem(current);
		return wheel;
	}

	private static int daysOf(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		// Clears the current time so that only year, month and day 1 are set; getActualMaximum
		// then reads that month's length.
		calendar.clear();
		calendar.set(year, month, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	private static class NumericAdapter implements WheelAdapter {
		private final int min, max;

		NumericAdapter(int min, int max) {
			this.min = min;
			this.max = max;
		}

		@Override
		public int getItemsCount() {
			// Both ends count, so 1 to 12 gives 12 items.
			return max - min + 1;
		}

		@Override
		public String getItem(int index) {
			// Gives null outside the range; onDraw only asks for indexes it has wrapped or
			// checked.
			return index >= 0 && index < getItemsCount() ? String.valueOf(min + index) : null;
		}

		@Override
		public int getMaximumLength() {
			return String.valueOf(max).length();
		}
	}
}
