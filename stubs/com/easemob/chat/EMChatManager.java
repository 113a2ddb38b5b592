/* Stand-in for the Easemob chat SDK, which no registry serves: only what the app calls. */
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Map;

/** Sign-in accepts any name with a password; conversations are kept in memory. */
public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
	private String currentUser;
	private String currentUserNick;

	public static EMChatManager getInstance() {
		return instance;
	}

	public void login(String username, String password, EMCallBack callback) {
		currentUser = username;
		// The callback runs at once on the calling thread here, whereas Easemob's SDK calls back
		// from its own thread after its server answers.
		callback.onSuccess();
	}

	public void logout(EMCallBack callback) {
		currentUser = null;
		conversations.clear();
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public boolean isLoggedIn() {
		return currentUser != null;
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public boolean updateCurrentUserNick(String nick) {
		currentUserNick = nick;
		return currentUser != null;
	}

	public void loadAllConversations() {
	}

	public synchronized EMConversation getConversation(String username) {
		EMConversation conversation = conversations.get(username);
		if (conversation == null) {
			conversation = new EMConversation();
			conversations.put(username, conversation);
		}
		return conversation;
	}

	public boolean clearConversation(String username) {
		getConversation(username).clear();
		return true;
	}
}
