/*
 * Drives the community tab end to end for one coach-created class group: the group list opens the
 * group by class id, a post is published, commented on and praised, and a reply to another
 * member's comment is added and deleted. Each screen is built from the same intent captured from
 * the group list, so all of them show the same group. What the screens show is checked against
 * server state, read back through firstPost and commentsAndPraise with the coach's token. Steps
 * depend on earlier ones: the praise and reply checks expect the post and both comments to exist.
 */
package com.garlelor.coachapp.activity.SheQu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.garlelor.coachapp.AppTestBase;
import com.garlelor.coachapp.Coach_MainActivity;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.RcBean;
import com.garlelor.coachapp.utils.MD5;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/** A class's group in the community tab gets a post, a comment and a praise. */
public class CommunityTest extends AppTestBase {

	/**
	 * The condition calls text.equals(toast()), so it is false rather than failing while no toast
	 * has been shown.
	 */
	private static Callable<Boolean> toastIs(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(toast());
			}
		};
	}

	@Test
	public void postCommentAndPraiseInAClassGroup() throws Exception {
		// One token serves every direct server call below, and the class created here is the group
		// whose id the group list must pass on.
		final String token = loggedInCoach("13000000001").getString("token");
		final String claId = enrollingClass(token, "羽毛球班", "400", "8");

		Coach_MainActivity main = mainOnTab(3);
		View tab = main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
		final ListView groups = ((PullToRefreshListView) tab.findViewById(R.id.lv_pull)).getRefreshableView();
		// Waits for more than two adapter items and more than two laid-out children, so the group
		// row at position 1 exists before it is clicked.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The list's refresh header and footer, and the group between them.
				return groups.getAdapter() != null && groups.getAdapter().getCount() > 2 && groups.getChildCount() > 2;
			}
		});
		// Position 1 skips the refresh header at 0; the click starts an intent whose "tpid" must
		// equal the new class id.
		groups.performItemClick(groups.getChildAt(1), 1, 1);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(Integer.parseInt(claId), open.getIntExtra("tpid", 0));

		// The publish screen is built from the captured intent so the post lands in this group.
		Coach_SheQu_FaBuDongTaiActivity publish = Robolectric.buildActivity(Coach_SheQu_FaBuDongTaiActivity.class, open).setup().get();
		// The first click has an empty text box and must be refused before a second click with
		// text succeeds.
		publish.findViewById(R.id.tv_title_more).performClick();
		waitFor(toastIs("发布失败！内容不能为空"));
		((EditText) publish.findViewById(R.id.et_neirong)).setText("周末一起练球");
		publish.findViewById(R.id.tv_title_more).performClick();
		waitFor(toastIs("发布成功！"));

		// A second screen built from the same intent lists the group's posts, with the new post at
		// row 1 after the header.
		final Coach_SheQu_DongTaiActivity posts = Robolectric.buildActivity(Coach_SheQu_DongTaiActivity.class, open).setup().get();
		final ListView list = ((PullToRefreshListView) posts.findViewById(R.id.lv_pull)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() > 1;
			}
		});
		posts.findViewById(R.id.bt_send).performClick();
		// This is asserted straight after the click with no wait, so the empty-text check must run
		// on the click itself.
		assertEquals("内容不能为空！", toast());

		// The post's icon opens a popup, and tv_replay_save picks commenting before the reply box
		// is filled and sent.
		list.getChildAt(1).findViewById(R.id.iv_zang_pinglun).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.tv_replay_save).performClick();
		((EditText) posts.findViewById(R.id.et_repley)).setText("好的");
		posts.findViewById(R.id.bt_send).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// "1,0" means one comment and no praise on the first post.
				return commentsAndPraise(token, claId).equals("1,0");
			}
		});
		// Another member comments too.
		registerCoach("13000000002", "secret1");
		// The second coach's token adds a comment on the same post straight through the server, as
		// another member would.
		String other = call("teaLogin", "mobile", "13000000002", "type", "1", "pwd", MD5.hex_md5("secret1")).getString("token");
		call("addComment", "token", other, "comid", firstPost(token, claId).getString("id"), "content", "我也去");
		// Back on the group's posts later, the post is praised and the other member's comment is answered.
		Coach_SheQu_DongTaiActivity again = Robolectric.buildActivity(Coach_SheQu_DongTaiActivity.class, open).setup().get();
		final ListView list2 = ((PullToRefreshListView) again.findViewById(R.id.lv_pull)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list2.getChildCount() > 1;
			}
		});
		list2.getChildAt(1).findViewById(R.id.iv_zang_pinglun).performClick();
		// tv_ding_save in the same popup praises the post.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ding_save).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// "2,1" means the coach's comment and the other member's comment, plus one praise.
				return commentsAndPraise(token, claId).equals("2,1");
			}
		});
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The first ll_commlist found belongs to the first post's row, and its two
				// children are the two comments.
				return list2.findViewById(R.id.ll_commlist) != null && ((ViewGroup) list2.findViewById(R.id.ll_commlist)).getChildCount() == 2;
			}
		});
		((ViewGroup) list2.findViewById(R.id.ll_commlist)).getChildAt(1).performClick();
		((EditText) again.findViewById(R.id.et_repley)).setText("九点见");
		// The second comment, the other member's, was clicked before sending, so the text goes
		// into that comment's rcList as a reply instead of becoming a third comment.
		again.findViewById(R.id.bt_send).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return firstPost(token, claId).getJSONArray("commentList").getJSONObject(1).getJSONArray("rcList").size() == 1;
			}
		});
		// My reply is deleted, and after a reload it is gone while the comment it answered stays.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The reply appears as a third child, at index 2, right after the comment it
				// answers.
				return ((ViewGroup) list2.findViewById(R.id.ll_commlist)).getChildCount() == 3;
			}
		});
		final View reply = ((ViewGroup) list2.findViewById(R.id.ll_commlist)).getChildAt(2);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The test holds off until the reply's RcBean, kept as a view tag, has an rcid
				// before it deletes the reply.
				return ((RcBean) reply.getTag(R.id.tag_rcbean)).getRcid() != null;
			}
		});
		tap(reply);
		// The positive button of the dialog that the tap opened confirms the deletion.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// The comment at index 1 stays on the server and only its rcList becomes empty.
				return firstPost(token, claId).getJSONArray("commentList").getJSONObject(1).getJSONArray("rcList").isEmpty();
			}
		});
		Coach_SheQu_DongTaiActivity reloaded = Robolectric.buildActivity(Coach_SheQu_DongTaiActivity.class, open).setup().get();
		final ListView list3 = ((PullToRefreshListView) reloaded.findViewById(R.id.lv_pull)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// After a reload only the two comments are listed, which shows that the deleted
				// reply was not kept on screen from stale data.
				return list3.findViewById(R.id.ll_commlist) != null && ((ViewGroup) list3.findViewById(R.id.ll_commlist)).getChildCount() == 2;
			}
		});
	}

	private static JSONObject firstPost(String token, String claId) throws Exception {
		// Reads the first page, with up to ten posts, and takes index 0; in this test that is the
		// group's only post.
		return call("communityList", "token", token, "tpid", claId, "pageNo", "1", "pagesize", "10").getJSONArray("tpPage").getJSONObject(0);
	}

	/** How many comments and praises the group's first post has, as "comments,praises". */
	private static String commentsAndPraise(String token, String claId) throws Exception {
		JSONObject post = firstPost(token, claId);
		// For example, one comment and no praise yields "1,0".
		return post.getJSONArray("commentList").size() + "," + post.getJSONArray("praiseList").size();
	}
}
