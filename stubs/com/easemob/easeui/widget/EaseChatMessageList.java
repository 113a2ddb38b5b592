/* Stand-in for EaseUI, the Easemob chat UI kit, which no registry serves: only what the app calls. */
package com.easemob.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * An empty layout here, whereas EaseUI's list shows the chat's message rows.
 */
public class EaseChatMessageList extends LinearLayout {
	public EaseChatMessageList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
