/*
 * Shows the members of one class in a pull-to-refresh list and lets the coach open a member's
 * summary, chat with them or dial them. onCreate builds the views, then getRequestChengYuan posts
 * the class id from the launching intent's "id" extra. returnJsonResult replaces the shared member
 * list and refreshes MyAdapter, which reads that list by position for every row. Each row's
 * buttons pass its member to BanJi_ZongJieActivity, to toChat or to the system dialer. toChat
 * registers the member as an EaseUI profile and a local contact before starting ChatActivity, so
 * the chat screen can resolve the member's nickname and avatar.
 */
package com.garlelor.coach.activity.BanJi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseUserUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormenex.chatuidemo.db.UserDao;
import com.garlelor.coachapp.chat.ChatActivity;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.WoDe_BanJiChengYuanBean;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级已上课  学生列表
 */
public class BanJi_XueYuanZongJieActivity extends Activity implements OnClickListener, OnJsonResultListener {
    /**
     * Both pull directions end in the same full reload, and returnJsonResult stops this control's
     * refresh spinner on every reply.
     */
    PullToRefreshListView mListView;
    private ImageLoader imageLoder;
    private DisplayImageOptions options;
    private MyAdapter adapter;
    /**
     * Rows read by MyAdapter. Each successful reply replaces the whole list rather than appending
     * to it, so getCount and getView always reflect the latest response.
     */
    List<WoDe_BanJiChengYuanBean> liBanJiChengYuanBeanjis = new ArrayList<>();
    /**
     * Built once in creatDialog and reused; its two buttons only dismiss it.
     */
    private Dialog dlgm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_banji_listview);
        initUI();
        // initUI has already created and attached the adapter, so when the reply to the request
        // below arrives, returnJsonResult normally takes the notifyDataSetChanged path.
        creatDialog();
        getRequestChengYuan();
    }

    private void initUI() {
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        // A missing extra gives null, which setText shows as an empty title.
        String title = getIntent().getStringExtra("title");
        mTitle.setText(title);
        ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        // The button is hidden, but its listener is still attached, and a click would open
        // BanJi_TongZhiActivity with this class id.
        tvRight.setVisibility(View.GONE);
        tvRight.setText("发布通知");
        tvRight.setOnClickListener(this);
        mBack.setOnClickListener(this);
        // One loader and one set of round-image options are shared by every row.
        imageLoder = ILUtil.getImageLoder();
        options = ILUtil.getOptionsRound();
        initPullToRefreshList();
    }

    /**
     * 待上课成员提醒
     **/
    private void creatDialog() {
        dlgm = new Dialog(this, R.style.mydlgstyle);
        dlgm.setContentView(R.layout.dialog_daishangxueyuan_tixing);
    }

    /**
     * 初始化PullToRefresh ListView
     */
    private void initPullToRefreshList() {
        mListView = (PullToRefreshListView) findViewById(R.id.lv_teamworkcount);
        // BOTH enables the pull-down and the pull-up gesture.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                //刷新(下拉)
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                getRequestChengYuan();
            }

            // Pull-up sends the same request with no page or offset, so "load more" reloads the
            // whole list instead of adding to it.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                //加载更多(上拉)
                getRequestChengYuan();
            }
        });
        // Attached before any data arrives; with the empty list getCount returns 0, so the list
        // starts empty.
        adapter = new MyAdapter();
        mListView.setAdapter(adapter);
    }

    /**
     * Gives both reminder-dialog buttons a dismiss action and then shows the dialog.
     */
    private void initDialog() {
        //取消
        dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dlgm.dismiss();
            }
        });
        //确定
        dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dlgm.dismiss();
            }
        });
        dlgm.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ima_title_back:
                finish();
                break;
            // The class id defaults to -1 when the launching intent has no "id" extra, and it is
            // forwarded unchanged to the notice screen.
            case R.id.tv_right:
                //跳转通知界面
                int id = getIntent().getIntExtra("id", -1);
                Intent intent = new Intent(this, BanJi_TongZhiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the session token and the class id as "claId", sending -1 if no id was passed. Tag 1
     * routes the reply to the case 1 branch of returnJsonResult, and this activity serves as both
     * the context and the result listener.
     */
    public void getRequestChengYuan() {
        MyPostUtil creat = MyUtils.creat();
        int id = getIntent().getIntExtra("id", -1);
        creat.pS("token", SPUtils.getTK());
        creat.pS("claId", String.valueOf(id));
        creat.post("http://203.0.113.10:80/coach/web/queryClaMember", this, 1, this, true);
    }

    @Override
    public void returnJsonResult(String json, int tag) {
        // Runs first on every reply, including empty or failed ones, so a pull gesture never
        // leaves the spinner stuck.
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
        // An empty reply shows the failure toast and leaves the current rows untouched.
        if (MyUtils.isEmptyString(json)) {
            ToastUtils.showCustomToast(this, "获取数据失败！");
        } else {
            switch (tag) {
                case 1:
                    try {
                        // Only a true "state" replaces the list. A false state keeps the old rows
                        // and shows no message. A missing key or malformed JSON throws
                        // JSONException, which is only logged.
                        boolean state = new JSONObject(json).getBoolean("state");
                        if (state == true) {
                            liBanJiChengYuanBeanjis = WoDe_BanJiChengYuanBean.parseWoDe_BanJiChengYuanBean(json);
                            // The adapter normally already exists from initPullToRefreshList; this
                            // branch covers a reply that arrives while it is still null.
                            if (adapter == null) {
                                adapter = new MyAdapter();
                                mListView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Binds liBanJiChengYuanBeanjis to rows and recycles row views through ViewHolder tags.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return liBanJiChengYuanBeanjis.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the bean, so any code that needs the member reads the list
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated and its child views are cached in a ViewHolder stored as the
            // tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.banji_xueshengguanli_item, null);
                viewHolder = new ViewHolder();
                //初始化
                viewHolder.ima_wodexueyuan_daishangke_touxiang = (ImageView) convertView.findViewById(R.id.ima_wodebanji_zaizhaosheng);
                viewHolder.tv_banjixueyuan_name = (TextView) convertView.findViewById(R.id.tv_banjixueyuan_name);
                viewHolder.tv_banjixueyuan_shijian = (TextView) convertView.findViewById(R.id.tv_banjixueyuan_shijian);
                viewHolder.tv_banjixueyuan_qian = (TextView) convertView.findViewById(R.id.tv_banjixueyuan_qian);
                viewHolder.ima_bajixueyuan_daishangke_faxinxi = (ImageView) convertView.findViewById(R.id.ima_bajixueyuan_daishangke_faxinxi);
                viewHolder.ima_wodexueyuan_daishangke_dadianhua = (ImageView) convertView.findViewById(R.id.ima_wodexueyuan_daishangke_dadianhua);
                viewHolder.tv_dingdanxiangqing = (TextView) convertView.findViewById(R.id.tv_dingdanxiangqing);
                // 学号
                viewHolder.tv_xuehao = (TextView) convertView.findViewById(R.id.tv_xuehao);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // 显示学号
            viewHolder.tv_xuehao.setText("学号 : "+liBanJiChengYuanBeanjis.get(position).getStuId());
            // Set on every bind, not only on inflate, because a recycled row keeps whatever the
            // previous binding left on it.
            viewHolder.tv_dingdanxiangqing.setVisibility(View.VISIBLE);
            viewHolder.tv_dingdanxiangqing.setText("学员小结");
            // 跳转至学员小结
            viewHolder.tv_dingdanxiangqing.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // Passes the member's id, not stuId, as "id"; BanJi_ZongJieActivity uses it
                    // both to load and to save the summary.
                    bundle.putInt("id", liBanJiChengYuanBeanjis.get(position).getId());
                    Intent intent = new Intent(BanJi_XueYuanZongJieActivity.this, BanJi_ZongJieActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            // 跳转至聊天页面
            viewHolder.ima_bajixueyuan_daishangke_faxinxi.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    toChat(liBanJiChengYuanBeanjis.get(position));
                }
            });
            // 打电话
            viewHolder.ima_wodexueyuan_daishangke_dadianhua.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // An empty number shows a toast instead of opening the dialer. ACTION_DIAL
                    // only pre-fills the dialer, so the user still confirms the call and no call
                    // permission is needed.
                    if (!liBanJiChengYuanBeanjis.get(position).getStuMobile().equals("")) {
                        String phone = liBanJiChengYuanBeanjis.get(position).getStuMobile();
                        Uri uri = Uri.parse("tel:" + phone);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                    } else {
                        ToastUtils.showCustomToast(BanJi_XueYuanZongJieActivity.this, "该学员无提供号码");
                    }
                }
            });
            // The avatar path from the server is appended to the upload base URL and loaded
            // asynchronously into the round image.
            imageLoder.displayImage("http://203.0.113.10:80/coach/upload/" + liBanJiChengYuanBeanjis.get(position).getSmallPic(), viewHolder.ima_wodexueyuan_daishangke_touxiang, options);
            // money is parsed as a double before rprice is added, so a money string that is not a
            // number throws NumberFormatException while this row is bound.
            viewHolder.tv_banjixueyuan_qian.setText("￥" + (Double.parseDouble(liBanJiChengYuanBeanjis.get(position).getMoney()) + liBanJiChengYuanBeanjis.get(position).getRprice()));
            viewHolder.tv_banjixueyuan_shijian.setText(liBanJiChengYuanBeanjis.get(position).getOrdertime());
            viewHolder.tv_banjixueyuan_name.setText(liBanJiChengYuanBeanjis.get(position).getName());
            return convertView;
        }
    }

    /**
     * Holds one inflated row's child views; exactly one instance is created per inflated row and
     * stored as its tag.
     */
    class ViewHolder {
        ImageView ima_wodexueyuan_daishangke_touxiang;
        TextView tv_banjixueyuan_name;
        TextView tv_banjixueyuan_shijian;
        TextView tv_banjixueyuan_qian;
        ImageView ima_bajixueyuan_daishangke_faxinxi;
        ImageView ima_wodexueyuan_daishangke_dadianhua;
        TextView tv_dingdanxiangqing;
        public TextView tv_xuehao;
    }

    /**
     * 自动创建和学员的聊天
     *
     * @param woDe_BanJiBean
     */
    private void toChat(WoDe_BanJiChengYuanBean woDe_BanJiBean) {
        // Needs a non-null bean that has a chat user name. Otherwise only the "cannot consult"
        // toast appears.
        if (woDe_BanJiBean != null&&!TextUtils.isEmpty(woDe_BanJiBean.getHxUserName())) {
            Intent intent = new Intent();
            String hxusername = woDe_BanJiBean.getHxUserName();
            EaseUser user = new EaseUser(hxusername);
            // When the member has no user name, the nickname falls back to the mobile number.
            if (TextUtils.isEmpty(woDe_BanJiBean.getUserName())) {
                user.setNick(woDe_BanJiBean.getStuMobile());// 手机号
            } else {
                user.setNick(woDe_BanJiBean.getUserName());// 名字
            }
            user.setAvatar("http://203.0.113.10:80/coach/upload/" + woDe_BanJiBean.getUserHead());// 头像
            user.setPhone(woDe_BanJiBean.getStuMobile());// 手机号
            EaseUI easeUI = EaseUI.getInstance();
            // Replaces the app-wide EaseUI profile provider with one that returns this member for
            // any username. Every later lookup resolves to this member until another provider is
            // set.
            easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

                @Override
                public EaseUser getUser(String username) {
                    return user;
                }
            });
            // 添加到本地联系人
            UserDao userDao = new UserDao(this);
            Map<String, EaseUser> localUsers = userDao.getContactList();
            boolean flag = false;
            // Only keys are compared, and the loop stops at the first one equal to the chat user
            // name.
            for (Object o : localUsers.keySet()) {
                String key = o.toString();
                EaseUser localUser = localUsers.get(key);
                if (key.equals(hxusername)) {
                    flag = true;
                    break;
                }
            }
            // The contact is saved only when absent, so an existing local entry keeps its old
            // nickname and avatar. Afterwards EaseUserUtils.list is reloaded from the database so
            // it includes any newly saved entry.
            if (flag == true) {
                //如果环信好友存在于本地
            } else {
                //如果环信好友不存在于本地，创建当前用户的好友列表
                userDao.saveContact(user);
            }
            //创建之后更新好友列表
            EaseUserUtils.list = userDao.getContactList();

            // userId carries the chat user name, while userName and title carry the member's
            // display name; uid, stuId and phone are passed through unchanged.
            intent.setClass(this, ChatActivity.class);
            intent.putExtra("userId", woDe_BanJiBean.getHxUserName());
            intent.putExtra("userName", woDe_BanJiBean.getName());
            intent.putExtra("flag",1);
            // What the chat screen reads: a private chat (type 4) with this member.
            intent.putExtra("type", "4");
            intent.putExtra("title", woDe_BanJiBean.getName());
            intent.putExtra("uid", woDe_BanJiBean.getUid());
            intent.putExtra("stuId", woDe_BanJiBean.getStuId());
            intent.putExtra("phone", woDe_BanJiBean.getStuMobile());
            intent.putExtra("badgview", "wu");
            startActivity(intent);
        } else {
            ToastUtils.showCustomToast(this, "暂无法咨询");
        }

    }
}
