/* Stand-in for EaseUI, the Easemob chat UI kit, which no registry serves: only what the app calls. */
package com.easemob.easeui.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;

public class EaseCommonUtils {
	/** The text a list shows for a message. */
	public static String getMessageDigest(EMMessage message, Context context) {
		// Only the text here, whereas EaseUI gives a placeholder for pictures, voice and other
		// kinds of message.
		return message.getText();
	}
}
