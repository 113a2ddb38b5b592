/*
 * An index bar that draws the letters A to Z and '#' in equal slices of its height and highlights
 * the one being touched. While a finger moves, each new letter is reported once to the listener
 * and shown in the optional dialog text. Lifting the finger or leaving the bar clears both.
 */
package com.garlelor.coachapp.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** The letters A to Z and #, top to bottom: touching one reports it and shows it in the dialog text. */
public class SideBar extends View {
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	/**
	 * 27 entries in all. The touch index maps straight into this array, so its order is the order
	 * drawn on screen.
	 */
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener listener;
	private TextView dialog;
	/**
	 * -1 means no letter is touched, and nothing is highlighted.
	 */
	private int choose = -1;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextView(TextView dialog) {
		this.dialog = dialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each letter gets an equal slice; for example, a 540 px bar gives 20 px per letter.
		float height = getHeight() / (float) LETTERS.length;
		// The text takes 70% of its slice, but never less than 1 px, so a tiny view still draws.
		paint.setTextSize(Math.max(height * 0.7f, 1));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.BLUE : Color.DKGRAY);
			// The baseline sits at 0.8 of the way down each slice, so the letter fits inside it.
			canvas.drawText(LETTERS[i], getWidth() / 2f, height * (i + 0.8f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// For example, y = 105 in a 540 px bar gives 105 / 540 × 27 = 5.25, which truncates to
		// index 5, "F".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		// Lifting the finger, or moving above or below the bar, clears the choice and hides the
		// dialog without telling the listener.
		if (event.getAction() == MotionEvent.ACTION_UP || index < 0 || index >= LETTERS.length) {
			choose = -1;
			if (dialog != null) {
				dialog.setVisibility(View.INVISIBLE);
			}
		} else if (index != choose) {
			choose = index;
			if (listener != null) {
				listener.onTouchingLetterChanged(LETTERS[index]);
			}
			if (dialog != null) {
				dialog.setText(LETTERS[index]);
				dialog.setVisibility(View.VISIBLE);
			}
		}
		invalidate();
		// Returning true claims the whole gesture, so move and up events keep arriving.
		return true;
	}
}
