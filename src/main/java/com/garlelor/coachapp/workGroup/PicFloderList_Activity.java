/*
 * Shows the device's photo albums as a grid and opens the picture picker for the album the user
 * taps. Albums come from the AlbumHelper singleton. They are loaded once in onCreate and again on
 * every onResume, and each load goes into the same ImageBucketAdapter through refreshAdapter.
 * Leaving with the back button empties the shared Constans.publish_pics list.
 */
package com.garlelor.coachapp.workGroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.garlelor.coach.application.CoachApplication;
import com.garlelor.coachapp.GongJu.Addpic_Activity;
import com.garlelor.coachapp.GongJu.AlbumHelper;
import com.garlelor.coachapp.GongJu.ImageBucket;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.Constans;

import java.io.Serializable;
import java.util.List;

public class PicFloderList_Activity extends Activity implements View.OnClickListener {
    private GridView gv_xc;
    private List<ImageBucket> floderList;
    private AlbumHelper picHelper;
    private ImageBucketAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pic_floder_list_);
        CoachApplication.getI().addPicActivity(this);

        picHelper = AlbumHelper.getHelper();
        // The helper is initialised before its bucket list is read.
        picHelper.init(getApplicationContext());
        floderList = picHelper.getImagesBucketList(false);


        findViewById(R.id.ima_title_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText("手机相册");
        gv_xc = (GridView) findViewById(R.id.gv_xc);

        refreshAdapter();

        gv_xc.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 打开此文件夹中的图片列表

                Intent intent = new Intent(PicFloderList_Activity.this,
                        Addpic_Activity.class);
                // The album's image list is passed as a Serializable extra under "images", so the
                // list object must really be serializable or this cast throws.
                intent.putExtra("images", (Serializable) floderList
                        .get(position).imageList);
                startActivity(intent);

            }
        });



    }

    private void refreshAdapter() {
        // Builds the adapter on the first call and afterwards hands it each new list, so the grid
        // keeps one adapter across reloads.
        if (adapter == null){
            adapter = new ImageBucketAdapter(this, floderList);
            gv_xc.setAdapter(adapter);
        }else {
            adapter.refreshAD(floderList);
        }

    }

    @Override
    protected void onResume() {

        // Reloads with the flag set to true each time the screen becomes visible, including right
        // after onCreate, and pushes the result into the adapter created there.
        floderList = picHelper.getImagesBucketList(true);
        refreshAdapter();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ima_title_back:

                // Picks gathered in Constans.publish_pics are dropped before the screen closes.
                Constans.publish_pics.clear();
                finish();
                break;

            default:
                break;
        }
    }
}
