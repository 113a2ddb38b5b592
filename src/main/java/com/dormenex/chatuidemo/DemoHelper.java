/*
 * Keeps the signed-in chat user name in one process-wide instance and signs out through the chat
 * SDK's manager. Callers set the name after sign-in. The name is cleared only when the SDK reports
 * a successful sign-out, so isLoggedIn stays true after a failed one. The caller's callback, when
 * given, gets the same success or error.
 */
package com.dormenex.chatuidemo;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/** The chat sign-in state: who is signed in to the chat SDK, and signing out. */
public class DemoHelper {
	private static final DemoHelper instance = new DemoHelper();
	private String currentUserName;

	public static DemoHelper getInstance() {
		return instance;
	}

	public boolean isLoggedIn() {
		return currentUserName != null;
	}

	public void setCurrentUserName(String username) {
		currentUserName = username;
	}

	public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
		EMChatManager.getInstance().logout(new EMCallBack() {
			@Override
			public void onSuccess() {
				currentUserName = null;
				if (callback != null) {
					callback.onSuccess();
				}
			}

			@Override
			public void onError(int code, String message) {
				if (callback != null) {
					callback.onError(code, message);
				}
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}
}
