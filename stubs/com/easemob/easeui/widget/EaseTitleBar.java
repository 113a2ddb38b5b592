/* Stand-in for EaseUI, the Easemob chat UI kit, which no registry serves: only what the app calls. */
package com.easemob.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A title bar: a left picture, the title, and a right part with a picture and a text. */
public class EaseTitleBar extends LinearLayout {
	private final ImageView leftImage;
	private final TextView title;
	private final LinearLayout rightLayout;
	private final ImageView rightImage;
	private final TextView rightText;

	public EaseTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		leftImage = new ImageView(context);
		title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		rightLayout = new LinearLayout(context);
		rightImage = new ImageView(context);
		rightText = new TextView(context);
		rightLayout.addView(rightImage);
		rightLayout.addView(rightText);
		addView(leftImage);
		addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(rightLayout);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setTextColor() {
		title.setTextColor(Color.BLACK);
		rightText.setTextColor(Color.BLACK);
	}

	public void setLeftImageResource(int resId) {
		leftImage.setImageResource(resId);
	}

	public void setRightImageResource(int resId) {
		rightImage.setImageResource(resId);
	}

	public void setRightText(String text) {
		rightText.setText(text);
	}

	public void setLeftLayoutClickListener(View.OnClickListener listener) {
		// Only the picture takes the click here, whereas EaseUI's bar sets the listener on the
		// whole left part around the picture.
		leftImage.setOnClickListener(listener);
	}

	public void setRightLayoutClickListener(View.OnClickListener listener) {
		rightLayout.setOnClickListener(listener);
	}
}
