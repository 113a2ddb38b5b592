/*
 * Shows a title bar with a back button above a pull-to-refresh list of eight identical rows. Each
 * row carries a call icon and a message icon that hand off to the dialer or the messaging app.
 * Pulling in either direction ends the refresh at once without loading anything, so the rows never
 * change. Setup runs in a fixed order: onCreate sets the window feature, sets the layout, then
 * builds the title and list.
 */
package com.garlelor.coachapp.activity.WoDeDingDan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.CircleImageView;
import com.garlelor.coachapp.utils.MyUtils;

public class ZuiXinDingDan_Activity extends Activity implements View.OnClickListener {

    PullToRefreshListView mListView;
    private DisplayImageOptions options;
    private ImageLoader imageLoder;
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, because Android rejects window features
        // requested after the content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zui_xin_ding_dan_);
        initUI();
    }

    private void initUI() {
        TextView mTextTitle = (TextView) findViewById(R.id.tv_title);
        mTextTitle.setText("最新订单");

        ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
        // The activity is the click listener itself, so presses arrive in onClick and are told
        // apart by view id.
        mBack.setOnClickListener(this);

        initPullToRefreshList();
    }

    private void initPullToRefreshList() {
        mListView = (PullToRefreshListView) findViewById(R.id.lv_teamworkcount);
        // BOTH turns on the pull-down and pull-up gestures.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Set a listener to be invoked when the list should be refreshed.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                // Calling onRefreshComplete right away hides the spinner that the pull started.
                // Without it the indicator would stay visible, since nothing else completes the
                // refresh.
                mListView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                mListView.onRefreshComplete();
            }
        });
        adapter = new MyAdapter();
        mListView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back icon is registered with this listener, so any other id falls through
            // to default and does nothing.
            case R.id.ima_title_back:
                finish();
                break;

            default:
                break;
        }
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count is fixed and does not depend on any data, so the list always holds
            // eight rows. getItem and getItemId give no real item, so the rows have no backing
            // object.
            return 8;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; a new one is inflated only when the list has none
            // to hand back.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.xueyuan_daishangke_item, null);
            }
            // These views are looked up but not written to here, so each row shows the item
            // layout's own content.
            TextView xueyuanName = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodexueyuan_name);
            TextView banjiName = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodexueyuan_banji);
            TextView shangkeTime = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodexueyuan_shijian);
            TextView shangkeFee = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodexueyuan_feiyong);
            CircleImageView touxiang = (CircleImageView) MyUtils.getViewFromVH(convertView, R.id.ima_wodexueyuan_daishangke_touxiang);
            ImageView dadianhua = (ImageView) MyUtils.getViewFromVH(convertView, R.id.ima_wodexueyuan_daishangke_dadianhua);
            ImageView faduanxin = (ImageView) MyUtils.getViewFromVH(convertView, R.id.ima_wodexueyuan_daishangke_faxinxi);
            // The listeners are set again on every getView call, so a recycled row replaces its
            // earlier listener instead of adding a second one.
            dadianhua.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("tel:" + "123456");
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);     
                }
            });

            faduanxin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("smsto:" + "1123456");
                    // ACTION_SENDTO with an smsto URI opens a messaging app with that number as
                    // the recipient.
                    Intent ii = new Intent(Intent.ACTION_SENDTO, uri);
                    startActivity(ii);     
                }
            });

            return convertView;
        }

    }
}
