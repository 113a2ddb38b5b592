/*
 * Binds a list of chat message beans to rows of one chat layout. Each row goes on the local user's
 * side or the other party's side, depending on whether its member id matches the stored "id"
 * value, and its text, image or voice sub-view is picked by the bean's msgTp. Beans flagged
 * needSend are posted from inside getView through ChatPostUtil, with this adapter as the result
 * listener. Voice clips are downloaded on a worker thread and played by one shared MediaPlayer,
 * guarded by playState. One PopupWindow, built in the constructor, serves every long-press copy,
 * reading the text stored in copyContent.
 */
package com.garlelor.coachapp.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Handler;
import android.os.Looper;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garlelor.coach.application.CoachApplication;
import com.garlelor.coachapp.GongJu.ILUtil;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.MsgBean;
import com.garlelor.coachapp.utils.CircleImageView;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.JsonHttpUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.SetImageViewHeightWidth;
import com.garlelor.coachapp.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own image-loading listener so finished chat images can resize their views, and as
 * the ChatPostUtil listener so a finished send can redraw the list.
 */
public class ChatMsgListAdapter extends BaseAdapter implements ImageLoadingListener,
        ChatPostUtil.OnJsonResultListener {
    /**
     * The constructor fills a private copy, but refresh(List) swaps in the caller's list itself,
     * after which outside changes to that list show through here.
     */
    private List<MsgBean.MsgItemBean> msgList;
    private Context context;
    private String type;
    /**
     * Screen density, used to turn the copy popup's fixed dp offsets into pixels.
     */
    private float scale;
    ClipboardManager clipboardManager;
    /**
     * Written by the long-press listener and read by the popup's click handler, so it holds the
     * text of the view most recently long-pressed.
     */
    private String copyContent;
    private MediaPlayer mediaPlayer;
    /**
     * True from a successful start until the player reports completion or is stopped; while true,
     * voice taps do not start another download.
     */
    private boolean playState;
    private ImageLoader imageLoder;
    private DisplayImageOptions options;
    private PopupWindow typePopupWindow;
    /**
     * Rebuilt from scratch on every image tap rather than kept in step with msgList.
     */
    private List<String> currentPicMap = new ArrayList<>();

    /**
     * creatPop runs last because the popup's TextView is built from the context assigned just
     * above.
     */
    public ChatMsgListAdapter(List<MsgBean.MsgItemBean> msgLists, Context context, String type) {
        scale = context.getResources().getDisplayMetrics().density;
        msgList = new ArrayList<>();
        msgList.addAll(msgLists);
        this.context = context;
        this.type = type;
        imageLoder = ILUtil.getImageLoder();
        options = ILUtil.getOptionsRound();
        creatPop();
    }

    /**
     * Builds the single copy popup once; each long press only moves and shows it again.
     */
    private void creatPop() {
        TextView mPopupText = new TextView(context);
        mPopupText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clipboard service is fetched on the first tap and kept for later taps.
                if (clipboardManager == null) {
                    clipboardManager = (ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                }
                // Both branches fall through to dismissing the popup, so it closes whether or not
                // anything was copied.
                if (MyUtils.isEmptyString(copyContent)) {
                    ToastUtils.showCustomToast(context, "复制的内容不能为空");
                } else {
                    clipboardManager.setText(copyContent);
                    ToastUtils.showCustomToast(context, "复制成功");
                }
                typePopupWindow.dismiss();
            }
        });
        mPopupText.setBackgroundResource(R.drawable.copy_bg);
        mPopupText.setTextColor(Color.WHITE);
        mPopupText.setPadding(0, 0, 0, 15);
        mPopupText.setText("复制");
        mPopupText.setGravity(Gravity.CENTER);
        // The final true makes the window focusable, so it takes input while shown.
        typePopupWindow = new PopupWindow(mPopupText, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);
        // A non-null background lets the popup close when the user touches outside it on older
        // platform versions.
        typePopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Rows are recycled, so every branch below sets the visibility of each sub-view it owns;
        // otherwise a reused row would keep views from the message it showed before.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_items,
                    null);
        final View rl_chat_other = MyUtils.getViewFromVH(convertView, R.id.rl_chat_other);
        final View rl_chat_mine = MyUtils.getViewFromVH(convertView, R.id.rl_chat_mine);
        CircleImageView iv_head_other = (CircleImageView) MyUtils.getViewFromVH(convertView,
                R.id.iv_head_other);
        final CircleImageView iv_head_mine = (CircleImageView) MyUtils.getViewFromVH(convertView,
                R.id.iv_head_mine);
        final MsgBean.MsgItemBean msgItemBean = msgList.get(i);
        TextView tv_time = (TextView) MyUtils.getViewFromVH(convertView,
                R.id.tv_time);
        // The first row shows a time header. Any later row shows one only when
        // MyUtils.isBeforeFiveMinute returns true for the previous row's time and this row's time,
        // so runs of messages share one header.
        if (i == 0) {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(MyUtils.formatTime2(msgItemBean.getTime()));
        } else {
            MsgBean.MsgItemBean msgItemBean2 = msgList.get(i - 1);
            String endtime = msgItemBean.getTime();
            String starttime = msgItemBean2.getTime();
            if (MyUtils.isBeforeFiveMinute(starttime, endtime)) {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(MyUtils.formatTime2(endtime));
            } else {
                tv_time.setVisibility(View.GONE);
            }
        }
        final TextView tv_other_name = (TextView) MyUtils.getViewFromVH(convertView,
                R.id.tv_other_name);
        int memberId = msgItemBean.getMemberId();
        String msgTp = msgItemBean.getMsgTp();
        // Two candidate sources for an image message: a file URI built from the msg path and the
        // server upload URL. Which one is used depends on whether that path exists on this device.
        final String pic_path = "file://" + msgItemBean.getMsg();
        final String pic = "http://203.0.113.10:80/coach/upload/" + msgItemBean.getMsg();
        // Decides the side by comparing the stored id string with the member id as text. For
        // example, a stored "42" and memberId 42 put the row on the local side.
        if (SPUtils.getSValues("id").equals(String.valueOf(memberId))) {
            rl_chat_other.setVisibility(View.GONE);
            rl_chat_mine.setVisibility(View.VISIBLE);
            iv_head_other.setVisibility(View.INVISIBLE);
            iv_head_mine.setVisibility(View.VISIBLE);
            tv_other_name.setVisibility(View.GONE);
            // For this type value, a fixed drawable is shown as the head and no click listener is
            // attached.
            if ("17".equals(type)) {
                iv_head_mine.setImageResource(R.drawable.user_headico);
            } else {
                imageLoder.displayImage(
                        "http://203.0.113.10:80/coach/upload/" + msgItemBean.getHead(),
                        iv_head_mine, options);
                iv_head_mine.setTag(msgItemBean);
                iv_head_mine.setOnClickListener(myHeadClickListener);
            }
            TextView tv_voicetime_mine = (TextView) MyUtils.getViewFromVH(convertView,
                    R.id.tv_voicetime_mine);
            TextView ccptv_mine = (TextView) MyUtils.getViewFromVH(convertView,
                    R.id.ccptv_mine);
            View pb_mine = MyUtils.getViewFromVH(convertView, R.id.pb_mine);
            // Reset to visible first, then settled by the send state below.
            pb_mine.setVisibility(View.VISIBLE);
            View iv_send_default = MyUtils.getViewFromVH(convertView,
                    R.id.iv_send_default);
            iv_send_default.setVisibility(View.INVISIBLE);
            // A spinner shows while sending; once sending ends, a failure icon shows only if the
            // bean is marked failed.
            if (msgItemBean.isSendIng()) {
                pb_mine.setVisibility(View.VISIBLE);
            } else {
                pb_mine.setVisibility(View.INVISIBLE);
                if (msgItemBean.isSendFail()) {
                    iv_send_default.setVisibility(View.VISIBLE);
                } else {
                    iv_send_default.setVisibility(View.INVISIBLE);
                }
            }
            ImageView iv_chat_mine = (ImageView) MyUtils.getViewFromVH(convertView,
                    R.id.iv_chat_mine);
            // msgTp "1" shows text with long-press copy, "2" shows an image, and "3" shows the
            // voice duration with tap-to-play.
            if ("1".equals(msgTp)) {
                iv_chat_mine.setVisibility(View.GONE);
                tv_voicetime_mine.setVisibility(View.GONE);
                ccptv_mine.setVisibility(View.VISIBLE);
                ccptv_mine.setText(msgItemBean.getMsg());
                ccptv_mine.setOnLongClickListener(myCopyLongClickListener);
            } else if ("2".equals(msgTp)) {
                tv_voicetime_mine.setVisibility(View.GONE);
                ccptv_mine.setVisibility(View.GONE);
                iv_chat_mine.setVisibility(View.VISIBLE);
                // A local file at the msg path is preferred over the server copy. The chosen URL
                // is stored in the bean and in the view tag, so the image tap listener can find
                // it.
                File file = new File(msgItemBean.getMsg());
                if (file.exists()) {
                    imageLoder.displayImage(pic_path, iv_chat_mine, options, this);
                    msgItemBean.setPicUrl(pic_path);
                    iv_chat_mine.setTag(pic_path);
                    iv_chat_mine.setOnClickListener(myClickListener);
                } else {
                    imageLoder.displayImage(pic, iv_chat_mine, options, this);
                    msgItemBean.setPicUrl(pic);
                    iv_chat_mine.setTag(pic);
                    iv_chat_mine.setOnClickListener(myClickListener);
                }
            } else if ("3".equals(msgTp)) {
                iv_chat_mine.setVisibility(View.GONE);
                ccptv_mine.setVisibility(View.GONE);
                tv_voicetime_mine.setVisibility(View.VISIBLE);
                // A fresh listener is set on each bind, so the captured bean always matches the
                // row being shown.
                tv_voicetime_mine.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downdVoiceFile(msgItemBean.getMsg());
                    }
                });
                tv_voicetime_mine.setText(msgItemBean.getVoiceTime() + "s");
            }
            // Sending is triggered by drawing the row. sendMessage clears needSend before posting,
            // so later redraws of the same row do not post it again.
            if (msgItemBean.isNeedSend()) {
                sendMessage(msgItemBean);
            }
        } else {
            iv_head_mine.setVisibility(View.INVISIBLE);
            iv_head_other.setVisibility(View.VISIBLE);
            rl_chat_mine.setVisibility(View.GONE);
            rl_chat_other.setVisibility(View.VISIBLE);
            if ("17".equals(type)) {
                iv_head_other.setImageResource(R.drawable.user_headico);
                tv_other_name.setVisibility(View.GONE);
            } else {
                // A non-empty shead takes priority over head for the avatar, and a non-empty sname
                // over name for the label.
                if (msgItemBean.getShead().equals("")) {
                    imageLoder.displayImage(
                            "http://203.0.113.10:80/coach/upload/" + msgItemBean.getHead(),
                            iv_head_other, options);
                } else {
                    imageLoder.displayImage(
                            "http://203.0.113.10:80/coach/upload/" + msgItemBean.getShead(),
                            iv_head_other, options);
                }
                tv_other_name.setVisibility(View.VISIBLE);
                if (msgItemBean.getSname().equals("")) {
                    tv_other_name.setText(msgItemBean.getName());
                } else {
                    tv_other_name.setText(msgItemBean.getSname());
                }
                iv_head_other.setTag(msgItemBean);
                iv_head_other.setOnClickListener(myHeadClickListener);
            }
            // The other party's text goes through CCPTextView.setEmojiText, while the local side
            // uses plain setText.
            CCPTextView ccptv_other = (CCPTextView) MyUtils.getViewFromVH(convertView,
                    R.id.ccptv_other);
            ccptv_other.setOnLongClickListener(myCopyLongClickListener);
            ImageView iv_chat_other = (ImageView) MyUtils.getViewFromVH(convertView,
                    R.id.iv_chat_other);
            TextView tv_voicetime_other = (TextView) MyUtils.getViewFromVH(convertView,
                    R.id.tv_voicetime_other);
            if ("1".equals(msgTp)) {
                iv_chat_other.setVisibility(View.GONE);
                tv_voicetime_other.setVisibility(View.GONE);
                ccptv_other.setVisibility(View.VISIBLE);
                // Unlike the local side, the long-press copy listener here is set for every
                // message type, not only text.
                ccptv_other.setEmojiText(msgItemBean.getMsg());
            } else if ("2".equals(msgTp)) {
                tv_voicetime_other.setVisibility(View.GONE);
                ccptv_other.setVisibility(View.GONE);
                iv_chat_other.setVisibility(View.VISIBLE);
                File file = new File(msgItemBean.getMsg());
                if (file.exists()) {
                    imageLoder.displayImage(pic_path, iv_chat_other, options, this);
                    msgItemBean.setPicUrl(pic_path);
                    iv_chat_other.setTag(pic_path);
                    iv_chat_other.setOnClickListener(myClickListener);
                } else {
                    imageLoder.displayImage(pic, iv_chat_other, options, this);
                    msgItemBean.setPicUrl(pic);
                    iv_chat_other.setTag(pic);
                    iv_chat_other.setOnClickListener(myClickListener);
                }
            } else if ("3".equals(msgTp)) {
                iv_chat_other.setVisibility(View.GONE);
                ccptv_other.setVisibility(View.GONE);
                tv_voicetime_other.setVisibility(View.VISIBLE);
                tv_voicetime_other.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downdVoiceFile(msgItemBean.getMsg());
                    }
                });
                tv_voicetime_other.setText(msgItemBean.getVoiceTime() + "s");
            }
        }
        return convertView;
    }

    // 发送消息
    private void sendMessage(MsgBean.MsgItemBean msgItemBean) {
        // Builds the form for one message: the token and msgid, then recipient fields chosen by
        // tp, then the payload chosen by msgTp.
        ChatPostUtil creat = new ChatPostUtil();
        creat.pS("token", SPUtils.getTK());
        creat.pS("msgid", String.valueOf(msgItemBean.getMsgid()));
        // With tp "5", receiveid, sid and jsid are sent as zeros. With tp "4", they are filled
        // from the bean along with the phone number. Any other tp sends no recipient fields.
        if (msgItemBean.getTp().equals("5")) {
            creat.pS("receiveid", String.valueOf(0));
            creat.pS("sid", String.valueOf(0));
            creat.pS("jsid", "0");
        } else if (msgItemBean.getTp().equals("4")) {
            creat.pS("receiveid", String.valueOf(msgItemBean.getUserid()));
            creat.pS("mobile", msgItemBean.getPhone());
            creat.pS("sid", "0");
            creat.pS("jsid", msgItemBean.getStuId());
        }
        // msgTp is parsed as an integer, so a non-numeric value throws NumberFormatException here.
        // Values outside 1 to 3 send no payload.
        switch (Integer.valueOf(msgItemBean.getMsgTp())) {
            case 1:
                creat.pS("msg", msgItemBean.getMsg());
                break;
            case 2:
                // Images go through MyUtils.getImageFileFromPath, while voice clips are sent as
                // the raw file at the msg path, plus voiceTime.
                creat.pF("file", MyUtils.getImageFileFromPath(msgItemBean.getMsg()));
                break;
            case 3:
                creat.pF("file", new File(msgItemBean.getMsg()));
                creat.pS("voiceTime", msgItemBean.getVoiceTime());
                break;
        }
        msgItemBean.setNeedSend(false);
        // The adapter is passed as listener, so returnJsonResult runs when the post reports back.
        creat.send(Constans.addWebChatMsg, this,context,msgItemBean);
    }

    /**
     * Plays a downloaded clip through the shared player; the toast shows whichever branch runs.
     */
    private void openVioceFile(String path) {
        ToastUtils.showCustomToast(context, "播放中。。");
        if (!playState) {
            // The previous player is released before a new one replaces it, so one MediaPlayer is
            // held at a time.
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(path);
                // Preparation is synchronous, so the calling thread blocks until the file is
                // ready; here that is the main thread.
                mediaPlayer.prepare();
                mediaPlayer.start();
                playState = true;
                // The completion listener is what makes voice taps work again once a clip ends on
                // its own.
                mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (playState) playState = false;
                    }
                });
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // With playState already set, a player that is still running is stopped and the flag
            // cleared; it is only released on the next play.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                playState = false;
            } else {
                playState = false;
            }
        }
    }

    /**
     * While playState is true the tap is ignored, so a playing clip is not restarted.
     */
    private void downdVoiceFile(final String path) {
        if (!playState) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The download runs on this worker thread; the toasts and the player are then
                    // handed to the main thread, which has a Looper, so this thread can end.
                    final String fileName = JsonHttpUtil.getInstance().downFile(path);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // An empty file name from downFile shows a toast instead of playing.
                            if (!TextUtils.isEmpty(fileName)) {
                                openVioceFile(fileName);
                            } else {
                                ToastUtils.showCustomToast(context, "文件下载中...");
                            }
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    /**
     * Only chat images pass this listener to displayImage; avatar loads do not. So only image
     * messages have their view sized from the bitmap, bounded by the screen size.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        SetImageViewHeightWidth.setHeghtWidth(view, loadedImage,
                CoachApplication.getScreenWidth(), CoachApplication.getScreenHeight());
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    /**
     * Collects, in list order, the picUrl of every image message and copies them into an array,
     * comparing each against the tapped view's tag. That tag holds the same URL getView stored, so
     * the tapped image can be matched by string equality.
     */
    private OnClickListener myClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            currentPicMap.clear();
            String currentPic = (String) v.getTag();
                for (int i = 0; i < msgList.size(); i++) {
                    MsgBean.MsgItemBean msgItemBean = msgList.get(i);
                    String msgTp = msgItemBean.getMsgTp();
                    if ("2".equals(msgTp)) {
                        currentPicMap.add(msgItemBean.getPicUrl());
                    }
                }
            if (currentPicMap.size() > 0) {
                String[] urls = new String[currentPicMap.size()];
                for (int j = 0; j < currentPicMap.size(); j++) {
                    String picUrl = currentPicMap.get(j);
                    if (currentPic.equals(picUrl)) {
                    }
                    urls[j] = picUrl;
                }
            }
        }
    };

    /**
     * Refills this adapter's own list in place, then notifies the adapter passed in, not
     * necessarily this one.
     */
    public void refresh(List<MsgBean.MsgItemBean> beanList,ChatMsgListAdapter myAdapter){
        msgList.clear();
        msgList.addAll(beanList);
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Adopts the caller's list object itself, replacing the private copy made in the constructor.
     */
    public void refresh(List<MsgBean.MsgItemBean> beanList){
        msgList = beanList;
        notifyDataSetChanged();
    }

    private OnLongClickListener myCopyLongClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            TextView tv_copy = (TextView) v;
            int height = tv_copy.getHeight();
            int width = tv_copy.getWidth();
            // Centres the popup over the view and lifts it above. For example, width 300 and scale
            // 2 give an x offset of 150 - 80 = 70, and height 100 gives a y offset of -100 - 50 =
            // -150.
            typePopupWindow.showAsDropDown(v, (int) (width / 2 - 40 * scale),
                    (int) (-height - 25 * scale));
            // Trimmed text is stored before the user can tap the popup, which reads it.
            copyContent = tv_copy.getText().toString().trim();
            // Returning false leaves the long press unconsumed.
            return false;
        }
    };

    // 头像的点击事件
    private OnClickListener myHeadClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Called once a send reports back. It broadcasts an Intent with no action set, then redraws,
     * so rows pick up any change to the beans' send state.
     */
    @Override
    public void returnJsonResult(String json) {
        Intent intent = new Intent();
        context.sendBroadcast(intent);
        notifyDataSetChanged();
    }
}
