/* Stand-in for EaseUI, the Easemob chat UI kit, which no registry serves: only what the app calls. */
package com.easemob.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/** Shows text as it is: the kit's emoji pictures are not part of this stand-in. */
public class EaseSmileUtils {
	public static Spannable getSmiledText(Context context, CharSequence text) {
		return new SpannableString(text);
	}
}
