/*
 * Builds two picker dialogs and sends the chosen value as a string to an OKListener. The date-time
 * dialog drives a WheelMain over the inflated wheels and reports wheelMain.getTime(). The date
 * dialog uses three DatePickerItem rows for year, month and day, each with +/- buttons and an
 * editable field. Each row's operator button serves as confirm, today or cancel. The callback
 * classes only attach click listeners, and each click closes the dialog before calling the
 * listener if one is set.
 */
package com.garlelor.factory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garlelor.commit_library.R;
import com.garlelor.container.wheelview.WheelMain;
import com.garlelor.util.tool.ScreenInfo;

import java.util.Calendar;
import java.util.Date;

public class DialogFactory {
	
	/** 生产弹出日期时间选择器 */
	public static AlertDialog createDateTimePickerDialog(Context context, Calendar defaultCalendar, OKListener oklistener) {
		LayoutInflater _inflater = LayoutInflater.from(context);
		View timepickerview = _inflater.inflate(R.layout.dialog_date_time, null);
		
   		// The context is cast to Activity, so this method needs an Activity context or the cast
   		// throws.
   		ScreenInfo screenInfo = new ScreenInfo((Activity)context);
   		WheelMain wheelMain = new WheelMain(timepickerview,true);
   		// The screen height is handed to WheelMain before initDateTimePicker is called.
   		wheelMain.screenheight = screenInfo.getHeight();
   		// 初始化时间 
   		int year, month, day, hours, minutes;
   		// With no default, the current time is used.
   		if (defaultCalendar == null)  {
   			defaultCalendar = Calendar.getInstance();
   			defaultCalendar.setTime(new Date(System.currentTimeMillis()));
   		}
   		year = defaultCalendar.get(Calendar.YEAR);
   		// Calendar.MONTH is zero-based (January is 0) and is passed to initDateTimePicker as is,
   		// unlike the date dialog, which adds 1.
   		month = defaultCalendar.get(Calendar.MONTH);
   		day = defaultCalendar.get(Calendar.DAY_OF_MONTH);
   		hours = defaultCalendar.get(Calendar.HOUR_OF_DAY);
   		minutes = defaultCalendar.get(Calendar.MINUTE);
   		wheelMain.initDateTimePicker(year, month, day, hours, minutes);
   		
		AlertDialog dialog = new AlertDialog.Builder(context)
									  	   	.setView(timepickerview)
									  	   	.show();
		// getWindow is used after show, once the dialog's window is set up.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
		// The OK button reports the wheel time. The cancel button gets a null listener and a null
		// WheelMain, which is never read because the listener check fails, so its click only
		// closes the dialog.
		new DialogViewCallBack(dialog, timepickerview.findViewById(R.id.ok), oklistener, wheelMain);
		new DialogViewCallBack(dialog, timepickerview.findViewById(R.id.cancel), null, null);
		return dialog;
	}
	
	/** 生产弹出日期选择器 */
	public static AlertDialog createDatePickerDialog(Context context, Calendar defaultCalendar, OKListener oklistener) {
		LayoutInflater _inflater = LayoutInflater.from(context);
		View datepickerview = _inflater.inflate(R.layout.dialog_date, null);
   		// 初始化时间 
   		int year,month,day;
   		String today;
   		if (defaultCalendar == null)  {
   			defaultCalendar = Calendar.getInstance();
   			defaultCalendar.setTime(new Date(System.currentTimeMillis()));
   		}
   		year = defaultCalendar.get(Calendar.YEAR);
   		// Adds 1 to make the month one-based. Values are not zero-padded, so month 3 and day 7
   		// give a string ending in "-3-7".
   		month = defaultCalendar.get(Calendar.MONTH) + 1;
   		day = defaultCalendar.get(Calendar.DAY_OF_MONTH);
   		today = new StringBuilder(String.valueOf(year)).append("-").append(month).append("-").append(day).toString();
   		
   		// The last argument is the wrap bound for the +/- buttons. The day always wraps at 31,
   		// whatever the month's length.
   		DatePickerItem yearitem = new DatePickerItem(datepickerview.findViewById(R.id.year), DateType.YEAR, year, 2222);
   		DatePickerItem monthitem = new DatePickerItem(datepickerview.findViewById(R.id.month), DateType.MONTH, month, 12);
   		DatePickerItem dayitem = new DatePickerItem(datepickerview.findViewById(R.id.day), DateType.DAY, day, 31);
   		
		AlertDialog dialog = new AlertDialog.Builder(context)
									  	   	.setView(datepickerview)
									  	   	.show();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
		// The year row's button ("确定") reports the three rows' values, and the month row's button
		// ("今天") reports the today string built when the dialog opened.
		new SimpleDialogViewCallBack(dialog, yearitem.getOperatorBtn(), oklistener, yearitem, monthitem, dayitem);
		new SimpleDialogViewCallBack(dialog, monthitem.getOperatorBtn(), oklistener, today);
		// The day row's button ("取消") gets a null listener, so its click only closes the dialog
		// and the null rows are never read.
		new SimpleDialogViewCallBack(dialog, dayitem.getOperatorBtn(), null, null, null, null);
		
		return dialog;
	}
	
	/** y m d */
	public enum DateType {
		YEAR,
		MONTH,
		DAY;
	}
	
	/**
	 * Drives one labelled row: a number field with +/- buttons that wrap between 1 and max, plus
	 * an operator button whose role the dialog assigns.
	 */
	static class DatePickerItem implements View.OnClickListener {
		private TextView lableTv;
		private Button operatorBtn;
		private Button increaseBtn;
		private Button decreaseBtn;
		private EditText editEt;
		private int value;
		private int max;
		
		public DatePickerItem(View frame, DateType type, int currval, int max) {
			this.lableTv = (TextView)frame.findViewById(R.id.title);
			this.operatorBtn = (Button)frame.findViewById(R.id.operator);
			// The type chooses only the label and the operator button's text. The value logic is
			// the same for all three types.
			if (type == DateType.YEAR) {
				this.lableTv.setText("年");
				this.operatorBtn.setText("确定");
			} else if (type == DateType.MONTH) {
				this.lableTv.setText("月");
				this.operatorBtn.setText("今天");
			} else if (type == DateType.DAY) {
				this.lableTv.setText("日");
				this.operatorBtn.setText("取消");
			}
			this.increaseBtn = (Button)frame.findViewById(R.id.increase);
			this.decreaseBtn = (Button)frame.findViewById(R.id.decrease);
			// Typed edits to this field are read back when the value is requested.
			this.editEt = (EditText)frame.findViewById(R.id.edit);
			
			this.increaseBtn.setOnClickListener(this);
			this.decreaseBtn.setOnClickListener(this);
			
			this.value = currval;
			this.max = max;
			this.editEt.setText(String.valueOf(value));
		}
		
		/**
		 * Wraps past max back to 1, so a month of 12 becomes 1.
		 */
		public void increase() {
			value ++;
			if (value > max) {
				value =1;
			}
			editEt.setText(String.valueOf(value));
		}
		
		/**
		 * Wraps below 1 up to max, so a day of 1 becomes 31.
		 */
		public void decrease() {
			value --;
			if (value <= 0) {
				value = max;
			}
			editEt.setText(String.valueOf(value));
		}
		
		/**
		 * Typed text takes priority and is stored back, so a later +/- starts from it. Unparsable
		 * text keeps the last value. Parsed numbers are not range-checked, so a typed 40 is
		 * returned as 40.
		 */
		public int getValue() {
			try {
				value = Integer.parseInt(editEt.getText().toString().trim());
			} catch (NumberFormatException e) {
				// keep the last value
			}
			return value;
		}

		public Button getOperatorBtn() {
			return operatorBtn;
		}

		@Override
		public void onClick(View v) {
			// One listener serves both buttons, so the view id decides which way to step.
			if (v.getId() == R.id.increase) {
				increase();
			} else if (v.getId() == R.id.decrease) {
				decrease();
			}
		}
	}
	
	/**
	 * Holds the dialog, listener and WheelMain for one button's click handler. The instance is
	 * reachable only through that handler.
	 */
	static class DialogViewCallBack {
		protected AlertDialog dialog;
		protected OKListener oklistener;
		protected WheelMain wheelMain;
		
		public DialogViewCallBack(AlertDialog dialog, View view, OKListener oklistener, WheelMain wheelMain) {
			this.dialog = dialog;
			this.oklistener = oklistener;
			this.wheelMain = wheelMain;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is closed before the listener runs, whether or not a listener was
					// supplied.
					DialogViewCallBack.this.dialog.cancel();
					if (DialogViewCallBack.this.oklistener != null) {
						DialogViewCallBack.this.oklistener.onOk(DialogViewCallBack.this.wheelMain.getTime());
					}
				}
			});
		}
	}
	
	/**
	 * Attaches one click handler to a button. The four-argument form reports a fixed string, and
	 * the six-argument form reports the year, month and day rows read at click time.
	 */
	static class SimpleDialogViewCallBack { 
		protected AlertDialog dialog;
		protected OKListener oklistener;
		protected DatePickerItem year;
		protected DatePickerItem month;
		protected DatePickerItem day;
		protected String today;
		
		public SimpleDialogViewCallBack(AlertDialog dialog, View view, OKListener oklistener, String today) {
			this.dialog = dialog;
			this.oklistener = oklistener;
			this.today = today;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SimpleDialogViewCallBack.this.dialog.cancel();
					if (SimpleDialogViewCallBack.this.oklistener != null) {
						SimpleDialogViewCallBack.this.oklistener.onOk(SimpleDialogViewCallBack.this.today);
					}
				}
			});
		}
		
		public SimpleDialogViewCallBack(AlertDialog dialog, View view, OKListener oklistener, 
				DatePickerItem year, DatePickerItem month, DatePickerItem day) {
			this.dialog = dialog;
			this.oklistener = oklistener;
			this.year = year;
			this.month = month;
			this.day = day;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SimpleDialogViewCallBack.this.dialog.cancel();
					if (SimpleDialogViewCallBack.this.oklistener != null) {
						// getValue is read at click time, so text typed into the fields is
						// included. For example, rows holding 3 and 7 for month and day give a
						// result ending in "-3-7".
						StringBuffer result = new StringBuffer();
						result.append( SimpleDialogViewCallBack.this.year.getValue());
						result.append("-");
						result.append(SimpleDialogViewCallBack.this.month.getValue());
						result.append("-");
						result.append(SimpleDialogViewCallBack.this.day.getValue());
						SimpleDialogViewCallBack.this.oklistener.onOk(result.toString());
					}
				}
			});
		}

	}
	
	/**
	 * Receives the chosen value. The format is wheelMain.getTime() for the date-time dialog and
	 * year-month-day without padding for the date dialog.
	 */
	public interface OKListener {
		public void onOk(String s);
	}
}
