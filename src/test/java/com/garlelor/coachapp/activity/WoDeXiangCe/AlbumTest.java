package com.garlelor.coachapp.activity.WoDeXiangCe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.garlelor.coachapp.AppTestBase;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.workGroup.PicFloderList_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** Job 11: pictures picked from the phone's album go up to my album. */
public class AlbumTest extends AppTestBase {

	@Test
	public void aPickedPictureIsAddedToMyAlbum() throws Exception {
		final String token = loggedInCoach("13100000001").getString("token");
		WoDe_XiangCeActivity album = Robolectric.buildActivity(WoDe_XiangCeActivity.class).setup().get();
		File picture = new File(album.getCacheDir(), "pick.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		final GridView grid = (GridView) album.findViewById(R.id.gridView1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getChildCount() == 1;
			}
		});
		grid.getChildAt(0).findViewById(R.id.iv_simple).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		Intent pick = shadowOf(album).getNextStartedActivity();
		assertEquals(PicFloderList_Activity.class.getName(), pick.getComponent().getClassName());
		Constans.publish_pics.clear();
		Constans.publish_pics.add(picture.getPath());
		shadowOf(album).receiveResult(pick, Activity.RESULT_OK, null);
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return AppTestBase.call("teaMyPhoto", "token", token).getJSONArray("plist").size() == 1;
			}
		});
		JSONArray photos = call("teaMyPhoto", "token", token).getJSONArray("plist");
		assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + server.port() + "/coach/upload/"
				+ photos.getJSONObject(0).getString("pic")).openConnection()).getResponseCode());
	}
}
