/*
 * Lets a coach write a community post with a title, a body and up to six photos, then uploads it.
 * The chosen photo paths live in the shared static list Constans.publish_pics. The grid adapter
 * reads that list directly, and the camera result, the delete controls and the publish step all
 * change it; onCreate and the back button empty it so each visit starts fresh. The add tile or add
 * button opens a popup that offers the camera (request 104) or an album picker (request 105), and
 * onActivityResult redraws the grid. Publishing sends a multipart request tagged 1, and its JSON
 * reply comes back through returnJsonResult.
 */
package com.garlelor.coachapp.activity.SheQu;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.coach.application.CoachApplication;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.Picture.ImagePagerActivity;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.EditTextCleanHintListener;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;
import com.garlelor.coachapp.workGroup.PicFloderList_Activity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区——发布动态
 *
 */
public class Coach_SheQu_FaBuDongTaiActivity extends Activity implements
        OnClickListener, OnJsonResultListener {

    private static Coach_SheQu_FaBuDongTaiActivity instance;
    // 图片加载相关
    private ImageLoader imageLoder;
    private DisplayImageOptions options;
    private GridView gv_publish_pics;
    private View iv_delpic;
    private EditText et_biaoti;
    private EditText et_neirong;
    /**
     * Path of the file the camera was told to write. It is set just before the camera launches and
     * read back in onActivityResult for request 104.
     */
    private String paths;
    // 车友圈标识
    private int tpid;
    // 群id
    private String groupid;
    private String groupname;

    // 隐藏键盘
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_coach__she_qu__fa_bu_dong_tai);
        instance = this;
        imageLoder = ILUtil.getImageLoder();
        options = ILUtil.getOptionsSquere();

        // 获取键盘服务类
        imm = CoachApplication.getImm();
        Intent intent = getIntent();
        // Defaults to 0 when the caller passes no tpid, and publish sends the value unchanged.
        tpid = intent.getIntExtra("tpid", 0);

        // Both lists are emptied before initUI builds the grid, so the first getCount sees zero
        // photos and shows only the add tile.
        Constans.current.clear();
        Constans.publish_pics.clear();
        creatPop();
        initUI();

    }

    /**
     * UI
     */
    private void initUI() {
        findViewById(R.id.ima_title_back).setOnClickListener(this);
        findViewById(R.id.iv_addpic).setOnClickListener(this);
        // iv_delpic must be assigned before refreshAdapter runs below, because refreshAdapter
        // hides it.
        iv_delpic = findViewById(R.id.iv_delpic);

        iv_delpic.setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("发布动态");
        TextView tv_top_right = ((TextView) findViewById(R.id.tv_title_more));
        tv_top_right.setVisibility(View.VISIBLE);
        tv_top_right.setOnClickListener(this);
        tv_top_right.setText("发布");

        et_biaoti = (EditText) findViewById(R.id.et_biaoti);
        et_biaoti.setOnFocusChangeListener(new EditTextCleanHintListener());
        et_neirong = (EditText) findViewById(R.id.et_neirong);

        gv_publish_pics = (GridView) findViewById(R.id.gv_publish_pics);
        refreshAdapter();
        gv_publish_pics.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                if (!isDelModel) {// 不为删除模式
                    String[] urls = new String[Constans.publish_pics.size()];
                    for (int i = 0; i < Constans.publish_pics.size(); i++) {
                        urls[i] = "file://" + Constans.publish_pics.get(i);
                    }
                    Intent intent = new Intent(
                            Coach_SheQu_FaBuDongTaiActivity.this,
                            ImagePagerActivity.class);
                    intent.putExtra("image_urls", urls);
                    intent.putExtra("image_index", position);
                    startActivity(intent);
                } else {
                    // In delete mode a tap removes that photo and redraws; every photo after it
                    // moves down one position.
                    Constans.publish_pics.remove(position);
                    refreshAdapter();
                }

            }
        });
    }

    /**
     * Toggled by the delete button. When true, grid taps remove photos instead of previewing them,
     * and adding photos or publishing sets it back to false.
     */
    private boolean isDelModel;
    private MyAdapter adapter;

    /**
     * Always hides the activity-level delete button, then installs the adapter once or asks it to
     * redraw. The adapter holds no copy of the list, so every change to Constans.publish_pics
     * needs this call before it shows.
     */
    private void refreshAdapter() {
        iv_delpic.setVisibility(View.GONE);
        if (adapter == null) {
            adapter = new MyAdapter();
            gv_publish_pics.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One cell per photo plus a trailing add tile. With 3 photos there are 4 cells:
            // positions 0 to 2 are photos and position 3 is the add tile.
            return Constans.publish_pics.size() + 1;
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new cell is inflated on every call rather than reusing convertView, so each cell's
            // listeners capture the position of that call.
            View inflate = getLayoutInflater().inflate(
                    R.layout.pic_imageview, null);
            ImageView iv_simple = (ImageView) inflate
                    .findViewById(R.id.iv_simple);
            ImageView iv_delpic = (ImageView) inflate
                    .findViewById(R.id.iv_delpic);
            // position equals the list size only for the last, extra cell.
            if (position == Constans.publish_pics.size()) {
                // 加号显示
                iv_simple.setBackgroundResource(R.drawable.add);
                iv_delpic.setVisibility(View.GONE);// 右上角删除小圆圈隐藏
                iv_simple.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add tile stays visible even at six photos; the limit is enforced
                        // here, when it is tapped.
                        if (Constans.publish_pics.size() >= 6) {
                            // 最多只能传6张
                            ToastUtils.showCustomToast(
                                    Coach_SheQu_FaBuDongTaiActivity.this,
                                    "最多只能选6张图片！");
                            return;
                        }
                        isDelModel = false;
                        refreshAdapter();
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                        // Sets the shared pic_tag and copies the current selection into
                        // Constans.current, so both are set before either photo source is
                        // launched.
                        Constans.pic_tag = 2;
                        Constans.current.clear();
                        if (Constans.publish_pics.size() > 0) {
                            Constans.current.addAll(Constans.publish_pics);
                        }
                        mPopupWindow.showAtLocation(new TextView(
                                        Coach_SheQu_FaBuDongTaiActivity.this), Gravity.NO_GRAVITY,
                                0, 0);
                    }
                });

            } else {
                iv_delpic.setVisibility(View.VISIBLE);// 右上角删除小圆圈显示
                iv_delpic.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the photo at the position captured when this cell was built. The
                        // redraw rebuilds every cell, so the later cells capture their new
                        // positions.
                        Constans.publish_pics.remove(position);
                        refreshAdapter();
                    }
                });
                String sourcePath = Constans.publish_pics.get(position);
                iv_simple.setTag(sourcePath);
                // Stores the path as the view's tag and has the shared image loader load the local
                // file into the thumbnail.
                imageLoder.displayImage("file://" + sourcePath, iv_simple,
                        options);
            }
            return inflate;
        }

    }

    private PopupWindow mPopupWindow;

    /**
     * 创建PopupWindow
     */
    private void creatPop() {
        View v = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
        // 初始化popupwindow的资源
        v.findViewById(R.id.item_popupwindows_camera).setOnClickListener(
                new OnClickListener() {
                    public void onClick(View v) {
                        // Makes sure DIR_IMAGE exists, then names the output file from
                        // System.currentTimeMillis() plus .jpg. Its Uri goes to the camera through
                        // EXTRA_OUTPUT, so the photo is written to that file rather than returned
                        // in the result intent.
                        Intent openCameraIntent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        File file = new File(Constans.DIR_IMAGE);
                        file.mkdirs();// 创建文件夹
                        File fileFromc = new File(Constans.DIR_IMAGE, String
                                .valueOf(System.currentTimeMillis()) + ".jpg");
                        paths = fileFromc.getPath();
                        Uri imageUri = Uri.fromFile(fileFromc);
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                imageUri);
                        startActivityForResult(openCameraIntent,
                                104);
                        mPopupWindow.dismiss();
                    }
                });
        v.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(
                new OnClickListener() {
                    public void onClick(View v) {
                        // Clears the shared headUrl before the album picker opens.
                        Constans.headUrl = "";// 清空
                        // 照片相册
                        Intent intent = new Intent(
                                Coach_SheQu_FaBuDongTaiActivity.this,
                                PicFloderList_Activity.class);
                        startActivityForResult(intent,
                                105);
                        mPopupWindow.dismiss();

                    }
                });
        v.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(
                new OnClickListener() {
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                    }
                });
        // 创建一个PopuWidow对象
        mPopupWindow = new PopupWindow(v, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, true);
        // 设置PopupWindow外部区域是否可触摸
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.MyPopAnimation3);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 添加拍摄图片到集合
        if (requestCode == 104) {
            // A cancelled capture leaves paths set but adds nothing. Only RESULT_OK with a
            // non-empty path appends the photo.
            if (!TextUtils.isEmpty(paths) && resultCode == Activity.RESULT_OK) {
                Constans.publish_pics.add(paths);
                refreshAdapter();
            }
        }

        // The album result is not checked for resultCode and adds nothing here. It only redraws
        // from Constans.publish_pics, so the grid shows whatever that shared list holds on return.
        if (requestCode == 105) {

            refreshAdapter();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Takes the same steps as the grid's add tile: limit check, leave delete mode, hide
            // the keyboard, set the shared state, show the chooser.
            case R.id.iv_addpic:// 照相

                if (Constans.publish_pics.size() >= 6) {
                    // 最多只能传6张
                    ToastUtils.showCustomToast(
                            Coach_SheQu_FaBuDongTaiActivity.this,
                            "最多只能选6张图片！");
                    return;
                }
                isDelModel = false;
                refreshAdapter();
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);// 隐藏键盘
                }
                Constans.pic_tag = 2;
                Constans.current.clear();
                if (Constans.publish_pics.size() > 0) {
                    Constans.current.addAll(Constans.publish_pics);
                }
                mPopupWindow.showAtLocation(
                        new TextView(Coach_SheQu_FaBuDongTaiActivity.this),
                        Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.iv_delpic:// 删除
                if (isDelModel) {
                    isDelModel = false;
                } else {
                    isDelModel = true;
                }
                // Redraws so the grid taps follow the new mode; refreshAdapter also hides this
                // delete button.
                refreshAdapter();
                break;

            case R.id.ima_title_back:
                // Both shared lists are emptied on back, so no selection carries over to the next
                // visit.
                Constans.current.clear();
                Constans.publish_pics.clear();
                finish();
                break;

            case R.id.tv_title_more:// 提交
                // Leaves delete mode and redraws before sending; publish reads the photo list as
                // it stands at that moment.
                isDelModel = false;
                refreshAdapter();
                publish();
                break;

            default:
                break;
        }

    }

    /**
     * Builds a multipart form from the typed title and body, sent as typed, plus the selected
     * photos, and posts it with tag 1.
     */
    private void publish() {
        String biaoti = et_biaoti.getText().toString();
        String neirong = et_neirong.getText().toString();
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        // type and isAnonymity are fixed at 1 for every post.
        creat.pS("type", String.valueOf(1));
        creat.pS("tpid", String.valueOf(tpid));
        creat.pS("isAnonymity", String.valueOf("1"));
        creat.pS("comTitle", biaoti);
        if (!TextUtils.isEmpty(neirong)) {
            creat.pS("comContent", neirong);
        } else {
            creat.pS("comContent", neirong);
        }

        // publishTp is 2 with photos and 1 without. Each photo goes in its own file part, so 3
        // photos become file0, file1 and file2.
        int size = Constans.publish_pics.size();
        if (size > 0) {
            creat.pS("publishTp", String.valueOf(2));
            for (int i = 0; i < size; i++) {
                creat.pF("file" + i,
                        MyUtils.getImageFileFromPath(Constans.publish_pics.get(i)));
            }
        } else {
            creat.pS("publishTp", String.valueOf(1));
        }
        // Passing tag 1 and this activity as the listener routes the reply to case 1 of
        // returnJsonResult.
        creat.post("http://203.0.113.10:80/coach/web/addWebCommunity", this, 1, this, true);
    }

    @Override
    public void returnJsonResult(String json, int tag) {
        // An empty reply is ignored without a toast, and the screen stays open.
        if (MyUtils.isEmptyString(json)) {
            return;
        }
        switch (tag) {
            case 1:
                try {
                    JSONObject jsonObject = new JSONObject(json);

                    // getBoolean throws JSONException if state is missing or not a boolean, and
                    // that leads to the generic failure toast.
                    boolean state = jsonObject.getBoolean("state");
                    if (state) {
                        ToastUtils.showCustomToast(
                                Coach_SheQu_FaBuDongTaiActivity.this, "发布成功！");
                        // On success only the photo list is cleared; result code 114 is returned
                        // to the caller before the activity finishes.
                        Constans.publish_pics.clear();// 发布成就清空集合
                        setResult(114);
                        finish();
                    } else {
                        // If the reply has no msg, getString throws, and the catch shows the plain
                        // failure toast instead.
                        ToastUtils.showCustomToast(
                                Coach_SheQu_FaBuDongTaiActivity.this, "发布失败！"
                                        + jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    ToastUtils.showCustomToast(
                            Coach_SheQu_FaBuDongTaiActivity.this, "发布失败！");
                }

                break;


            default:
                break;
        }

    }

}
