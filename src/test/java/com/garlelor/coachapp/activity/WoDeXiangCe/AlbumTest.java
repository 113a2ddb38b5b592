/*
 * Robolectric tests cover the coach's album, cover and reviews. A PNG written to the cache is
 * handed to the album and cover screens as if a picker returned it, through Constans fields that
 * are set before the result is delivered. The test then checks the backend and the served file.
 * The home page is checked for the picture's size and for a class row without list controls. The
 * review test answers one of two reviews and then checks that a row view reused for another review
 * hides the answer fields.
 */
package com.garlelor.coachapp.activity.WoDeXiangCe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.garlelor.coachapp.AppTestBase;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.DuiWoPingJia.WoDe_DuiWoPingJiaActivity;
import com.garlelor.coachapp.activity.JiaoLianZhuYe.JiaoLianActivity;
import com.garlelor.coachapp.activity.PeiLianZhuYe.PeiLian_GengHuanFengMianActivity;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.workGroup.PicFloderList_Activity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** Pictures picked from the phone's album go up to my album and show on my home page; a review is answered. */
public class AlbumTest extends AppTestBase {

	@Test
	public void aPickedPictureIsAddedToMyAlbum() throws Exception {
		final String token = loggedInCoach("13100000001").getString("token");
		WoDe_XiangCeActivity album = Robolectric.buildActivity(WoDe_XiangCeActivity.class).setup().get();
		File picture = new File(album.getCacheDir(), "pick.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		// An 8×8 PNG is written so that the picker's result names a real file.
		out.close();

		final GridView grid = (GridView) album.findViewById(R.id.gridView1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The grid is ready once it holds exactly one cell.
				return grid.getChildCount() == 1;
			}
		});
		grid.getChildAt(0).findViewById(R.id.iv_simple).performClick();
		// The popup is taken from the application shadow as the latest shown.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		Intent pick = shadowOf(album).getNextStartedActivity();
		assertEquals(PicFloderList_Activity.class.getName(), pick.getComponent().getClassName());
		// The picker's result is read from Constans.publish_pics, so the list is cleared and given
		// only this file before the result is delivered.
		Constans.publish_pics.clear();
		Constans.publish_pics.add(picture.getPath());
		shadowOf(album).receiveResult(pick, Activity.RESULT_OK, null);
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return AppTestBase.call("teaMyPhoto", "token", token).getJSONArray("plist").size() == 1;
			}
		});
		JSONArray photos = call("teaMyPhoto", "token", token).getJSONArray("plist");
		// The stored pic name is fetched from the local server's upload path and must answer 200.
		assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + server.port() + "/coach/upload/"
				+ photos.getJSONObject(0).getString("pic")).openConnection()).getResponseCode());
		// The same picture, picked on the cover screen, becomes the home page's cover.
		PeiLian_GengHuanFengMianActivity cover = Robolectric.buildActivity(PeiLian_GengHuanFengMianActivity.class).setup().get();
		cover.findViewById(R.id.lay_genghuanfengmian_xiangcexuanze).performClick();
		// headUrl is set before the result is delivered, since the result carries no data.
		Constans.headUrl = picture.getPath();
		shadowOf(cover).receiveResult(shadowOf(cover).getNextStartedActivity(), Activity.RESULT_OK, null);
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return !AppTestBase.call("teaWebCoach", "token", token).getString("cover").isEmpty();
			}
		});
		// The home page opens with the album's picture, which has room, and an enrolling class without its list's controls.
		enrollingClass(token, "网球班", "400", "8");
		final JiaoLianActivity home = Robolectric.buildActivity(JiaoLianActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				GridView pictures = (GridView) home.findViewById(R.id.gview);
				ListView classes = (ListView) home.findViewById(R.id.listview);
				// The picture cell must be at least 32 px high, and exactly one class row must
				// show.
				return pictures != null && pictures.getChildCount() == 1 && pictures.getChildAt(0).findViewById(R.id.iv_xiangce).getHeight() >= 32
						&& classes.getChildCount() == 1;
			}
		});
		View row = ((ListView) home.findViewById(R.id.listview)).getChildAt(0);
		assertEquals("false false false", row.findViewById(R.id.tv_wodebanji_kaike).isShown() + " "
				+ row.findViewById(R.id.tv_wodebanji_zhongzhi).isShown() + " " + row.findViewById(R.id.tv_wodebanji_guanli).isShown());
		// No description to open and no more classes: neither "more" shows.
		assertEquals("false false", home.findViewById(R.id.tv_gengduo).isShown() + " " + home.findViewById(R.id.tv_banji_gengduo).isShown());
	}

	@Test
	public void aStudentsReviewIsAnswered() throws Exception {
		final String token = loggedInCoach("13100000002").getString("token");
		String claId = enrollingClass(token, "攀岩班", "400", "8");
		call("stuEnrol", "claId", claId, "mobile", "15200000001", "name", "小刚");
		// Each student enrols before reviewing, giving two reviews: one with 5 stars and one with
		// 4.
		call("stuEvaluate", "claId", claId, "mobile", "15200000001", "star", "5", "content", "讲解清楚");
		call("stuEnrol", "claId", claId, "mobile", "15200000002", "name", "小红");
		call("stuEvaluate", "claId", claId, "mobile", "15200000002", "star", "4", "content", "很耐心");

		final WoDe_DuiWoPingJiaActivity reviews = Robolectric.buildActivity(WoDe_DuiWoPingJiaActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) reviews.findViewById(R.id.pulltorefresh_wodepingjia)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The reply button appears once the reviews have loaded.
				return list.findViewById(R.id.tv_reply) != null;
			}
		});
		list.findViewById(R.id.tv_reply).performClick();
		((EditText) reviews.findViewById(R.id.et_repley)).setText("继续加油");
		reviews.findViewById(R.id.bt_send).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// The answer shows on the first review the backend returns.
				return "继续加油".equals(AppTestBase.call("queryJlEvaluation", "token", token).getJSONArray("evaluationList")
						.getJSONObject(0).getString("reply"));
			}
		});
		// Scrolled, the row that showed the answer is reused for the unanswered review, which shows no answer or date.
		final ListView again = ((PullToRefreshListView) Robolectric.buildActivity(WoDe_DuiWoPingJiaActivity.class).setup().get()
				.findViewById(R.id.pulltorefresh_wodepingjia)).getRefreshableView();
		// More than two items means the header plus both reviews.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return again.getAdapter() != null && again.getAdapter().getCount() > 2;
			}
		});
		ListAdapter rows = ((HeaderViewListAdapter) again.getAdapter()).getWrappedAdapter();
		// Row 0's view is passed as convertView for row 1, which is how a list reuses a row while
		// scrolling.
		View reused = rows.getView(1, rows.getView(0, null, again), again);
		for (int id : new int[] { R.id.tv_huifu, R.id.tv_one_time }) {
			boolean shown = true;
			// The walk goes from the field up to the row root; the field counts as hidden if it or
			// any ancestor below the row is not VISIBLE.
			for (View view = reused.findViewById(id); view != reused; view = (View) view.getParent()) {
				shown &= view.getVisibility() == View.VISIBLE;
			}
			assertFalse(shown);
		}
	}
}
