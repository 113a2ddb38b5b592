/*
 * Resizes a view's existing LayoutParams in place to follow the bitmap's aspect ratio, capping
 * landscape width against bw and portrait height against bh.
 */
package com.garlelor.coachapp.utils;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

public class SetImageViewHeightWidth {
	
	public static void setHeghtWidth(View view, Bitmap b, int bw, int bh) {

		LayoutParams params = view.getLayoutParams();

		int tempw = b.getWidth();
		int temph = b.getHeight();
		Log.e("width", "" + tempw);
		Log.e("height", "" + temph);

		double ratio = 0;
		if (tempw > temph) {
			//横长
			ratio = Double.valueOf(temph) / Double.valueOf(tempw);
			// Landscape bitmaps wider than half of bw shrink to a third of bw, so 800 x 400 with
			// bw 1080 becomes 360 x 180; smaller ones keep their own size.
			if (tempw > (int)bw / 2) {
				params.width = (int)bw / 3;
				params.height = (int) (params.width * ratio);
			} else {
				params.width = tempw;
				params.height = (int)(params.width * ratio);
			}

		}

		if (temph > tempw) {
			// 竖长
			ratio = Double.valueOf(tempw) / Double.valueOf(temph);
			// Portrait bitmaps are capped at a quarter of bh, with width following the ratio.
			if (temph > (int)bh / 4) {
				params.height = (int)bh / 4;
				params.width = (int) (params.height * ratio);
			} else {
				params.height = temph;
				params.width = (int)(params.height * ratio);
			}

		}

		// A square bitmap always ends up bw/3 on each side, since both branches set the same
		// values.
		if (tempw == temph) {
			if (tempw >= (int)bh / 2) {
				params.height = (int)bw / 3;
				params.width = (int)bw / 3;
			} else {
				params.height = (int)bw / 3;
				params.width = (int)bw / 3;
			}
		}
	}	
}
