/*
 * Robolectric tests walk the class tab and the screens for running a class. One test lists classes
 * by state, records a lesson and sends a notice. Another ends a class whose lessons are all given
 * and checks the ended list while it scrolls. A third enrols students, then chats, begins the
 * class, writes summaries and ends it. Classes are set up through backend calls, with
 * enrollingClass returning each new class id. The UI is reached through mainOnTab(1) and the
 * fragment tagged "tab1", and the find, shown and endDialog helpers search views and dialogs once
 * they show. The balance checks tie each ending to the fees of the enrolled students.
 */
package com.garlelor.coach.activity.BanJi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garlelor.coachapp.AppTestBase;
import com.garlelor.coachapp.Coach_MainActivity;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.chat.ChatActivity;
import com.garlelor.coachapp.fragment.BanJi.BanJi_YiJieShuFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The classes tab lists a teacher's classes by state; a running class records lessons and notices. */
public class RunClassesTest extends AppTestBase {

	@Test
	public void classesByStateLessonsAndNotices() throws Exception {
		String token = loggedInCoach("13500000002").getString("token");
		enrollingClass(token, "游泳初级班", "400", "8");
		// The second class is the one taken to running; updateClaBegin records 3 sign-ups and a
		// begin date for it.
		final int running = Integer.parseInt(enrollingClass(token, "篮球中级班", "400", "8"));
		call("updateClaBegin", "token", token, "id", String.valueOf(running), "bmNum", "3", "applyFree", "400", "beginDate", "2027-01-02");

		final Coach_MainActivity main = mainOnTab(1);
		final View classes = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View pull = classes.findViewById(R.id.lv_teamworkcount);
				// The pull list may not be inflated yet, so a missing view counts as not ready
				// rather than failing.
				if (pull == null) {
					return false;
				}
				ListView list = ((PullToRefreshListView) pull).getRefreshableView();
				// Only the rows currently on screen are searched for the enrolling class's name.
				for (int i = 0; i < list.getChildCount(); i++) {
					TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_wobanji_name);
					if (name != null && "游泳初级班".equals(name.getText().toString())) {
						return true;
					}
				}
				return false;
			}
		});

		// Each heading opens its own page.
		classes.findViewById(R.id.tv_xueyuan_weifabu).performClick();
		// The 未发布 heading moves the pager to page 3.
		assertEquals(3, ((ViewPager) classes.findViewById(R.id.vp_xueyuan)).getCurrentItem());

		// Opened for a red-envelope class, as the running list opens it.
		BanJi_KeiShiActivity lessons = Robolectric.buildActivity(BanJi_KeiShiActivity.class,
				new Intent().putExtra("id", running).putExtra("activityType", 2)).setup().get();
		final View lessonsView = lessons.getWindow().getDecorView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return lessonsView.findViewById(R.id.tv_banji_keshi_tijiao).hasOnClickListeners();
			}
		});
		// A class with no lessons given yet offers its first lesson on the button.
		assertEquals("上完第1课时", ((TextView) lessonsView.findViewById(R.id.tv_banji_keshi_tijiao)).getText().toString());
		// Index 2 of the compound drawables is the right-hand drawable, which must be set for this
		// class.
		assertNotNull(((TextView) lessonsView.findViewById(R.id.tv_wobanji_name)).getCompoundDrawables()[2]);
		assertFalse(lessonsView.findViewById(R.id.Rl_daiyan).isShown());
		tap(lessonsView.findViewById(R.id.tv_banji_keshi_tijiao));
		// The operator button sits inside the dialog's "year" view; pressing it confirms the
		// lesson.
		ShadowDialog.getLatestDialog().findViewById(R.id.year).findViewById(R.id.operator).performClick();
		// The lesson waits for objections: the pending row instead of the button.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) lessonsView.findViewById(R.id.tv_tishi_xinxi)).getText().toString().endsWith("无异议24小时后自动生效");
			}
		});
		// After the lesson is recorded, the pending row shows and the button is hidden.
		assertEquals("true false", lessonsView.findViewById(R.id.Rl_daiyan).isShown() + " "
				+ lessonsView.findViewById(R.id.tv_banji_keshi_tijiao).isShown());
		// The backend counts the lesson at once, even while it waits for objections.
		assertEquals(1, call("queryClaCourse", "token", token(), "claId", String.valueOf(running)).getIntValue("completeCount"));

		BanJi_TongZhiActivity notice = Robolectric.buildActivity(BanJi_TongZhiActivity.class, new Intent().putExtra("id", running))
				.setup().get();
		((EditText) notice.findViewById(R.id.edt_banji_tongzhi)).setText("周六停课");
		notice.findViewById(R.id.tv_banji_tongzhi).performClick();
		// The notice is sent in the background, and its success toast is the sign that it has
		// finished.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "发送班级通知成功".equals(toast());
			}
		});
		JSONObject cla = call("queryClaForId", "token", token(), "id", String.valueOf(running));
		assertEquals("周六停课", cla.getString("notice"));
	}

	@Test
	public void aClassWithAllItsLessonsDoneIsEnded() throws Exception {
		String token = loggedInCoach("13500000004").getString("token");
		// The class has a single lesson at 50.
		final String id = enrollingClass(token, "排球班", "50", "1");
		// The class begins with 3 sign-ups at 50 each.
		call("updateClaBegin", "token", token, "id", id, "bmNum", "3", "applyFree", "50", "beginDate", "2027-01-02");
		// This call sets the course state with an end date, after which the lessons screen reports
		// none left.
		call("updateClaCourseState", "token", token, "claId", id, "endDate", "2027-01-09");
		// The three classes stopped early with a note make up the 停课班 rows expected in the ended
		// list.
		for (int i = 1; i <= 3; i++) {
			call("abnormalEndCla", "token", token, "id", enrollingClass(token, "停课班" + i, "50", "1"), "note", "场地维修");
		}
		// With all lessons given, the lessons screen offers neither the button nor the pending row.
		BanJi_KeiShiActivity lessons = Robolectric.buildActivity(BanJi_KeiShiActivity.class,
				new Intent().putExtra("id", Integer.parseInt(id))).setup().get();
		final TextView left = (TextView) lessons.findViewById(R.id.tv_wodebanji_shengnum);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "剩0课时".equals(left.getText().toString());
			}
		});
		assertEquals("false false", lessons.findViewById(R.id.Rl_dianji).isShown() + " " + lessons.findViewById(R.id.Rl_daiyan).isShown());
		// Its bar shows the lessons given.
		assertEquals(100, ((ProgressBar) lessons.findViewById(R.id.pro_keshi)).getProgress());

		final Coach_MainActivity main = mainOnTab(1);
		final View classes = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return find(classes, R.id.tv_wodebanji_jieshu) != null;
			}
		});
		find(classes, R.id.tv_wodebanji_jieshu).performClick();
		// Confirming the end dialog asks the backend to end the class.
		endDialog().findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// claState 3 is what an ended class reads back as.
				return AppTestBase.call("queryClaForId", "token", token(), "id", id).getIntValue("claState") == 3;
			}
		});
		// The balance equals 3 sign-ups × 50 = 150 from the one normally ended class.
		assertEquals(150, call("getUserAccess", "token", token).getDoubleValue("balance"), 0.001);
		// In the ended list a normal end has no reason to show, and classes stopped below it show 查看详情, also on reused rows.
		classes.findViewById(R.id.tv_xueyuan_yijieshu).performClick();
		// Idling the main looper lets the ended page lay out before its list is read.
		shadowOf(Looper.getMainLooper()).idle();
		final ListView ended = endedList(main);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Header and footer views are taken out of the count, so 4 means the one normal
				// end plus the three stopped classes.
				return ended.getAdapter().getCount() - ended.getHeaderViewsCount() - ended.getFooterViewsCount() == 4;
			}
		});
		// Scrolled down as a finger does, so that rows leaving the top are reused below.
		for (int step = 0; step < 40 && ended.getLastVisiblePosition() < ended.getCount() - 1; step++) {
			// Each step scrolls a third of the list's height, so some rows leave at the top and
			// get reused below.
			ended.scrollListBy(ended.getHeight() / 3);
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < ended.getChildCount(); i++) {
				TextView name = (TextView) ended.getChildAt(i).findViewById(R.id.tv_wobanji_name);
				if (name != null) {
					View reason = ended.getChildAt(i).findViewById(R.id.tv_wodebanji_yuanyin);
					// A 停课班 row must show 查看详情, and any other row must show no reason. A reused
					// row that kept the previous row's reason state breaks the match.
					assertEquals(name.getText() + (name.getText().toString().startsWith("停课班") ? " 查看详情" : ""),
							name.getText() + (reason.isShown() ? " " + ((TextView) reason).getText() : ""));
				}
			}
		}
	}

	@Test
	public void twoStudentsEnrolAndTheClassBeginsIsSummedUpAndEnds() throws Exception {
		final String token = loggedInCoach("13500000006").getString("token");
		call("teaDetail", "token", token, "name", "林教练", "pid", "6");
		final String id = enrollingClass(token, "武术班", "200", "1");
		// Two students enrol in a class with one lesson at 200.
		call("stuEnrol", "claId", id, "mobile", "15000000001", "name", "小明");
		call("stuEnrol", "claId", id, "mobile", "15000000002", "name", "小红");

		final Coach_MainActivity main = mainOnTab(1);
		final View classes = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
		// The members: a chat with one, and the order page of another.
		shown(classes, R.id.tv_wodebanji_guanli).performClick();
		// Each screen the test opens is built from the intent its parent started.
		final BanJi_XueYuanGuanLiActivtity members = Robolectric.buildActivity(BanJi_XueYuanGuanLiActivtity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		shown(members.getWindow().getDecorView(), R.id.ima_bajixueyuan_daishangke_faxinxi).performClick();
		final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(members).getNextStartedActivity()).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return msgid(chat) > 0;
			}
		});
		((EditText) chat.findViewById(R.id.ht_etChat_chat)).setText("周六别迟到");
		chat.findViewById(R.id.tv_send).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// A single message on the backend shows that the chat text was sent.
				return AppTestBase.call("queryWebPageMsg", "token", token).getJSONArray("dlMsg").size() == 1;
			}
		});
		find(members.getWindow().getDecorView(), R.id.tv_dingdanxiangqing).performClick();
		// The order page the members screen opens holds the class name.
		assertTrue(page(shadowOf(members).getNextStartedActivity().getStringExtra("url")).contains("武术班"));

		// Begun through the date picker and its confirmation.
		find(classes, R.id.tv_wodebanji_kaike).performClick();
		// The date picker's ok comes first; its confirmation dialog then becomes the latest dialog
		// and is confirmed.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// State "2" lists begun classes, and the class must now appear there.
				return AppTestBase.call("queryClaForState", "token", token, "state", "2").getJSONArray("clalist").size() == 1;
			}
		});
		call("updateClaCourseState", "token", token, "claId", id, "endDate", "2027-01-09");

		// Ended normally once each member has a summary.
		final Coach_MainActivity again = mainOnTab(1);
		final View running = again.getSupportFragmentManager().findFragmentByTag("tab1").getView();
		tap(shown(running, R.id.tv_wodebanji_jieshu));
		// The first end attempt is stopped because summaries are missing; confirming it opens the
		// summaries screen.
		assertEquals("您的学员小结还没做", ((TextView) endDialog().findViewById(R.id.textView2)).getText().toString());
		endDialog().findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
		final BanJi_XueYuanZongJieActivity summaries = Robolectric.buildActivity(BanJi_XueYuanZongJieActivity.class,
				shadowOf(again).getNextStartedActivity()).setup().get();
		final ListView rows = ((PullToRefreshListView) summaries.findViewById(R.id.lv_teamworkcount))
				.getRefreshableView();
		// Row 0 is the list header, so the rows at 1 and 2 are the two students, and the test
		// waits until the second of them is shown.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getChildCount() > 2 && find(rows.getChildAt(2), R.id.tv_dingdanxiangqing) != null;
			}
		});
		for (int row = 1; row <= 2; row++) {
			tap(rows.getChildAt(row).findViewById(R.id.tv_dingdanxiangqing));
			final BanJi_ZongJieActivity summary = Robolectric.buildActivity(BanJi_ZongJieActivity.class,
					shadowOf(summaries).getNextStartedActivity()).setup().get();
			final TextView title = (TextView) summary.findViewById(R.id.tv_title);
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return title.getText().length() > 0;
				}
			});
			// The title joins the class and the student with " — ", followed by the coach, the
			// sport and the lessons learned.
			assertEquals("武术班 — " + (row == 1 ? "小明" : "小红") + " 林教练 武术 1", title.getText() + " "
					+ ((TextView) summary.findViewById(R.id.tv_banji_jiaolianmingzi)).getText() + " "
					+ ((TextView) summary.findViewById(R.id.tv_banji_xiangmu)).getText() + " "
					+ ((TextView) summary.findViewById(R.id.tv_banji_xuexikeshi)).getText());
			((EditText) summary.findViewById(R.id.edt_banji_jiaolianzongjie)).setText("进步很快");
			((EditText) summary.findViewById(R.id.edt_banji_jihua)).setText("练习套路");
			tap(summary.findViewById(R.id.tv_banji_zongjiefabu));
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return "您总结成功！".equals(toast());
				}
			});
			// The toast is reset so that the next student's wait cannot pass on this student's
			// toast.
			ShadowToast.reset();
		}
		// With both summaries done, ending now asks for plain confirmation.
		tap(shown(running, R.id.tv_wodebanji_jieshu));
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return "您确定要结束课程".equals(((TextView) endDialog().findViewById(R.id.textView2)).getText().toString());
			}
		});
		endDialog().findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return AppTestBase.call("queryClaForId", "token", token, "id", id).getIntValue("claState") == 3;
			}
		});
		// The balance equals 2 students × 200 = 400.
		assertEquals(400, call("getUserAccess", "token", token).getDoubleValue("balance"), 0.001);
	}

	/** The classes tab's list of ended classes. */
	private static ListView endedList(Coach_MainActivity main) {
		// The ended page is looked up among the tab's child fragments by its type; null is
		// returned if it is not added.
		for (Fragment page : main.getSupportFragmentManager().findFragmentByTag("tab1").getChildFragmentManager().getFragments()) {
			if (page instanceof BanJi_YiJieShuFragment) {
				return ((PullToRefreshListView) page.getView().findViewById(R.id.lv_teamworkcount)).getRefreshableView();
			}
		}
		return null;
	}

	/** The running list's end dialog, once it shows. */
	private static android.app.Dialog endDialog() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The wait checks that the latest dialog is showing and holds textView2, so that
				// an older dialog is not taken.
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
						&& ShadowDialog.getLatestDialog().findViewById(R.id.textView2) != null;
			}
		});
		return ShadowDialog.getLatestDialog();
	}


	/** The view with this id under a view, once it is shown. */
	private static View shown(final View view, final int id) throws Exception {
		// The wait lasts until find sees a shown match, and the view is then looked up again to
		// return it.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return find(view, id) != null;
			}
		});
		return find(view, id);
	}

	/** The first view with this id under a view, searching every branch. */
	private static View find(View view, int id) {
		// isShown checks every ancestor, so a match inside a hidden parent is never returned.
		if (view.getId() == id && view.isShown()) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				// The search is depth-first and returns the first match in child order.
				View found = find(((android.view.ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String token() {
		return com.garlelor.coachapp.utils.SPUtils.getTK();
	}
}
