/*
 * A red oval text view that attaches itself over a corner of a target view. The first show takes
 * the target out of its parent and puts a frame in its slot, with the same index and layout
 * params. It then adds the target and the badge into that frame.
 */
package com.garlelor.coachapp.GongJu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A small round mark over a corner of another view, such as an unread count. */
public class BadgeView extends TextView {
	private final View target;
	/** 1 to 4: top left, top right, bottom left, bottom right. */
	private int badgePosition = 2;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		ShapeDrawable background = new ShapeDrawable(new OvalShape());
		background.getPaint().setColor(Color.RED);
		setBackgroundDrawable(background);
		setGravity(Gravity.CENTER);
		setPadding(6, 0, 6, 0);
		setVisibility(View.GONE);
	}

	/**
	 * This takes effect only before the first show, because the corner is fixed when the badge is
	 * added to the frame.
	 */
	public void setBadgePosition(int position) {
		badgePosition = position;
	}

	/** Shows the badge over the target, putting the target in a frame the first time. */
	public void show() {
		// Once the badge is framed, later calls only make it visible again.
		if (getParent() == null) {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout frame = new FrameLayout(getContext());
			parent.addView(frame, index, params);
			frame.addView(target);
			// Positions 1 and 2 are top and odd positions are left, so the default 2 gives top
			// right and 3 gives bottom left.
			int vertical = badgePosition <= 2 ? Gravity.TOP : Gravity.BOTTOM;
			int horizontal = badgePosition % 2 == 1 ? Gravity.LEFT : Gravity.RIGHT;
			frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, vertical | horizontal));
		}
		setVisibility(View.VISIBLE);
	}
}
