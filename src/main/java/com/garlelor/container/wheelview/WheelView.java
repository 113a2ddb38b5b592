/*
 * Draws a vertical wheel of adapter items and turns it with vertical drags. The current item is
 * drawn in black with its label, and its neighbours in grey. All sizes come from the static
 * TEXT_SIZE, which every wheel shares: the view is four text sizes tall and rows sit 1.5 text
 * sizes apart. setCurrentItem is the only place the index changes. It wraps on cyclic wheels,
 * ignores out-of-range values otherwise, and tells every changing listener before redrawing.
 */
package com.garlelor.container.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A wheel of items: the current one in the middle with one above and one below; drag to turn it. */
public class WheelView extends View {
	/** Text size of the items, in pixels. */
	public static int TEXT_SIZE = 28;

	private WheelAdapter adapter;
	/**
	 * An index into the adapter, starting at 0; setAdapter leaves it unchanged.
	 */
	private int currentItem;
	private boolean cyclic;
	private String label;
	/**
	 * The Y of the last point that turned the wheel, so a drag turns it once per TEXT_SIZE pixels
	 * moved.
	 */
	private float lastY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			// Wraps both ways: with 12 items, -1 becomes 11 and 12 becomes 0.
			index = (index % count + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		// Listeners hear only real changes, so setting the same index again calls none of them.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height asks for four text sizes, limited by the parent's spec; the width takes what
		// the parent offers.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(TEXT_SIZE * 4, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// A drag upward gives positive steps and later items. The cast truncates toward zero,
			// so with TEXT_SIZE 28 a 60-pixel drag upward gives 2 steps.
			int steps = (int) ((lastY - event.getY()) / TEXT_SIZE);
			if (steps != 0) {
				setCurrentItem(currentItem + steps);
				// Reset only once a step is taken, so small moves add up until they cover a whole
				// item.
				lastY = event.getY();
			}
		}
		// Takes every event, so the later moves of the drag keep coming here.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		paint.setTextSize(TEXT_SIZE);
		// The baseline sits a third of the text size below the centre, so the middle row appears
		// centred.
		float middle = getHeight() / 2f + TEXT_SIZE / 3f;
		int count = adapter.getItemsCount();
		for (int offset = -1; offset <= 1; offset++) {
			int index = currentItem + offset;
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				// On a wheel that does not wrap, the slot above the first item or below the last
				// is left empty.
				continue;
			}
			String text = adapter.getItem(index) + (offset == 0 && label != null ? label : "");
			paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
			// The rows above and below sit 1.5 text sizes from the middle, which is 42 pixels with
			// size 28.
			canvas.drawText(text, getWidth() / 2f, middle + offset * TEXT_SIZE * 1.5f, paint);
		}
	}
}
