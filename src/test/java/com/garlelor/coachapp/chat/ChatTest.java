/*
 * Runs the coach's chat screens end to end against the backend. Members are enrolled in a new
 * class and post messages through the call helper, the messages tab is polled until their rows
 * appear, and tapping a row opens ChatActivity from the intent the main screen started. The first
 * test sends two replies one at a time, checking each against the backend's message list before
 * the next, then checks the local coachqunliao table. The second reads the title, sender name and
 * text of the newest row in a group chat and in a private chat.
 */
package com.garlelor.coachapp.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.garlelor.coachapp.AppTestBase;
import com.garlelor.coachapp.Coach_MainActivity;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.MyUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** A message to a class's group chat is sent, kept on the phone and listed in the messages tab. */
public class ChatTest extends AppTestBase {

	@Test
	public void aListedGroupWithMessagesGetsTwoRepliesInOrderAndKeepsThem() throws Exception {
		final String token = loggedInCoach("12800000001").getString("token");
		String claId = enrollingClass(token, "跳绳班", "400", "8");
		call("stuEnrol", "claId", claId, "mobile", "15100000002", "name", "小华");
		// Five messages, 第1条 to 第5条, fill cmlist positions 0 to 4, so the two replies below land
		// at 5 and 6, and 第5条 is the latest message the tab must show.
		for (int i = 1; i <= 5; i++) {
			call("stuChatMsg", "claId", claId, "mobile", "15100000002", "type", "5", "msg", "第" + i + "条");
		}

		// Listed in the messages tab with its latest message, and opened from there.
		Coach_MainActivity main = mainOnTab(2);
		View tab = main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
		final ListView list = ((PullToRefreshListView) tab.findViewById(R.id.lv_teamworkcount)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Child 1 is read as the first conversation row, and the tv_content check comes
				// first so a row without that view does not throw before its text is compared.
				return list.getChildCount() > 1 && list.getChildAt(1).findViewById(R.id.tv_content) != null
						&& "第5条".equals(((TextView) list.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
			}
		});
		tap(list.getChildAt(1));
		// The chat screen is built from the intent the main screen started on the tap, since
		// Robolectric does not launch started activities by itself.
		final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		final EditText text = (EditText) chat.findViewById(R.id.ht_etChat_chat);
		// Sending with the box still empty must only toast; an empty message sent here would take
		// cmlist index 5 and break the check below.
		chat.findViewById(R.id.tv_send).performClick();
		assertEquals("发送内容不能为空！", toast());
		final ListView messages = ((PullToRefreshListView) chat.findViewById(R.id.lv_pull)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// The chat's msgid must be known before the backend can be asked for its messages,
				// and a message row on screen shows the history has loaded.
				return msgid(chat) > 0 && lastMessage(messages) != null;
			}
		});
		// Each reply goes out when its row is drawn, without scrolling.
		for (final String reply : new String[] { "明天八点集合", "带上跳绳" }) {
			text.setText(reply);
			tap(chat.findViewById(R.id.tv_send));
			// Waiting until the backend's last message equals this reply, before the next text is
			// set, keeps the two sends apart so their order is fixed.
			waitFor(new Callable<Boolean>() {
				public Boolean call() throws Exception {
					JSONArray all = AppTestBase.call("queryWebPageChatMsg", "token", token, "msgid", String.valueOf(msgid(chat)))
							.getJSONArray("cmlist");
					return reply.equals(all.getJSONObject(all.size() - 1).getString("msg"));
				}
			});
		}
		JSONArray sent = call("queryWebPageChatMsg", "token", token, "msgid", String.valueOf(msgid(chat))).getJSONArray("cmlist");
		// Index 5 and 6 follow the five 第n条 messages at 0 to 4; joining both with a space checks
		// order and content in one assertion.
		assertEquals("明天八点集合 带上跳绳", sent.getJSONObject(5).getString("msg") + " " + sent.getJSONObject(6).getString("msg"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Exactly one row holding 带上跳绳 shows the reply was stored once, neither missing
				// nor duplicated; the cursor is closed before returning so each poll frees it.
				Cursor cursor = MyUtils.getDB().query("coachqunliao", null, "msg=?", new String[] { "带上跳绳" }, null, null, null);
				boolean kept = cursor.getCount() == 1;
				cursor.close();
				return kept;
			}
		});
	}

	@Test
	public void aMembersMessagesShowWithTheirNameInTheGroupAndThePrivateChat() throws Exception {
		String token = loggedInCoach("12800000002").getString("token");
		String claId = enrollingClass(token, "舞蹈班", "400", "8");
		call("stuEnrol", "claId", claId, "mobile", "15100000001", "name", "小芳");
		// Type 5 reaches the group chat and type 4 the private chat, as the expected titles below
		// show.
		call("stuChatMsg", "claId", claId, "mobile", "15100000001", "type", "5", "msg", "老师好");
		call("stuChatMsg", "claId", claId, "mobile", "15100000001", "type", "4", "msg", "可以请假吗");

		Coach_MainActivity main = mainOnTab(2);
		View tab = main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
		final ListView talks = ((PullToRefreshListView) tab.findViewById(R.id.lv_teamworkcount)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// More than two children means child 1 and child 2 are both present; child 0 is
				// not read as a conversation row.
				return talks.getChildCount() > 2;
			}
		});
		// Each expectation is title, sender name and text: the group chat is titled with the class
		// name plus 群聊, the private chat with the member's name.
		String[] expected = { "舞蹈班群聊 小芳: 老师好", "小芳 小芳: 可以请假吗" };
		for (int i = 1; i <= 2; i++) {
			talks.getChildAt(i).performClick();
			final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
			final ListView messages = ((PullToRefreshListView) chat.findViewById(R.id.lv_pull)).getRefreshableView();
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					View row = lastMessage(messages);
					// The sender name may be filled after the row appears, so the wait is on a
					// non-empty name and not just on the row.
					return row != null && ((TextView) row.findViewById(R.id.tv_other_name)).getText().length() > 0;
				}
			});
			View row = lastMessage(messages);
			assertEquals(expected[i - 1], ((TextView) chat.findViewById(R.id.tv_title)).getText() + " "
					+ ((TextView) row.findViewById(R.id.tv_other_name)).getText() + ": " + ((TextView) row.findViewById(R.id.ccptv_other)).getText());
		}
	}

	/** The lowest message row on screen (the list's footer may be below it). */
	private static View lastMessage(ListView messages) {
		// Scans from the bottom and returns the first child holding a tv_other_name view, skipping
		// views without one; null when none has it, which the waits read as not loaded yet.
		for (int i = messages.getChildCount() - 1; i >= 0; i--) {
			if (messages.getChildAt(i).findViewById(R.id.tv_other_name) != null) {
				return messages.getChildAt(i);
			}
		}
		return null;
	}
}
