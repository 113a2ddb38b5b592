/*
 * A LinearLayout that acts as one radio group over every RadioButton in its subtree, including
 * buttons nested in rows. When a child is added, each button below it gets the shared listener.
 * Checking one button walks the whole tree to uncheck the rest, then records the id and tells the
 * group's listener.
 */
package com.garlelor.coachapp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit inside rows (nested layouts): checking one unchecks the
 * others, wherever they are in the group.
 */
public class RadioGroup extends LinearLayout {
	public interface OnCheckedChangeListener {
		void onCheckedChanged(RadioGroup group, int checkedId);
	}

	/**
	 * -1 means no button is checked, both at start and after removeAllViews.
	 */
	private int checkedId = -1;
	private OnCheckedChangeListener listener;
	/**
	 * This flag guards against re-entry while uncheckOthers is calling setChecked(false).
	 */
	private boolean protectFromCheckedChange;

	private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			// Unchecks are ignored, so only the newly checked button updates the state and
			// notifies the listener.
			if (protectFromCheckedChange || !isChecked) {
				return;
			}
			protectFromCheckedChange = true;
			uncheckOthers(RadioGroup.this, button);
			protectFromCheckedChange = false;
			// The id is recorded only after the others are cleared, so the listener sees a single
			// checked button.
			checkedId = button.getId();
			if (listener != null) {
				listener.onCheckedChanged(RadioGroup.this, checkedId);
			}
		}
	};

	public RadioGroup(Context context) {
		super(context);
	}

	public RadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	public int getCheckedRadioButtonId() {
		return checkedId;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// Only the views present under the child at this moment are scanned. Buttons added to a
		// nested row later get no listener.
		watch(child);
	}

	@Override
	public void removeAllViews() {
		super.removeAllViews();
		checkedId = -1;
	}

	private void watch(View view) {
		if (view instanceof RadioButton) {
			((RadioButton) view).setOnCheckedChangeListener(childListener);
			if (((RadioButton) view).isChecked()) {
				// If several buttons start checked, the last one scanned sets checkedId, and the
				// others are left checked.
				checkedId = view.getId();
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				watch(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private void uncheckOthers(View view, View checked) {
		// The walk starts from the group itself and unchecks every RadioButton in the tree except
		// the one just checked.
		if (view instanceof RadioButton && view != checked) {
			((RadioButton) view).setChecked(false);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				uncheckOthers(((ViewGroup) view).getChildAt(i), checked);
			}
		}
	}
}
