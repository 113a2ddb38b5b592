/*
 * Reuses the picture pager, taking its pictures from the album beans in the picture extra and its
 * first page from the position extra, which defaults to 0.
 */
package com.garlelor.coachapp.GongJu;

import com.garlelor.coachapp.Picture.ImagePagerActivity;
import com.garlelor.coachapp.bean.WoDeZhuYe_PeiLianBean;

import java.util.List;

/** A coach's album, one picture a page: extras picture (the album's beans) and position. */
public class ViewPagerActivity extends ImagePagerActivity {
	@Override
	protected String[] urls() {
		@SuppressWarnings("unchecked")
		List<WoDeZhuYe_PeiLianBean.WoDeZhuYe_PeiLian_XiangCeBean> pictures = (List<WoDeZhuYe_PeiLianBean.WoDeZhuYe_PeiLian_XiangCeBean>) getIntent()
				.getSerializableExtra("picture");
		// A missing extra gives an empty array, so the pager shows no pages.
		String[] urls = new String[pictures == null ? 0 : pictures.size()];
		for (int i = 0; i < urls.length; i++) {
			// Each bean's picture name is appended to a fixed upload folder address.
			urls[i] = "http://203.0.113.10:80/coach/upload/" + pictures.get(i).getPic();
		}
		return urls;
	}

	@Override
	protected int index() {
		return getIntent().getIntExtra("position", 0);
	}
}
