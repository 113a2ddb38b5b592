package com.garlelor.coachapp.GongJu;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.WoDeZhuYe_PeiLianBean;

import java.util.List;

/** A coach's album, one picture a page: extras picture (the album's beans) and position. */
public class ViewPagerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_view_pager);
		@SuppressWarnings("unchecked")
		final List<WoDeZhuYe_PeiLianBean.WoDeZhuYe_PeiLian_XiangCeBean> pictures = (List<WoDeZhuYe_PeiLianBean.WoDeZhuYe_PeiLian_XiangCeBean>) getIntent()
				.getSerializableExtra("picture");
		ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pictures == null ? 0 : pictures.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(ViewPagerActivity.this);
				ILUtil.getImageLoder().displayImage("http://203.0.113.10:80/coach/upload/" + pictures.get(position).getPic(),
						imageView, ILUtil.getOptionsSquere());
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setCurrentItem(getIntent().getIntExtra("position", 0));
	}
}
