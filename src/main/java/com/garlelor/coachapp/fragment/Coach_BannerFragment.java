/*
 * Shows an endlessly cycling image banner with a row of three page-indicator dots. A pager with a
 * large fixed page count starts near its middle and maps every position onto the three images by
 * modulo. A Handler runnable advances one page every three seconds, skipping a step while the user
 * drags. The same modulo sets which dot is highlighted on each page change. The runnable is
 * removed when the view is destroyed.
 */
package com.garlelor.coachapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garlelor.coachapp.GongJu.ChildViewPager;
import com.garlelor.coachapp.R;

public class Coach_BannerFragment extends Fragment implements ViewPager.OnPageChangeListener {
	private View view;
    /**
     * True while the user is dragging the pager. It is set from onPageScrollStateChanged and read
     * by the auto-scroll runnable.
     */
    private boolean isScroll;
	private ChildViewPager mViewPager;
	private int[] imgRes = new int[] {
            R.drawable.add_square,
            R.drawable.add_square,R.drawable.add_square};
    private int[] imgIDs = new int[] {R.id.imageView1,R.id.imageView2,R.id.imageView3};

    private Runnable mRunnable;

 	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.banner,null);

		mViewPager = (ChildViewPager) view.findViewById(R.id.viewpager_banner);
		mViewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
		mViewPager.setOnPageChangeListener(this);
		// Starts at 3 * 1000 = 3000, which is a multiple of imgRes.length. So the first page shows
		// image 0, and the user can swipe backwards as well as forwards.
		mViewPager.setCurrentItem(imgRes.length * 1000);
        AutoScroll();
		return view;
	}
    private Handler mHandler = new Handler();
    /**
     * Total number of virtual pages reported by the adapter. Positions 0 to 8999 all map onto the
     * three images.
     */
    private final int viewCount = 9000;
    /**
     * The runnable re-posts itself every 3000 ms, whether or not it moved the pager. The loop
     * therefore lasts until onDestroyView removes it.
     */
    private void AutoScroll() {
        mRunnable = new Runnable() {

            @Override
            public void run() {
                if(!isScroll){
                    int next = mViewPager.getCurrentItem() + 1;
                    mViewPager.setCurrentItem(next);
                }
                mHandler.postDelayed(this, 3000);
            }
        };
        mHandler.postDelayed(mRunnable, 3000);
    }
    @Override
    public void onDestroyView() {
        // Stops the self-rescheduling runnable so it no longer touches mViewPager after the view
        // is gone.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroyView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            // State 0 is idle and 1 is dragging. The settling state falls to default and leaves
            // isScroll unchanged, so auto-scroll resumes only once the pager is idle again.
            case 0:
                isScroll = false;
                break;
            case 1:
                isScroll = true;
                break;

            default:
                break;
        }

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Turns the virtual position into an image index, for example 3001 % 3 = 1. The dot with
        // that index gets banner_d and the other dots get banner_d2.
        int current = position % imgRes.length;
        for(int i = 0; i<imgIDs.length; i++){
            ImageView mImageView = (ImageView) view.findViewById(imgIDs[i]);
            if(current==i){
                mImageView.setImageResource(R.drawable.banner_d);
            }else{
                mImageView.setImageResource(R.drawable.banner_d2);
            }
        }
    }

	class MyAdapter extends FragmentPagerAdapter{

		public MyAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Fragment getItem(int position) {
            // Each virtual page gets a new item fragment for the image at the same modulo index.
            // For example, position 3002 shows imgRes[2].
            int current = position % imgRes.length;
            Coach_BannerItemFragment mBannerItemFragment = Coach_BannerItemFragment.newInstance(imgRes[current]);
            return mBannerItemFragment;
		}

		@Override
		public int getCount() {
            return viewCount;
		}
		
	}

}
