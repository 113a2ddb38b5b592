/* Stand-in for the Easemob chat SDK, which no registry serves: only what the app calls. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/** One conversation's messages, kept in memory: no chat service delivers any here. */
public class EMConversation {
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	public void removeMessage(String msgId) {
		for (int i = 0; i < messages.size(); i++) {
			if (messages.get(i).getMsgId().equals(msgId)) {
				messages.remove(i);
				return;
			}
		}
	}

	public void markAllMessagesAsRead() {
	}

	public List<EMMessage> getAllMessages() {
		return messages;
	}

	public int getAllMsgCount() {
		return messages.size();
	}

	/**
	 * Always an empty list here, whereas Easemob's conversation loads older messages from its
	 * local database.
	 */
	public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
		return new ArrayList<EMMessage>();
	}

	public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
		return new ArrayList<EMMessage>();
	}

	void clear() {
		messages.clear();
	}
}
