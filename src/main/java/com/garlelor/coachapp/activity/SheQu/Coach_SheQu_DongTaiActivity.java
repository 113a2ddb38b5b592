/*
 * Shows a paged list of community posts for the topic id passed in the intent, and lets the user
 * like, comment on, reply to and delete posts and comments. Every server call goes through
 * MyPostUtil with an integer tag, and all answers come back to returnJsonResult, which branches on
 * that tag. Click handlers first record which post or comment was touched in shared fields such as
 * currentPosition, commentBean, rcBean, isReply and isSecondReply, and the popup, dialog or send
 * button reads them later. New comments and replies are added to the local lists and redrawn
 * before the server answers. The whole list reloads from page 1 on every onResume.
 */
package com.garlelor.coachapp.activity.SheQu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.coachapp.GongJu.ComputeHeightGrideView;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.Picture.ImagePagerActivity;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.CommentItemBean;
import com.garlelor.coachapp.bean.GroupPostListBean;
import com.garlelor.coachapp.bean.PicList;
import com.garlelor.coachapp.bean.PoastList;
import com.garlelor.coachapp.bean.PraiseList;
import com.garlelor.coachapp.bean.RcBean;
import com.garlelor.coachapp.utils.CircleImageView;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区界面
 *
 */
public class Coach_SheQu_DongTaiActivity extends Activity implements
        OnClickListener, OnJsonResultListener {

    /**
     * Message text of the delete dialog, bound in creatDialog to the view the dialog actually
     * shows; the row delete button sets it just before initDialog shows the dialog.
     */
    TextView txt;

    private PullToRefreshListView lv_pull;
    /**
     * One-based page number sent as pageNo. It is reset to 1 by pull-down, onResume and a
     * successful comment, and incremented by pull-up.
     */
    private int peagNo = 1;
    private int pagesize = 10;
    private PopupWindow mPopupWindow;
    /**
     * Index into postList of the post that the like, comment, reply or delete acts on. It is set
     * by the row's popup icon, the row's delete button or a comment click, and read later by zang,
     * pingLun, reply and the tag 2 and 7 branches, so it must be set before those run.
     */
    private int currentPosition;
    private List<PoastList> postList = new ArrayList<PoastList>();
    /**
     * True only for a pull-down load; the tag 1 branch clears postList before appending only when
     * this is set, so a pull-up adds the next page after the rows already shown.
     */
    private boolean isRefresh;
    private int tpid;
    private ImageLoader imageLoder;
    private DisplayImageOptions options;
    private String claname;
    private MyAdapter adapter;
    /**
     * Input bar for comments and replies; scrolling or touching the list hides it together with
     * the keyboard.
     */
    private View rl_editcontent;
    private EditText et_repley;
    /**
     * Makes the send button post a reply to a comment when true and a top-level comment on the
     * post when false.
     */
    private boolean isReply;
    /**
     * Confirm dialog for deleting a post, built once in creatDialog and re-armed on each use by
     * initDialog.
     */
    private Dialog dlgm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_coach__she_qu__dong_tai);
        Intent intent = getIntent();
        // Falls back to 0 when the caller passed no topic id.
        tpid = intent.getIntExtra("tpid", 0);
        claname = intent.getStringExtra("claname");
        // Building the popup before initUI is fine: its listeners reach rl_editcontent and
        // et_repley only when tapped, and initUI has assigned them by then.
        creatPop();
        creatDialog();
        initUI();
    }

    private void creatDialog() {
        // The dialog gets its content view twice. The second call, with a separately inflated
        // view, replaces the first, so txt and the buttons found later through dlgm.findViewById
        // all belong to the view on screen.
        dlgm = new Dialog(Coach_SheQu_DongTaiActivity.this, R.style.mydlgstyle);
        dlgm.setContentView(R.layout.dialog_daishangxueyuan_tixing);
        View inflate = getLayoutInflater().inflate(
                R.layout.dialog_daishangxueyuan_tixing, null);
        txt = (TextView) inflate.findViewById(R.id.textView2);
        dlgm.setContentView(inflate);
    }

    /**
     * 初始化弹框
     */
    private void initDialog(final int id) {
        // The listeners are set again on each call, so the confirm button always captures the id
        // of the post whose delete button was tapped last.
        dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dlgm.dismiss();
            }
        });
        dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The row is not removed here; the tag 7 branch removes postList at
                // currentPosition only when the server reports state true.
                delWebComment(id);
                dlgm.dismiss();
            }
        });
        dlgm.show();
    }

    /**
     * @param id 话题id
     */
    private void delWebComment(int id) {
        // Sends the given id as comid with tag 7. The tag 7 branch relies on currentPosition still
        // pointing at the same post when the answer arrives.
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        creat.pS("comid", String.valueOf(id));
        creat.post("http://203.0.113.10:80/coach/web/delWebComment", this, 7, this, true);
    }

    @Override
    public void onResume() {
        // The old rows are cleared and the list redrawn before the request so the stale page is
        // not shown. Because onResume also runs right after onCreate, this is the first load too,
        // and it reloads the list after returning from the publish screen.
        postList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        peagNo = 1;
        getDongTaiList();
        super.onResume();
    }

    private void initUI() {
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText(claname);
        findViewById(R.id.tv_title_more).setOnClickListener(this);
        ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
        ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setOnClickListener(this);
        mBack.setOnClickListener(this);
        rl_editcontent = findViewById(R.id.rl_editcontent);
        et_repley = (EditText) findViewById(R.id.et_repley);
        findViewById(R.id.bt_send).setOnClickListener(this);
        lv_pull = (PullToRefreshListView) findViewById(R.id.lv_pull);
        // Only a drag started by a finger hides the input bar and keyboard; fling and idle states
        // leave them as they are.
        lv_pull.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    rl_editcontent.setVisibility(View.GONE);
                    MyUtils.hideIMM(view);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
        // Returning false lets the list still handle the touch, so scrolling and pull-to-refresh
        // keep working while the bar is hidden.
        lv_pull.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MyUtils.hideIMM(v);
                rl_editcontent.setVisibility(View.GONE);
                return false;
            }
        });
        // Both pull directions start enabled; the tag 1 branch narrows this to pull-down only once
        // the last page has loaded.
        lv_pull.setMode(Mode.BOTH);
        lv_pull.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                peagNo = 1;
                getDongTaiList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                // The page number is raised before the request, so a pull-up from page 1 asks for
                // pageNo 2.
                peagNo++;
                getDongTaiList();
            }
        });
        imageLoder = ILUtil.getImageLoder();
        options = ILUtil.getOptionsRound();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                // Passes tpid on so a new post lands in this topic; onResume then reloads the list
                // when this screen returns.
                Intent intent = new Intent(Coach_SheQu_DongTaiActivity.this, Coach_SheQu_FaBuDongTaiActivity.class);
                intent.putExtra("tpid", tpid);
                startActivity(intent);
                break;
            case R.id.ima_title_back:
                finish();
                break;
            // Empty input only shows a toast. Otherwise isReply picks reply or a top-level
            // comment, and isSecondReply picks whose name is replied to: the reply author's
            // (rcBean) when a reply row was tapped, else the comment author's. Both reply paths
            // append to that comment's rcList and send the comment's id.
            case R.id.bt_send:
                String content = et_repley.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    if (isReply) {
                        if (isSecondReply) {
                            reply(content, rcBean.getPsname(), commentBean.getRcList(), commentBean.getId());
                        } else {
                            reply(content, commentBean.getPsname(), commentBean.getRcList(), commentBean.getId());
                        }
                    } else {
                        pingLun(content);
                    }
                } else {
                    ToastUtils.showCustomToast(this, "内容不能为空！");
                }
                break;
        }
    }

    /**
     * 弹出的评论和赞的pop
     */
    private void creatPop() {
        // One popup serves every row; the row's icon sets currentPosition when it opens the popup,
        // and the actions read it.
        View popView = getLayoutInflater().inflate(
                R.layout.pop_photowall_replace, null);
        View tv_ding_save = popView.findViewById(R.id.tv_ding_save);
        View tv_replay_save = popView.findViewById(R.id.tv_replay_save);
        View iv_addzhishiku = popView.findViewById(R.id.iv_addzhishiku);
        View tv_addzhishi_line = popView.findViewById(R.id.tv_addzhishi_line);
        tv_ding_save.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {//赞
                // zang sends the post at currentPosition; the tag 2 branch then mirrors the like
                // or unlike in the local list.
                zang();
                mPopupWindow.dismiss();
            }
        });
        tv_replay_save.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing isReply makes the next send a top-level comment on the post. The bar is
                // opened only if it is hidden, so a draft already in view is kept.
                isReply = false;
                mPopupWindow.dismiss();
                if (rl_editcontent.getVisibility() == View.GONE && et_repley != null) {
                    rl_editcontent.setVisibility(View.VISIBLE);
                    et_repley.setHint("输入评论内容");
                    MyUtils.opendIMM(et_repley);
                }
            }
        });
        iv_addzhishiku.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        mPopupWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);
        // A background drawable plus the focusable flag passed above let a touch outside the
        // popup, or the back key, dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.MyPopAnimation);
    }

    /**
     * The adapter is created lazily on the first data and attached once; later calls only notify
     * it of changes.
     */
    private void refreshAdapter() {
        if (lv_pull != null) {
            if (adapter == null) {
                adapter = new MyAdapter();
                lv_pull.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sends token, tpid, pageNo and pagesize (10) with tag 1; the answer is merged into postList
     * by returnJsonResult.
     */
    private void getDongTaiList() {
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        creat.pS("tpid", String.valueOf(tpid));
        creat.pS("pageNo", String.valueOf(peagNo));
        creat.pS("pagesize", String.valueOf(pagesize));
        creat.post("http://203.0.113.10:80/coach/web/communityList", this, 1, this, true);
    }

    private void zang() {
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        // Uses the id of the post at currentPosition, which the popup's owning row set before this
        // tap.
        creat.pS("comid", String.valueOf(postList.get(currentPosition).getId()));
        creat.post("http://203.0.113.10:80/coach/web/operPraise", Coach_SheQu_DongTaiActivity.this, 2, this, true);
    }

    /**
     * Adds the comment locally first: a bean carrying the stored user name and id is appended to
     * the post's commentList and redrawn, then the request is sent.
     */
    private void pingLun(String content) {//评论
        PoastList poastList = postList.get(currentPosition);
        currentCommentItemBean = new CommentItemBean();
        currentCommentItemBean.setContent(content);
        currentCommentItemBean.setPsname(SPUtils.getSValues("name"));
        // Integer.parseInt throws NumberFormatException if the stored user id is not numeric.
        currentCommentItemBean.setUserid(Integer.parseInt(SPUtils.getSValues("id")));
        // Needs the post's comment list to be non-null, since the new bean is added to it
        // directly.
        List<CommentItemBean> commentList = poastList.getCommentList();
        commentList.add(currentCommentItemBean);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        et_repley.setText("");
        rl_editcontent.setVisibility(View.GONE);
        MyUtils.hideIMM(rl_editcontent);
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        creat.pS("comid", String.valueOf(poastList.getId()));
        creat.pS("content", content);
        // Tag 3: on success the list reloads from page 1, so the server's copy replaces this local
        // bean.
        creat.post("http://203.0.113.10:80/coach/web/addComment", this, 3, this, false);
    }

    /**
     * 回复评论
     */
    private void reply(String content, String rcNm, List<RcBean> rcList, int commentId) {
        // Posts the reply under the post at currentPosition. comid is that post's id, rcid the
        // comment's id and rcnm the name being replied to.
        PoastList poastList = postList.get(currentPosition);
        int topicId = poastList.getId();//话题id
        currentRcBean = new RcBean();
        currentRcBean.setContent(content);
        currentRcBean.setPsname(SPUtils.getSValues("name"));
        currentRcBean.setMemberId(Integer.parseInt(SPUtils.getSValues("id")));
        currentRcBean.setRcnm(rcNm);
        // The reply is shown at once by appending to the comment's rcList; currentRcBean keeps a
        // handle so the tag 5 answer can fill in its id.
        rcList.add(currentRcBean);
        refreshAdapter();
        et_repley.setText("");
        et_repley.setHint("");
        rl_editcontent.setVisibility(View.GONE);
        MyUtils.hideIMM(rl_editcontent);
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        creat.pS("content", content);
        creat.pS("comid", String.valueOf(topicId));
        creat.pS("rcid", String.valueOf(commentId));//评论id
        creat.pS("rcnm", rcNm);//被评论人的
        // belongid is the current user's own id, read from the stored values above.
        creat.pS("belongid", String.valueOf(currentRcBean.getMemberId()));
        // Tag 5: on success the returned commentId is written into currentRcBean.
        creat.post("http://203.0.113.10:80/coach/web/addComment", this, 5, this, false);
    }

    @Override
    public void returnJsonResult(String json, int tag) {
        if (MyUtils.isEmptyString(json)) {
            return;
        }
        // The pull indicator is stopped for any non-empty answer, whatever its tag.
        if (lv_pull != null) {
            lv_pull.onRefreshComplete();
        }
        switch (tag) {
            case 1:
                GroupPostListBean parseObject = JSON.parseObject(json, GroupPostListBean.class);
                if (parseObject.isState()) {
                    int total = parseObject.getTotal();
                    // Total is compared with the page number, so it is treated as a page count.
                    // With total 3, page 3 leaves only pull-down and page 2 keeps both directions.
                    if (peagNo >= total) {
                        lv_pull.setMode(Mode.PULL_FROM_START);
                    } else {
                        lv_pull.setMode(Mode.BOTH);
                    }
                    List<PoastList> tpPage = parseObject.getTpPage();
                    // A pull-down replaces the rows and a pull-up appends; onResume has already
                    // cleared the list before its own load.
                    if (isRefresh) {
                        postList.clear();
                    }
                    postList.addAll(tpPage);
                    refreshAdapter();
                }
                break;
            case 2://赞或取消赞
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Likes are toggled locally by display name: if the current user's name is
                    // already in the list it is removed and the method returns at once; otherwise
                    // a new entry is added.
                    if (jsonObject.getBoolean("state")) {
                        String name = SPUtils.getSValues("name");
                        List<PraiseList> praiseList = postList.get(currentPosition).getPraiseList();
                        boolean isRemove = false;
                        for (int i = 0; i < praiseList.size(); i++) {
                            PraiseList praiseList2 = praiseList.get(i);
                            String memberNm = praiseList2.getUserNm();
                            if (name.equals(memberNm)) {//如果有自己则表示取消赞
                                praiseList.remove(praiseList2);
                                refreshAdapter();
                                return;
                            }
                        }
                        if (!isRemove) {
                            PraiseList item = new PraiseList();
                            item.setUserNm(name);
                            // A new like goes in at index 0, so the user's name shows first in the
                            // row.
                            praiseList.add(0, item);
                        }
                        refreshAdapter();
                    } else {
                        ToastUtils.showCustomToast(this, jsonObject.getString("msg"));
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    ToastUtils.showCustomToast(this, "操作失败！");
                }
                break;
            case 3://评论
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getBoolean("state")) {
                        // A successful comment triggers a full reload from page 1 so the rows show
                        // server data.
                        postList.clear();
                        peagNo = 1;
                        getDongTaiList();
                    }
                } catch (JSONException e) {
                }
                break;
            case 4://删除评论
                break;
            case 5://回复
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getBoolean("state")) {
                        // The same id is stored as an int and as a string. The reply delete path
                        // checks the int for non-zero and sends the string as the comment id.
                        currentRcBean.setCommentId(jsonObject.getInt("commentId"));
                        currentRcBean.setRcid(jsonObject.getString("commentId"));
                    }
                } catch (JSONException e) {
                }

                break;
            case 6:
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getBoolean("state")) {
                        if (currentDelPost != null) {
                            postList.remove(currentDelPost);
                            refreshAdapter();
                        }
                    } else {
                        ToastUtils.showCustomToast(this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    ToastUtils.showCustomToast(this, "操作失败！");
                }
                break;
            // Answer to delWebComment: on success the post at currentPosition is dropped from the
            // list.
            case 7:
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getBoolean("state")) {
                        postList.remove(currentPosition);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds one row per entry of postList; getCount reads the list directly, so any change to it
     * needs a notify to show.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return postList.size();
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
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.activity_group_dongtai_item, null);
            }
            final PoastList poastList = postList.get(position);
            View iv_zang_pinglun = MyUtils.getViewFromVH(convertView, R.id.iv_zang_pinglun);
            View rl_zang_pinglun = MyUtils.getViewFromVH(convertView, R.id.rl_zang_pinglun);
            CircleImageView iv_userhead = MyUtils.getViewFromVH(convertView, R.id.iv_userhead);
            final TextView tv_username = MyUtils.getViewFromVH(convertView, R.id.tv_username);
            TextView tv_name = MyUtils.getViewFromVH(convertView, R.id.tv_name);
            tv_name.setText(poastList.getUserNm());
            TextView tv_content = MyUtils.getViewFromVH(convertView, R.id.tv_content);
            TextView tv_zang_num = MyUtils.getViewFromVH(convertView, R.id.tv_zang_num);
            View tv_zang_line = MyUtils.getViewFromVH(convertView, R.id.tv_zang_line);
            TextView tv_time = MyUtils.getViewFromVH(convertView, R.id.tv_time);
            View tv_delpost = MyUtils.getViewFromVH(convertView, R.id.tv_delpost);
            // The delete button shows only on posts whose userId matches the stored user id,
            // compared as strings.
            if (SPUtils.getSValues("id").equals(String.valueOf(poastList.getUserId()))) {
                tv_delpost.setVisibility(View.VISIBLE);
                tv_delpost.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The captured row index goes into currentPosition before the dialog
                        // opens, because the tag 7 branch removes by that index.
                        currentPosition = position;
                        txt.setText("您确定删除该动态吗?");
                        initDialog(poastList.getId());
                    }
                });
            } else {
                tv_delpost.setVisibility(View.GONE);
            }
            //http分享
            View rl_http = MyUtils.getViewFromVH(convertView, R.id.rl_http);
            ComputeHeightGrideView gv_piclist = (ComputeHeightGrideView) MyUtils.getViewFromVH(convertView, R.id.gv_piclist);
            List<PicList> picList = poastList.getPicList();
            // A post with no pictures uses the link layout: comContent goes in the link title and
            // comTitle into tv_content, which is then hidden. With pictures, comContent is the
            // visible text and the grid shows.
            if (picList.size() <= 0) {
                tv_username.setVisibility(View.GONE);
                gv_piclist.setVisibility(View.GONE);
                rl_http.setVisibility(View.VISIBLE);
                TextView tv_http_title = MyUtils.getViewFromVH(convertView, R.id.tv_http_title);
                tv_http_title.setText(poastList.getComContent());
                tv_content.setText(poastList.getComTitle());
                tv_content.setVisibility(View.GONE);
            } else {
                rl_http.setVisibility(View.GONE);
                gv_piclist.setVisibility(View.VISIBLE);
                tv_username.setVisibility(View.GONE);
                tv_content.setText(poastList.getComContent());
                tv_content.setVisibility(View.VISIBLE);
                tv_username.setTag(R.id.tag_copy, poastList.getComTitle());
                //显示图片
                List<PicList> picList2 = poastList.getPicList();
                if (picList2 != null) {
                    // Each picture name gets the upload path prefixed; the array is captured by
                    // the grid listener so ImagePagerActivity opens with every URL and the tapped
                    // index.
                    final String[] urls = new String[picList2.size()];
                    for (int i = 0; i < picList2.size(); i++) {
                        urls[i] = "http://203.0.113.10:80/coach/upload/" + picList2.get(i).getPic();
                    }
                    gv_piclist.setOnItemClickListener(new OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(Coach_SheQu_DongTaiActivity.this, ImagePagerActivity.class);
                            intent.putExtra("image_urls", urls);
                            intent.putExtra("image_index", position);
                            startActivity(intent);
                        }
                    });
                    // A new PicsAdapter is attached on every bind, so the grid always shows this
                    // row's pictures and not a recycled row's.
                    PicsAdapter picsAdapter = new PicsAdapter(Coach_SheQu_DongTaiActivity.this, picList2);
                    gv_piclist.setAdapter(picsAdapter);
                }
            }
            tv_time.setText(MyUtils.formatTime2(poastList.getComTime()));

            if (poastList.getUserHead() == null) {
                ToastUtils.showCustomToast(Coach_SheQu_DongTaiActivity.this, "asdasdas");
            } else {
                imageLoder.displayImage("http://203.0.113.10:80/coach/upload/" + poastList.getUserHead(), iv_userhead, options);
            }
            iv_userhead.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
            // Liker names are joined after a leading colon: names A and B give ":A , B". The
            // substring call below keeps the whole string.
            List<PraiseList> praiseList = poastList.getPraiseList();
            if (praiseList != null) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(":");
                for (int i = 0; i < praiseList.size(); i++) {
                    stringBuffer.append(praiseList.get(i).getUserNm());
                    if (i < praiseList.size() - 1) {
                        stringBuffer.append(" , ");
                    }
                }
                if (praiseList.size() > 0) {
                    tv_zang_num.setVisibility(View.VISIBLE);
                    tv_zang_line.setVisibility(View.VISIBLE);
                    tv_zang_num.setText(stringBuffer.toString().substring(0, stringBuffer.length()));
                } else {
                    tv_zang_num.setText("");
                    tv_zang_num.setVisibility(View.GONE);
                    tv_zang_line.setVisibility(View.GONE);
                }
            } else {
                tv_zang_num.setVisibility(View.GONE);
                tv_zang_line.setVisibility(View.GONE);
            }
            List<CommentItemBean> commentList = poastList.getCommentList();
            if (praiseList == null && commentList == null) {
                rl_zang_pinglun.setVisibility(View.GONE);
            } else {
                rl_zang_pinglun.setVisibility(View.VISIBLE);
            }
            // This assignment is the one that takes effect: the like-and-comment area is hidden
            // only when both lists exist and are empty.
            if (praiseList != null && praiseList.size() <= 0 && commentList != null && commentList.size() <= 0) {
                rl_zang_pinglun.setVisibility(View.GONE);
            } else {
                rl_zang_pinglun.setVisibility(View.VISIBLE);
            }
            LinearLayout ll_commlist = (LinearLayout) MyUtils.getViewFromVH(convertView, R.id.ll_commlist);
            // A recycled row may still hold the previous post's comment views, so they are removed
            // before adding this post's.
            ll_commlist.removeAllViews();
            if (commentList != null && commentList.size() > 0) {
                ll_commlist.setVisibility(View.VISIBLE);
                for (int i = 0; i < commentList.size(); i++) {
                    final CommentItemBean commentItemBean = commentList.get(i);
                    // Stores the row index in the bean, so a tap on the comment can set
                    // currentPosition without a lookup.
                    commentItemBean.setPosition(position);
                    commentItemBean.setUserid(commentItemBean.getUserid());
                    TextView textView = new TextView(Coach_SheQu_DongTaiActivity.this);
                    textView.setTextColor(getResources().getColor(R.color.textcolor_d));
                    textView.setTextSize(12);
                    textView.setPadding(0, 8, 0, 0);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    // The click listener reads the bean back from this tag to decide between
                    // delete and reply.
                    textView.setTag(R.id.tag_commbean, commentItemBean);
                    textView.setOnClickListener(myClickListener);
                    //设置个人信息
                    StringBuilder builder = new StringBuilder();
                    // Name and content are HTML-encoded before Html.fromHtml, so user text such as
                    // "a<b" shows literally as "a<b" instead of being read as markup.
                    builder.append("<font color=#666666>" + htmlText(commentItemBean.getPsname()) + "</font>");
                    builder.append(":" + htmlText(commentItemBean.getContent()));
                    textView.setText(Html.fromHtml(builder.toString()));
                    textView.setTag(R.id.tag_copy, commentItemBean.getContent());
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each line fills the width
                    // and wraps its text height.
                    ll_commlist.addView(textView, -1, -2);
                    //评论的回复
                    final List<RcBean> rcList = commentItemBean.getRcList();
                    if (rcList != null && rcList.size() > 0) {
                        for (int j = 0; j < rcList.size(); j++) {
                            final RcBean rcBean = rcList.get(j);
                            // Records the reply's index within its comment's rcList.
                            rcBean.setRcPosition(j);
                            TextView rctextView = new TextView(Coach_SheQu_DongTaiActivity.this);
                            rctextView.setGravity(Gravity.CENTER_VERTICAL);
                            // Both the parent comment and the reply are tagged, because
                            // myRcClickListener needs the comment for its id and position and the
                            // reply for its author.
                            rctextView.setTag(R.id.tag_commbean, commentItemBean);
                            rctextView.setTag(R.id.tag_rcbean, rcBean);
                            rctextView.setOnClickListener(myRcClickListener);
                            StringBuilder builder_rc = new StringBuilder();
                            builder_rc.append("<font color=#666666>" + rcBean.getPsname() + "</font>");
                            builder_rc.append("回复");
                            builder_rc.append("<font color=#666666>" + rcBean.getRcnm() + "</font>");
                            builder_rc.append(":" + rcBean.getContent());
                            // Reply lines are set as plain text, so their names and content are
                            // not parsed as HTML.
                            String rc = rcBean.getPsname() + " 回复 " + rcBean.getRcnm() + "：" + rcBean.getContent();
                            rctextView.setText(rc);
                            rctextView.setTag(R.id.tag_copy, rcBean.getContent());
                            ll_commlist.addView(rctextView, -1, -2);
                        }
                    }
                }
            } else {
                ll_commlist.setVisibility(View.GONE);
                // INVISIBLE keeps the divider's space while hiding it when the post has no
                // comments.
                tv_zang_line.setVisibility(View.INVISIBLE);
            }
            //设置赞和评论
            iv_zang_pinglun.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is placed from the icon's screen position, shifted 260 pixels left
                    // and 6 up, so it opens beside the icon on its left.
                    int[] location = new int[2];
                    iv_zang_pinglun.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1] + (-6);
                    mPopupWindow.showAtLocation(iv_zang_pinglun, Gravity.NO_GRAVITY, x + (-260), y);
                    // Set after showing; the popup actions read it only on a later tap, by which
                    // time it holds this row.
                    currentPosition = position;
                }
            });
            return convertView;
        }
    }

    private View.OnClickListener myClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap on a top-level comment makes the send button use the comment author's name as
            // the reply target.
            isSecondReply = false;
            TextView tv_comment = (TextView) v;
            commentBean = (CommentItemBean) tv_comment.getTag(R.id.tag_commbean);
            currentPosition = commentBean.getPosition();
            int id = Integer.parseInt(SPUtils.getSValues("id"));
            int userid = commentBean.getUserid();
            // The user's own comment offers deletion; anyone else's opens the input bar to reply
            // to it.
            if (Integer.parseInt(SPUtils.getSValues("id")) == commentBean.getUserid()) {
                AlertDialog alertDialog = new AlertDialog.Builder(Coach_SheQu_DongTaiActivity.this).setMessage("删除评论").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The comment is removed from the local list at once; the server delete is
                        // sent only when the bean holds a non-zero id, then the row is redrawn.
                        postList.get(currentPosition).getCommentList().remove(commentBean);
                        if (commentBean.getId() != 0) {
                            delComment(String.valueOf(postList.get(currentPosition).getId()), String.valueOf(commentBean.getId()));
                        }
                        refreshAdapter();
                    }
                }).setNegativeButton("取消", null).create();
                alertDialog.show();
            } else {
                rl_editcontent.setVisibility(View.VISIBLE);
                et_repley.setHint("回复" + commentBean.getPsname());
                MyUtils.opendIMM(et_repley);
                // Set only after the bar is shown, so the next send goes to reply with commentBean
                // as the parent.
                isReply = true;
            }
        }
    };

    /**
     * State shared between the click handlers, the send button and returnJsonResult: commentBean
     * and rcBean hold the comment or reply row tapped last, and the two current beans hold the
     * comment or reply this screen added last.
     */
    private PoastList currentDelPost;
    private CommentItemBean commentBean;
    private CommentItemBean currentCommentItemBean;
    private RcBean rcBean;
    private boolean isSecondReply;
    private RcBean currentRcBean;

    private View.OnClickListener myRcClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap on a reply row: the reply is the target, but the parent comment still supplies
            // the list, the id and the row position.
            isSecondReply = true;
            rcBean = (RcBean) v.getTag(R.id.tag_rcbean);
            commentBean = (CommentItemBean) v.getTag(R.id.tag_commbean);
            currentPosition = commentBean.getPosition();
            final List<RcBean> rcList = commentBean.getRcList();
            int memberId = rcBean.getMemberId();
            // The user's own reply offers deletion; anyone else's opens the input bar to reply to
            // its author.
            if (Integer.parseInt(SPUtils.getSValues("id")) == memberId) {
                AlertDialog alertDialog = new AlertDialog.Builder(Coach_SheQu_DongTaiActivity.this).setMessage("删除评论").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rcList.remove(rcBean);
                        // The server delete is sent only when the reply has a non-zero commentId,
                        // as set by the tag 5 answer or by list data; its rcid string is sent as
                        // the comment id.
                        if (rcBean.getCommentId() != 0) {
                            delComment(String.valueOf(postList.get(currentPosition).getId()), String.valueOf(rcBean.getRcid()));
                        }
                        refreshAdapter();
                    }
                }).setNegativeButton("取消", null).create();
                alertDialog.show();
            } else {
                rl_editcontent.setVisibility(View.VISIBLE);
                et_repley.setHint("回复" + rcBean.getPsname());
                MyUtils.opendIMM(et_repley);
                // Together with isSecondReply set above, this makes the send button reply to
                // rcBean's author under the same parent comment.
                isReply = true;
            }
        }
    };

    /**
     * String.valueOf turns a null into the text "null", so htmlEncode is never handed a null.
     */
    private static String htmlText(String text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    /**
     * Sent with tag 4, whose branch ignores the answer; the comment or reply has already been
     * removed locally.
     */
    private void delComment(String topicId, String commentId) {
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        creat.pS("comid", topicId);
        creat.pS("commentId", commentId);
        creat.post("http://203.0.113.10:80/coach/web/delComment", this, 4, this, false);
    }
}
