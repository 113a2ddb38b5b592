/*
 * Binds a list of ImageItem entries to grid cells, each showing a square local image, a check box
 * and a shadow overlay. Tapping an image toggles its selection, and the rules depend on the shared
 * Constans.pic_tag. Mode 2 adds or removes paths in Constans.current up to six, and mode 3 does
 * the same with no limit. Any other value keeps a single pick in Constans.headUrl. Cells are
 * recycled, so getView sets each cell's checked look again from Constans.current every time, which
 * makes that set what the grid shows across scrolling.
 */
package com.garlelor.coachapp.workGroup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.GongJu.ImageItem;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();
    Activity act;
    List<ImageItem> dataList;
    private ImageLoader imageLoder;
    private DisplayImageOptions options;
    /**
     * Check box and shadow of the cell picked last in single-pick mode, kept so that pick can be
     * cleared when another cell is tapped; modes 2 and 3 never touch them.
     */
    private CheckBox currentCheck;
    private View currentShadow;

    public ImageGridAdapter(Activity act, List<ImageItem> list) {
        this.act = act;
        dataList = list;
        imageLoder = ILUtil.getImageLoder();
        options = ILUtil.getOptionsSquere();

    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the grid shows no cells instead of failing.
        int count = 0;
        if (dataList != null) {
            count = dataList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = View.inflate(act, R.layout.item_image_grid, null);
        }
        final ImageView image = (ImageView) MyUtils.getViewFromVH(convertView, R.id.image);
        final CheckBox cb_addpic = (CheckBox) MyUtils.getViewFromVH(convertView, R.id.cb_addpic);
        final View rl_shadow = MyUtils.getViewFromVH(convertView, R.id.rl_shadow);
        final ImageItem item = dataList.get(position);
        final String imagePath = item.imagePath;
        String thumbnailPath = item.thumbnailPath;

        if (!MyUtils.isEmptyString(thumbnailPath)) {
            imageLoder.displayImage("file://" + thumbnailPath, image,
                    options);
        } else {
            imageLoder.displayImage("file://" + imagePath, image,
                    options);
        }
        // checkbox 不可点
        cb_addpic.setClickable(false);
        // 回显显示
        if (Constans.current.contains(imagePath)){
            // A recycled view still has the previous item's state, so both the check mark and the
            // half-transparent shadow are set here from whether this path is in Constans.current.
            cb_addpic.setChecked(true);
            rl_shadow.setBackgroundResource(R.color.half_transparency);
        }else {
            cb_addpic.setChecked(false);
            rl_shadow.setBackgroundResource(R.color.transparency);
        }
        // The check box ignores touches, so all toggling goes through this listener, which keeps
        // the box, the shadow and the shared selection in step.
        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (Constans.pic_tag == 2){
                    // 最多选择6张
                    int size = Constans.current.size();
                    // The choice reads the check box, not the set. With five selected, tapping a
                    // new cell adds the sixth. With six selected, tapping an unchecked cell only
                    // shows the toast, while tapping a checked one falls to the last branch and
                    // removes it.
                    if (!cb_addpic.isChecked() && size < 6) {
                        cb_addpic.setChecked(true);
                        rl_shadow.setBackgroundResource(R.color.half_transparency);
                        Constans.current.add(imagePath);
                    } else if (!cb_addpic.isChecked() && size >= 6){
                        ToastUtils.showCustomToast(act, "最多只能选择6张图片");
                    }else {
                        cb_addpic.setChecked(false);
                        rl_shadow.setBackgroundResource(R.color.transparency);
                        Constans.current.remove(imagePath);
                    }

                }else if (Constans.pic_tag == 3){
                    // 不限数量
                    if (!cb_addpic.isChecked()) {
                        cb_addpic.setChecked(true);
                        rl_shadow.setBackgroundResource(R.color.half_transparency);
                        Constans.current.add(imagePath);
                    } else {
                        cb_addpic.setChecked(false);
                        rl_shadow.setBackgroundResource(R.color.transparency);
                        Constans.current.remove(imagePath);
                    }
                }else {
                    // 点击头像

                    if (currentCheck != null && !currentCheck.equals(cb_addpic)){
                        currentCheck.setChecked(false);
                        currentShadow.setBackgroundResource(R.color.transparency);
                    }
                    currentCheck = cb_addpic;
                    currentShadow = rl_shadow;

                    // Toggles this cell: unchecking empties Constans.headUrl and checking stores
                    // this image's path, so at most one path is held.
                    if (cb_addpic.isChecked()) {
                        cb_addpic.setChecked(false);
                        rl_shadow.setBackgroundResource(R.color.transparency);
                        Constans.headUrl = "";
                    } else {
                        cb_addpic.setChecked(true);
                        rl_shadow.setBackgroundResource(R.color.half_transparency);
                        Constans.headUrl = imagePath;
                    }
                }

            }
        });

        return convertView;
    }
}
