/* Stand-in for EaseUI, the Easemob chat UI kit, which no registry serves: only what the app calls. */
package com.easemob.easeui.widget.chatrow;

public class EaseChatRow {
	/** The signed-in user's head picture, shown beside the messages they send. */
	public static String head;
}
