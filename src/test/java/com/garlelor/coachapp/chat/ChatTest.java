package com.garlelor.coachapp.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garlelor.coachapp.AppTestBase;
import com.garlelor.coachapp.Coach_MainActivity;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** Job 13: a message to a class's group chat is sent, kept on the phone and listed in the messages tab. */
public class ChatTest extends AppTestBase {

	@Test
	public void aGroupMessageIsSentKeptAndListed() throws Exception {
		final String token = loggedInCoach("12800000001").getString("token");
		final int claId = call("createCla", "token", token, "claNm", "跳绳班", "claProid", "1", "zsNum", "10", "beginTime",
				"2027-01-01", "endTime", "2027-02-01", "courseCount", "8", "coursePrice", "50", "applyFree", "400", "zsAges", "1")
				.getIntValue("id");

		// As the running classes list opens a class's group chat.
		Intent open = new Intent().putExtra("type", "5").putExtra("title", "跳绳班").putExtra("cid", claId).putExtra("badgview", "wu");
		final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		final EditText text = (EditText) chat.findViewById(R.id.ht_etChat_chat);
		chat.findViewById(R.id.tv_send).performClick();
		assertEquals("发送内容不能为空！", toast());
		final java.lang.reflect.Field msgid = ChatActivity.class.getDeclaredField("msgid");
		msgid.setAccessible(true);
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return msgid.getInt(chat) > 0;
			}
		});
		text.setText("明天八点集合");
		chat.findViewById(R.id.tv_send).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Cursor cursor = MyUtils.getDB().query("coachqunliao", null, "msg=?", new String[] { "明天八点集合" }, null, null, null);
				boolean kept = cursor.getCount() == 1;
				cursor.close();
				return kept;
			}
		});
		JSONObject talk = call("queryWebPageMsg", "token", token).getJSONArray("claMsg").getJSONObject(0);
		assertEquals("明天八点集合", talk.getString("content"));

		Coach_MainActivity main = Robolectric.buildActivity(Coach_MainActivity.class).setup().get();
		Constans.mTabHost.setCurrentTab(2);
		shadowOf(Looper.getMainLooper()).idle();
		View tab = main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
		final ListView list = ((PullToRefreshListView) tab.findViewById(R.id.lv_teamworkcount)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < list.getChildCount(); i++) {
					TextView content = (TextView) list.getChildAt(i).findViewById(R.id.tv_content);
					if (content != null && "明天八点集合".equals(content.getText().toString())) {
						return true;
					}
				}
				return false;
			}
		});
	}

	@Test
	public void aMembersMessagesShowWithTheirNameInTheGroupAndThePrivateChat() throws Exception {
		String token = loggedInCoach("12800000002").getString("token");
		String claId = enrollingClass(token, "舞蹈班", "400", "8");
		call("stuEnrol", "claId", claId, "mobile", "15100000001", "name", "小芳");
		call("stuChatMsg", "claId", claId, "mobile", "15100000001", "type", "5", "msg", "老师好");
		call("stuChatMsg", "claId", claId, "mobile", "15100000001", "type", "4", "msg", "可以请假吗");

		Coach_MainActivity main = Robolectric.buildActivity(Coach_MainActivity.class).setup().get();
		Constans.mTabHost.setCurrentTab(2);
		shadowOf(Looper.getMainLooper()).idle();
		View tab = main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
		final ListView talks = ((PullToRefreshListView) tab.findViewById(R.id.lv_teamworkcount)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return talks.getChildCount() > 2;
			}
		});
		String[] expected = { "舞蹈班群聊 小芳: 老师好", "小芳 小芳: 可以请假吗" };
		for (int i = 1; i <= 2; i++) {
			talks.getChildAt(i).performClick();
			final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
			final ListView messages = ((PullToRefreshListView) chat.findViewById(R.id.lv_pull)).getRefreshableView();
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					View row = messages.getChildAt(messages.getChildCount() - 1);
					return row != null && row.findViewById(R.id.tv_other_name) != null
							&& ((TextView) row.findViewById(R.id.tv_other_name)).getText().length() > 0;
				}
			});
			View row = messages.getChildAt(messages.getChildCount() - 1);
			assertEquals(expected[i - 1], ((TextView) chat.findViewById(R.id.tv_title)).getText() + " "
					+ ((TextView) row.findViewById(R.id.tv_other_name)).getText() + ": " + ((TextView) row.findViewById(R.id.ccptv_other)).getText());
		}
	}
}
