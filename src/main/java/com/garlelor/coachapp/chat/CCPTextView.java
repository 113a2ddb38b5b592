/*
 * Sets the given string as the view's text unchanged. Nothing here converts emoji codes.
 */
package com.garlelor.coachapp.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The text of a chat message. */
public class CCPTextView extends TextView {
	public CCPTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEmojiText(String text) {
		setText(text);
	}
}
