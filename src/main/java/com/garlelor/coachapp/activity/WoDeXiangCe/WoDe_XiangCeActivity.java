/*
 * Shows the coach's photo album as a grid filled from the server and lets the user add or delete
 * photos. onCreate builds the views and the picture-source popup, then getJson requests the list.
 * Every request names this activity as listener with a tag that returnJsonResult switches on: 1
 * list, 2 single upload, 3 multi upload, 4 delete. Uploads and deletes never edit xiangCe_items
 * locally; a successful reply calls getJson again. The title button toggles isFirst, which shows
 * or hides every delete icon.
 */
package com.garlelor.coachapp.activity.WoDeXiangCe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.GongJu.UserImgViewLoader;
import com.garlelor.coachapp.Picture.ImagePagerActivity;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.WoDeXiangCeBean;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;
import com.garlelor.coachapp.workGroup.PicFloderList_Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 我的相册
 */
public class WoDe_XiangCeActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
    /**
     * Bottom sheet offering camera, gallery or cancel. It is built once in creatPop and shown from
     * the grid's add tile.
     */
    private PopupWindow mPopupWindow;
    /**
     * Photos currently shown. The list is cleared and refilled only on a successful list reply,
     * and the adapter reads it directly.
     */
    private ArrayList<WoDeXiangCeBean.WoDeXiangCe_item> xiangCe_items = new ArrayList<>();
    private ImageView mXiangCe, mDel;
    private GridView mGridView;
    private MyAdapter adapter;
    /**
     * True while delete mode is on: the title button shows the cancel label and each photo cell
     * shows its delete icon.
     */
    private boolean isFirst;
    private ImageLoader imageLoder;
    private DisplayImageOptions options;
    private UserImgViewLoader loader;
    TextView more;
    /**
     * File path handed to the camera, kept so onActivityResult can upload the same file after
     * capture.
     */
    private String paths;
    private WoDeXiangCeBean.WoDeXiangCe_item picitems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wo_de__xiang_ce);
        imageLoder = ILUtil.getImageLoder();
        options = ILUtil.getOptionsRound();
        initUI();
        // The popup must exist before any cell is drawn, because the add tile's click handler
        // calls mPopupWindow directly.
        creatPop();
        getJson();
    }

    // 获取初始化数据
    private void getJson() {
        // Requests the album list with the stored token; the reply comes back with tag 1.
        MyPostUtil post = MyUtils.creat();
        post.pS("token", SPUtils.getTK());
        post.post("http://203.0.113.1:80/coach/web/teaMyPhoto", this, 1, this, true);
    }

    // 上传拍摄的照片
    private void upMyXJ(String path) {
        MyPostUtil post = MyUtils.creat();
        post.pS("token", SPUtils.getTK());
        // Sends the one camera file under the field name file; with tag 2, a successful reply
        // reloads the list.
        post.pF("file", MyUtils.getImageFileFromPath(path));
        post.post("http://203.0.113.1:80/coach/web/addTeaMyPhoto", this, 2, this, true);
    }

    // 删除照片
    private void delPhoto(int id) {
        MyPostUtil post = MyUtils.creat();
        post.pS("token", SPUtils.getTK());
        post.pS("pid", String.valueOf(id));
        post.post("http://203.0.113.1:80/coach/web/delTeaMyPhoto", this, 4, this, true);
    }

    // 上传选中的照片
    private void upMyXC() {
        MyPostUtil post = MyUtils.creat();
        post.pS("token", SPUtils.getTK());
        // Each picked path becomes its own part named by index, so two picks send file0 and file1
        // in one request with tag 3.
        int size = Constans.publish_pics.size();
        for (int i = 0; i < size; i++) {
            post.pF("file" + i, MyUtils.getImageFileFromPath(Constans.publish_pics.get(i)));
        }
        post.post("http://203.0.113.1:80/coach/web/addTeaMyPhoto", this, 3, this, true);
    }

    private void initUI() {
        TextView title = (TextView) this.findViewById(R.id.tv_title);
        title.setText("我的相册");
        ImageView mBack = (ImageView) this.findViewById(R.id.ima_title_back);
        mBack.setOnClickListener(this);
        more = (TextView) this.findViewById(R.id.tv_title_more);
        more.setText("删除");
        more.setTextSize(16);
        more.setOnClickListener(this);
        mGridView = (GridView) this.findViewById(R.id.gridView1);
        // Opens the full-screen viewer with every photo URL and uses the tapped position as the
        // starting index. urls is only set after a successful list reply.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                Intent intent = new Intent(WoDe_XiangCeActivity.this,
                        ImagePagerActivity.class);
                intent.putExtra("image_urls", urls);
                intent.putExtra("image_index", arg2);
                startActivity(intent);
            }
        });
    }

    /**
     * Creates and attaches the adapter on first use; after that it only asks the grid to redraw
     * from xiangCe_items.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new MyAdapter();
            mGridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ima_title_back:
                finish();
                break;
            case R.id.tv_title_more:
                // Flips delete mode and its label, then redraws so every cell picks up the new
                // delete-icon visibility.
                if (!isFirst) {
                    isFirst = true;
                    more.setText("取消");
                } else {
                    isFirst = false;
                    more.setText("删除");
                }
                refreshAdapter();
                break;
            default:
                break;
        }
    }

    private void creatPop() {
        View view = getLayoutInflater().inflate(R.layout.sex_popupwindows,
                null);
        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(
                new OnClickListener() {
                    public void onClick(View v) {
                        Intent openCameraIntent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // Creates the target folder so the camera can write into it; mkdirs just
                        // returns false if the folder already exists.
                        File dir = new File(Constans.DIR_IMAGE);
                        dir.mkdirs();
                        // 创建用于保存照片的文件
                        File file = new File(Constans.DIR_IMAGE,
                                String.valueOf(System.currentTimeMillis())
                                        + ".jpg");
                        // The path is kept in a field because onActivityResult receives only the
                        // request code and intent, and the upload needs this file.
                        paths = file.getPath();
                        // 获取文件的Uri
                        Uri imageUri = Uri.fromFile(file);
                        // 告诉相机将拍摄的相片保存到指定的Uri
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                imageUri);
                        // Request code 106 is matched in onActivityResult to upload this capture.
                        startActivityForResult(openCameraIntent, 106);
                        mPopupWindow.dismiss();
                    }
                });
        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(
                new OnClickListener() {
                    public void onClick(View v) {
                        // Clears the shared headUrl before opening the folder picker, which
                        // returns through request code 107.
                        Constans.headUrl = "";
                        Intent intent = new Intent(WoDe_XiangCeActivity.this,
                                PicFloderList_Activity.class);
                        startActivityForResult(intent, 107);
                        mPopupWindow.dismiss();
                    }
                });
        view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(
                new OnClickListener() {
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                    }
                });
        mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.MyPopAnimation3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera result is uploaded only when a path was recorded and the user confirmed the
        // shot, so a cancelled capture uploads nothing.
        if (requestCode == 106 && !TextUtils.isEmpty(paths)
                && resultCode == RESULT_OK) {
            upMyXJ(paths);
        }
        // The picker result is checked by list size alone, not by resultCode. Any return that
        // leaves pictures in Constans.publish_pics uploads them all.
        if (requestCode == 107 && Constans.publish_pics.size() > 0) {
            upMyXC();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void returnJsonResult(String json, int tag) {
        // An empty reply for any tag shows the same load-failure toast and leaves the grid
        // unchanged.
        if (MyUtils.isEmptyString(json)) {
            ToastUtils.showCustomToast(this, "获取数据失败！");
        } else {
            switch (tag) {
                case 1:
                    WoDeXiangCeBean bean = JSON.parseObject(json, WoDeXiangCeBean.class);
                    // When state is false, the old items stay and the grid is redrawn unchanged.
                    if (bean.isState()) {
                        xiangCe_items.clear();
                        List<WoDeXiangCeBean.WoDeXiangCe_item> xcList = bean
                                .getPlist();
                        xiangCe_items.addAll(xcList);
                        /**
                         * 用于加载数据时 简单图片浏览中查看原图片
                         */
                        urls = new String[xiangCe_items.size()];
                        for (int i = 0; i < xiangCe_items.size(); i++) {
                            urls[i] = "http://203.0.113.1:80/coach/upload/" + xiangCe_items.get(i).getPic();
                        }
                        for (int i = 0; i < xiangCe_items.size(); i++) {
                            picitems = xiangCe_items.get(i);
                            imageLoder.displayImage("http://203.0.113.1:80/coach/upload/" + picitems.getPic(), mXiangCe, options);
                        }
                    }
                    refreshAdapter();
                    break;
                case 2:// 上传一张照片
                    try {
                        JSONObject jsonobj = new JSONObject(json);
                        // Success reloads the list instead of adding the file locally; failure
                        // shows the server's msg text.
                        if (jsonobj.getBoolean("state")) {
                            getJson();
                        } else {
                            ToastUtils.showCustomToast(this, "" + jsonobj.getString("msg"));
                        }
                        refreshAdapter();
                    } catch (JSONException e) {
                        // A reply that is not valid JSON or has no state field lands here.
                        ToastUtils.showCustomToast(this, "修改失败！");
                    }
                    break;
                case 3:// 上传多张照片
                    try {
                        JSONObject jsonobj = new JSONObject(json);
                        if (jsonobj.getBoolean("state")) {
                            getJson();
                        } else {
                            ToastUtils.showCustomToast(this, "" + jsonobj.getString("msg"));
                        }
                        refreshAdapter();
                    } catch (JSONException e) {
                        ToastUtils.showCustomToast(this, "修改失败！");
                    }
                    break;
                case 4:// 删除照片
                    try {
                        JSONObject jsonobj = new JSONObject(json);
                        // The deleted photo only disappears once the follow-up list reply replaces
                        // xiangCe_items.
                        if (jsonobj.getBoolean("state")) {
                            getJson();
                        } else {
                            ToastUtils.showCustomToast(this, "" + jsonobj.getString("msg"));
                        }
                        refreshAdapter();
                    } catch (JSONException e) {
                        ToastUtils.showCustomToast(this, "修改失败！");
                    }
                    break;
            }
        }
    }

    String[] urls;

    /**
     * Grid adapter over xiangCe_items with one extra trailing cell that acts as the add button.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One more than the photo count. With 3 photos the grid has 4 cells and position 3 is
            // the add tile; with none, it shows only the add tile.
            return xiangCe_items.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return xiangCe_items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated for every position, and the mXiangCe and mDel fields are
            // pointed at this cell's views.
            View view = getLayoutInflater().inflate(R.layout.pic_imageview, null);
            mXiangCe = (ImageView) view.findViewById(R.id.iv_simple);
            mDel = (ImageView) view.findViewById(R.id.iv_delpic);
            // Delete-icon visibility follows delete mode; the add tile overrides it below.
            mDel.setVisibility(isFirst ? View.VISIBLE : View.INVISIBLE);
            if (position == xiangCe_items.size()) {
                mXiangCe.setBackgroundResource(R.drawable.add);
                mDel.setVisibility(View.INVISIBLE);
                mXiangCe.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //相册标识
                        Constans.pic_tag = 2;
                        // Shows the source popup at the window origin, using mXiangCe only to
                        // supply its window.
                        mPopupWindow.showAtLocation(mXiangCe, Gravity.NO_GRAVITY, 0, 0);
                    }
                });
            } else {
                final WoDeXiangCeBean.WoDeXiangCe_item bean = xiangCe_items.get(position);
                // Photo cells are not clickable themselves, so taps reach the grid's item
                // listener, which opens the viewer.
                mXiangCe.setClickable(false);
                imageLoder.displayImage("http://203.0.113.1:80/coach/upload/" + bean.getPic(), mXiangCe, options);
                // Captures this cell's bean, so a tap deletes the photo shown here through
                // delPhoto and reply tag 4.
                mDel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        delPhoto(bean.getId());
                    }
                });
            }
            return view;
        }
    }
}
