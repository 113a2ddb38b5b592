/* Stand-in for EaseUI, the Easemob chat UI kit, which no registry serves: only what the app calls. */
package com.easemob.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.List;

/** A list of a conversation's messages, one line of text each. */
public class EaseConversationList extends ListView {
	public EaseConversationList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initSystem(List<EMMessage> messages, EMConversation conversation) {
		List<String> lines = new ArrayList<String>();
		for (EMMessage message : messages) {
			lines.add(EaseCommonUtils.getMessageDigest(message, getContext()));
		}
		setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, lines));
	}
}
