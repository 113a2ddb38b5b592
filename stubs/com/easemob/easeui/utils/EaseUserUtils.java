/* Stand-in for EaseUI, the Easemob chat UI kit, which no registry serves: only what the app calls. */
package com.easemob.easeui.utils;

import com.easemob.easeui.domain.EaseUser;

import java.util.Map;

public class EaseUserUtils {
	/** The contacts the chat screens show, as the app last loaded them. */
	public static Map<String, EaseUser> list;
}
