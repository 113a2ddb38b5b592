/*
 * Builds a multipart POST of text and file fields, sends it to a chat endpoint on a background
 * thread, and records the result on the message bean being sent. Call the constructor (or creat),
 * then add fields with pS and pF, then call send once. The worker thread clears the bean's sending
 * flag and sets its failed flag or saves it to the local database. It then passes the raw response
 * to a main-thread Handler. returnJson logs the user out on a login-required reply and otherwise
 * hands the response to the listener. The entity and post object are shared state, so one instance
 * serves one request.
 */
package com.garlelor.coachapp.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garlelor.coach.application.CoachApplication;
import com.garlelor.coachapp.activity.DengRu.Coach_DengRuActivity;
import com.garlelor.coachapp.bean.MsgBean;
import com.garlelor.coachapp.utils.JsonHttpUtil;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.Set;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatPostUtil {
    /**
     * Collects every part added by pS and pF; it is read only when send runs, so parts must be
     * added before send.
     */
    private MultipartEntity multiEntity;
    /**
     * Single request object whose URI is set in send; the Accept and Accept-Encoding headers are
     * attached once in creat.
     */
    private HttpPost httpPost;
    private Context context;
    private OnJsonResultListener listener;
    private Activity activity;

    public ChatPostUtil() {
       creat();
    }

    /**
     * Resets both the entity and the request, so calling it again discards all parts added so far.
     */
    public void creat() {
        multiEntity = new MultipartEntity();
        httpPost = new HttpPost();

        // The request was just created, so these checks never find an existing header; each header
        // is added exactly once per creat.
        if (!httpPost.containsHeader("Accept")) {
            httpPost.addHeader("Accept", "application/json");
        }
        if (!httpPost.containsHeader("Accept-Encoding")) {
            httpPost.addHeader("Accept-Encoding", "gzip");
        }
    }


    /**
     * Created at field initialisation with the no-argument Handler constructor, so it binds to the
     * Looper of the thread that builds this object. That is why returnJson runs on that thread,
     * normally the UI thread, after the worker posts the response.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            returnJson((String) msg.obj, context);
        }
    };

    /**
     * Adds a UTF-8 text part. Empty values, as judged by MyUtils.isEmptyString, are dropped, so
     * the server receives no field at all instead of an empty one.
     */
    public void pS(String key, String value) {
        if(!MyUtils.isEmptyString(value)){
            try {
                multiEntity.addPart(key, new StringBody(String.valueOf(value), Charset.forName("UTF-8")));
            } catch (UnsupportedEncodingException e) {

            }
        }
    }

    /**
     * A null file adds no part at all, so optional attachments can be passed without a check at
     * the call site.
     */
    public void pF(String key, File file) {
        if (file != null)
            multiEntity.addPart(key, new FileBody(file));
    }

    /**
     * The context must be an Activity because it is cast below, and returnJson later checks
     * whether that Activity is finishing. listener and context are kept in fields so the
     * main-thread callback can reach them.
     */
    public void send(final String url, final OnJsonResultListener listener, final Context context,final MsgBean.MsgItemBean msgbean) {
        try {
            httpPost.setURI(new URI(url));
        } catch (URISyntaxException e) {
            ToastUtils.showCustomToast(context, "请填写正确的访问地址！");
        }
        this.context = context;
        this.listener = listener;
        activity = (Activity) context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking network call, which is why it runs off the UI thread. The shared
                // httpPost and multiEntity built earlier are used as they are.
                String data = JsonHttpUtil.getInstance().getJsonData(ChatPostUtil.this.httpPost, context, multiEntity);
                // The sending flag is cleared whatever the outcome. The failed flag is set only on
                // a false "state" or an unparsable reply.
                msgbean.setSendIng(false);
                try {
                    JSONObject json = new JSONObject(data);
                    // getBoolean throws if "state" is missing or is not a boolean. That
                    // JSONException lands in the catch below and marks the send as failed.
                    if(json.getBoolean("state")){
                        // Types "5" and "9" call toLastMsg with the belongId and the constant 6.
                        // Type "4" does nothing extra before saving.
                        if("5".equals(msgbean.getTp())){
                            toLastMsg(msgbean,String.valueOf(msgbean.getBelongId()),6);
                        }else if("4".equals(msgbean.getTp())){
                        }else if("9".equals(msgbean.getTp())){
                            toLastMsg(msgbean,String.valueOf(msgbean.getBelongId()),6);
                        }
                        // Runs for every successful type, but saveToDB inserts a row only for
                        // types 4 and 5.
                        saveToDB(msgbean);
                    }else{
                        msgbean.setSendFail(true);
                    }
                } catch (JSONException e) {
                    msgbean.setSendFail(true);
                }

                // The raw response, parsed or not, is always forwarded to the handler, so the
                // listener sees failures as well.
                Message msg = new Message();
                msg.obj = data;
                handler.sendMessage(msg);
            }
        }).start();
    }


    private void toLastMsg(MsgBean.MsgItemBean msgItemBean,String mark,int bangkuai){
    }

    /**
     * Maps the bean to one row. The table is chosen by type: 4 goes to "mymsg" and 5 goes to
     * "coachqunliao", and in both cases belongid is the bean's stuId. Other types build the values
     * but write nothing.
     */
    private void saveToDB(MsgBean.MsgItemBean msgbean) {
        ContentValues values = new ContentValues();
        values.put("memberid", msgbean.getMemberId());
        values.put("addtime", MyUtils.getSysTime());
        values.put("membername",msgbean.getName());
        values.put("headurl", msgbean.getHead());
        values.put("userid",msgbean.getBelongId());
        values.put("msgId", msgbean.getMsgid());
        values.put("msg", msgbean.getMsg());
        values.put("addtime",msgbean.getTime());
        values.put("voicetime", msgbean.getVoiceTime());
        values.put("msgtype", msgbean.getMsgTp());
        values.put("type", msgbean.getTp());
        switch (Integer.valueOf(msgbean.getTp())) {
            // 消息聊天
            case 4:

                values.put("belongid", msgbean.getStuId());
                MyUtils.getDB().insert("mymsg", null, values);
                break;
            // 群聊
            case 5:
                values.put("belongid", msgbean.getStuId());
                MyUtils.getDB().insert("coachqunliao", null, values);
                break;
        }
    }

    /**
     * Runs on the handler's thread. If the Activity is finishing, nothing happens and the listener
     * is never called. Otherwise the response passes through MyPostUtil.checked before it is
     * inspected.
     */
    private void returnJson(String result, Context context) {
        if (!activity.isFinishing()) {
            result = MyPostUtil.checked(result, context);

            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject json = new JSONObject(result);
                    String msg = json.getString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        // A reply whose msg equals this fixed login-required text triggers logout:
                        // the stored token is cleared, push is stopped, the push alias is reset,
                        // and the login screen opens. The method returns early, so the listener is
                        // not called.
                        if ("请先登录系统".equals(msg)) {
                            SPUtils.setValues("token", "");
                            ToastUtils.showCustomToast(context, "请重新登录！");
                            JPushInterface.stopPush(context);
                            // An empty alias is sent through mHandler so the alias call goes
                            // through its retry path.
                            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, ""));
                            toLogin();
                            return;
                        }
                    }
                } catch (JSONException e) {

                }
            }
            // Reached for every non-login-required result, including an empty one and JSON that
            // has no "msg" key (that case throws inside the try and is ignored).
            listener.returnJsonResult(result);
        }
    }

    private void toLogin() {
        context.startActivity(new Intent(context, Coach_DengRuActivity.class));
    }

    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Handles only MSG_SET_ALIAS. It sets the alias carried in msg.obj and passes null tags, using
     * the application context so the call does not depend on the Activity.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(CoachApplication.getI().getApplicationContext(),
                            (String) msg.obj, null, mAliasCallback);
                    break;
            }
        }
    };
    /**
     * On result code 6002 the same alias is queued again after 1000 * 10 = 10000 ms. Every other
     * code ends the attempt.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 6002:
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 10);
                    break;
            }
        }
    };

    public interface OnJsonResultListener {
        void returnJsonResult(String json);
    }

    /**
     * send overwrites this field with its own listener argument, so a listener set here is
     * replaced by the next send call.
     */
    public void setOnResultListener(OnJsonResultListener listener) {
        this.listener = listener;
    }
}
