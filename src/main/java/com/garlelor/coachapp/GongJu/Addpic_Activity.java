/*
 * Picture picker grid for the shared selection lists in Constans. The screen shows the ImageItem
 * list passed in the "images" extra through an ImageGridAdapter. Its two buttons then either
 * commit or discard the working selection, depending on Constans.pic_tag. In modes 2 and 3 the
 * list being edited is Constans.current and the accepted list is Constans.publish_pics. Back
 * copies accepted into current, and choice copies current into accepted. Mode 1 only closes on
 * choice and clears publish_pics on back.
 */
package com.garlelor.coachapp.GongJu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import com.garlelor.coach.application.CoachApplication;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.workGroup.ImageGridAdapter;

import java.util.List;

public class Addpic_Activity extends Activity implements View.OnClickListener {

    private List<ImageItem> images;
    private AlbumHelper picHelper;
    private ImageGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_addpic_);
        // Registers with the same application object whose closePicActivity is called on choice.
        // Confirming therefore goes through the application rather than this activity's own
        // finish.
        CoachApplication.getI().addPicActivity(this);
        picHelper = AlbumHelper.getHelper();
        picHelper.init(getApplicationContext());
        // The cast works because the sender stores a serializable List of ImageItem under
        // "images". A missing extra leaves images null for the adapter.
        images = (List<ImageItem>) getIntent().getSerializableExtra("images");
        initUI();
    }

    private void initUI() {
        findViewById(R.id.tv_choice).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        GridView gv_add= (GridView) findViewById(R.id.gv_add);
        adapter = new ImageGridAdapter(this,images);
        gv_add.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Modes 2 and 3 roll the working list back to the last committed publish_pics, so
                // picks made since are dropped. Any other mode throws away the committed list
                // instead.
                if (Constans.pic_tag == 2 || Constans.pic_tag == 3) {
                    Constans.current.clear();
                    Constans.current.addAll(Constans.publish_pics);
                } else {
                    Constans.publish_pics.clear();
                }
                finish();
                break;
            case R.id.tv_choice:
                // A pic_tag other than 1, 2 or 3 matches no case, so choice then does nothing and
                // the screen stays open.
                switch (Constans.pic_tag) {
                    case 1:
                        CoachApplication.getI().closePicActivity();
                        break;
                    case 2:
                    case 3:
                        Constans.publish_pics.clear();
                        Constans.publish_pics.addAll(Constans.current);
                        // Current is emptied after the copy, so the next picking round starts from
                        // an empty working list.
                        Constans.current.clear();
                        CoachApplication.getI().closePicActivity();
                        break;
                }
                break;
        }
    }
}
