/*
 * Checks that the packaged resources line up with the generated R class. Inflating the splash
 * layout must yield an ImageView under R.id.iv_pic, and R.drawable.defult must load. It needs no
 * server, so it uses the plain runner rather than AppTestBase.
 */
package com.garlelor.coachapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void packagedLayoutHoldsTheViewsByTheIdsOfR() {
		Application app = RuntimeEnvironment.getApplication();
		View root = LayoutInflater.from(app).inflate(R.layout.splash_activity, null);
		assertTrue(root.findViewById(R.id.iv_pic) instanceof ImageView);
		assertNotNull(app.getResources().getDrawable(R.drawable.defult, null));
	}
}
