/*
 * Collects three document photos for an organization's registration (ID front, ID back and a
 * qualification image) from either the camera or an in-app gallery picker, shows each as a
 * thumbnail, and passes their local paths onward. Tapping an image slot records which slot is
 * active in remark and opens a shared popup. The popup launches the camera or picker with a
 * request code that encodes both the slot and the source. onActivityResult maps that code back to
 * one of mZm, mFm or mZg. The "next" button then copies the arguments this fragment was given,
 * adds the three paths, and replaces itself with WoShiJiaoLianJiGouProjectFragment on the back
 * stack.
 */
package com.garlelor.coachapp.activity.DengRu;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.activity.interfac.BackHandledFragment;
import com.garlelor.coachapp.bean.WoDeXiangCeBean;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.ToastUtils;
import com.garlelor.coachapp.workGroup.PicFloderList_Activity;

import java.io.File;

/**
 * @ClassName WoShiJiGouRenZhengFragment
 * @Description 我是机构证件认证界面
 */
public class WoShiJiGouRenZhengFragment extends BackHandledFragment implements OnClickListener {
    private View mLayout;
    private ImageView mZhengMian;
    private ImageView mFanMian;
    private ImageView mZiGeRenZheng;
    private PopupWindow mPopupWindow;
    private DisplayImageOptions options;
    private ImageLoader imageLoder;
    private WoDeXiangCeBean.WoDeXiangCe_item picitems;
    /**
     * Target file path of the most recent camera capture, set before the camera starts and read
     * back in onActivityResult; it is shared by all three slots, so only the latest capture is
     * kept here.
     */
    private String paths;
    /**
     * Active slot: 1 for ID front, 2 for ID back, 3 for qualification; the popup's buttons choose
     * their request code from it, and any other value makes them do nothing.
     */
    private int remark;
    /**
     * Local file paths of the chosen images for front, back and qualification; each stays null
     * until a result for its slot arrives.
     */
    private String mZm;
    private String mFm;
    private String mZg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.activity_wo_de__zheng_jian_ren_zheng, container, false);
        imageLoder = ILUtil.getImageLoder();
        options = ILUtil.getOptionsRound();
        // The popup is built before any slot can be tapped, because onClick calls
        // mPopupWindow.showAtLocation without a null check.
        creatPop();
        initUI();
        return mLayout;
    }

    private void initUI() {
        mLayout.findViewById(R.id.include1).setVisibility(View.GONE);
        mLayout.findViewById(R.id.tv_zhuce_jiaolian__back).setOnClickListener(this);
        mZhengMian = (ImageView) mLayout.findViewById(R.id.ima_zhengjianrenzheng_zhengmian);
        mFanMian = (ImageView) mLayout.findViewById(R.id.ima_zhengjianrenzheng_fanmian);
        mZiGeRenZheng = (ImageView) mLayout.findViewById(R.id.ima_zhengjianrenzheng_zigerenzheng);
        mLayout.findViewById(R.id.lay_shenfenrenzheng_tijiao).setOnClickListener(this);
        mZhengMian.setOnClickListener(this);
        mFanMian.setOnClickListener(this);
        mZiGeRenZheng.setOnClickListener(this);
        mLayout.findViewById(R.id.tv_next).setOnClickListener(this);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Each slot tap sets remark and the shared Constans.pic_tag to 1, then shows the same
        // popup; only the slot number differs between the three cases.
        switch (v.getId()) {
            case R.id.tv_zhuce_jiaolian__back:
                getFragmentManager().popBackStack();
                break;
            case R.id.ima_zhengjianrenzheng_zhengmian:
                remark = 1;
                Constans.pic_tag = 1;
                mPopupWindow.showAtLocation(mZhengMian, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.ima_zhengjianrenzheng_fanmian:
                remark = 2;
                Constans.pic_tag = 1;
                mPopupWindow.showAtLocation(mFanMian, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.ima_zhengjianrenzheng_zigerenzheng:
                remark = 3;
                Constans.pic_tag = 1;
                mPopupWindow.showAtLocation(mZiGeRenZheng, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.tv_next:
                // Only the front and back photos are required; mZg may still be null and is passed
                // on as null in that case.
                if (mZm == null) {
                    ToastUtils.showCustomToast(getActivity(), "请上传身份证正面!");
                } else if (mFm == null) {
                    ToastUtils.showCustomToast(getActivity(), "请上传身份证反面!");
                } else {
                    WoShiJiaoLianJiGouProjectFragment woShiJiaoLianJiGouProjectFragment = new WoShiJiaoLianJiGouProjectFragment();
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();

                    // Every registration field from the earlier steps is read from this fragment's
                    // own arguments and copied into a new Bundle, so the next step receives the
                    // full set plus the three image paths; a key missing upstream is forwarded as
                    // null.
                    String phone = getArguments().getString("phone");
                    Bundle bundle = new Bundle();
                    String hex_md5 = getArguments().getString("hex_md5");
                    String quyu = getArguments().getString("quyu");
                    String address = getArguments().getString("address");
                    String jigou_name = getArguments().getString("jigou_name");
                    String jigou_phone = getArguments().getString("jigou_phone");
                    String name = getArguments().getString("name");
                    String num = getArguments().getString("num");
                    String sessionId = getArguments().getString("sessionId");
                    String yzm = getArguments().getString("yzm");
                    String city = getArguments().getString("city");
                    bundle.putString("sessionId", sessionId);
                    bundle.putString("yzm", yzm);
                    bundle.putString("phone", phone);
                    bundle.putString("hex_md5", hex_md5);
                    bundle.putString("quyu", quyu);
                    bundle.putString("address", address);
                    bundle.putString("jigou_name", jigou_name);
                    bundle.putString("jigou_phone", jigou_phone);
                    bundle.putString("name", name);
                    bundle.putString("num", num);
                    bundle.putString("mZm", mZm);
                    bundle.putString("city", city);
                    bundle.putString("mFm", mFm);
                    bundle.putString("mZg", mZg);
                    woShiJiaoLianJiGouProjectFragment.setArguments(bundle);
                    ft.replace(R.id.contentfragment, woShiJiaoLianJiGouProjectFragment);
                    // Adding to the back stack lets the back button in the next fragment return
                    // here, where the chosen images are still held in the fields.
                    ft.addToBackStack("tag");
                    ft.commit();
                }
                break;

            default:
                break;
        }
    }

    private void creatPop() {
        // Builds the camera, gallery and cancel popup once; its click handlers read remark at
        // click time, so the same popup serves all three slots.
        View view = getActivity().getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The image directory is created first so the camera app has somewhere to write; a
                // new file name from the current time in milliseconds keeps captures from
                // overwriting each other, e.g. 1700000000000.jpg.
                File file = new File(Constans.DIR_IMAGE);
                file.mkdirs();
                File fileFromc = new File(Constans.DIR_IMAGE, System.currentTimeMillis() + ".jpg");
                // The path is stored before launch because the camera writes to EXTRA_OUTPUT and
                // the result Intent is not read; onActivityResult relies on paths instead.
                paths = fileFromc.getPath();
                Uri imageUri = Uri.fromFile(fileFromc);
                // 指定照相机拍照照片保存路径
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // Camera request codes: 109 for front, 111 for back, 112 for qualification;
                // onActivityResult uses these same values to choose the slot.
                switch (remark) {
                    case 1:
                        startActivityForResult(openCameraIntent, 109);
                        break;
                    case 2:
                        startActivityForResult(openCameraIntent, 111);
                        break;
                    case 3:
                        startActivityForResult(openCameraIntent, 112);
                        break;

                    default:
                        break;
                }
                // The popup is dismissed whatever remark is, unlike the gallery handler, which
                // only dismisses for slots 1 to 3.
                mPopupWindow.dismiss();

            }
        });
        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Constans.headUrl is cleared before the picker opens, so an empty value in
                // onActivityResult means no image was chosen this time. Gallery request codes are
                // 108 for front, 110 for back and 113 for qualification.
                Constans.headUrl = "";
                Intent intent = new Intent(getActivity(), PicFloderList_Activity.class);
                switch (remark) {
                    case 1:

                        startActivityForResult(intent, 108);
                        mPopupWindow.dismiss();
                        break;
                    case 2:
                        startActivityForResult(intent, 110);
                        mPopupWindow.dismiss();
                        break;
                    case 3:
                        startActivityForResult(intent, 113);
                        mPopupWindow.dismiss();
                        break;

                    default:
                        break;
                }

            }
        });
        view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();

            }
        });
        // The final true makes the popup focusable, so it takes key and touch input while it is
        // shown.
        mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.MyPopAnimation3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 109 && !TextUtils.isEmpty(paths)) {
            if (resultCode == getActivity().RESULT_OK) {
                mZm = paths;
                imageLoder.displayImage("file://" + paths, mZhengMian, options);
            }
        }
        // Gallery results ignore resultCode; they are accepted whenever the picker has left a
        // non-empty path in Constans.headUrl.
        if (requestCode == 108 && !TextUtils.isEmpty(Constans.headUrl)) {
            mZm = Constans.headUrl;
            imageLoder.displayImage("file://" + Constans.headUrl, mZhengMian, options);
        }
        if (requestCode == 111 && !TextUtils.isEmpty(paths)) {
            if (resultCode == getActivity().RESULT_OK) {
                mFm = paths;
                imageLoder.displayImage("file://" + paths, mFanMian, options);
            }
        }
        if (requestCode == 110 && !TextUtils.isEmpty(Constans.headUrl)) {
            mFm = Constans.headUrl;
            imageLoder.displayImage("file://" + Constans.headUrl, mFanMian, options);
        }
        if (requestCode == 112 && !TextUtils.isEmpty(paths)) {
            if (resultCode == getActivity().RESULT_OK) {
                mZg = paths;
                imageLoder.displayImage("file://" + paths, mZiGeRenZheng, options);
            }
        }
        if (requestCode == 113 && !TextUtils.isEmpty(Constans.headUrl)) {
            mZg = Constans.headUrl;
            imageLoder.displayImage("file://" + Constans.headUrl, mZiGeRenZheng, options);
        }
        // All six request codes are checked independently, so at most one branch matches and any
        // other code only reaches the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
