/*
 * Lists the system messages of one conversation and lets the user open one in
 * EaseSystemDetailsActivity or clear them all after a confirmation dialog. onActivityCreated reads
 * the arguments and builds the dialog before the base class's onActivityCreated runs, and initView
 * and setUpView use that state. Tapping a row stores the message in emMessage. A later
 * "systemdelete" local broadcast removes that stored message from the conversation and from msgs
 * and redraws the list. A "systemresh" broadcast reloads everything through onConversationInit,
 * and both receivers registered in initView are unregistered in onDestroyView.
 */
package com.dormenex.chatuidemo.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.ui.EaseBaseFragment;
import com.easemob.easeui.ui.EaseSystemDetailsActivity;
import com.easemob.easeui.widget.EaseChatInputMenu;
import com.easemob.easeui.widget.EaseChatMessageList;
import com.easemob.easeui.widget.EaseConversationList;
import com.easemob.easeui.widget.EaseVoiceRecorderView;
import com.dormenex.chatlibrary.R;

import java.io.File;
import java.util.List;

public class SystemFragement extends EaseBaseFragment {
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;

    private Dialog dlgm;

    TextView tvt;
    TextView quxiao;

    protected ClipboardManager clipboard;

    protected Handler handler = new Handler();
    protected File cameraFile;
    protected EaseVoiceRecorderView voiceRecorderView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected ListView listView;
    protected boolean isloading;
    protected boolean haveMoreData = true;
    /**
     * Page size: onConversationInit tops up the in-memory list to this many messages when it holds
     * fewer.
     */
    protected int pagesize = 20;
    protected EMConversation conversation;

    protected InputMethodManager inputManager;
    protected EMMessage contextMenuMessage;

    static final int ITEM_TAKE_PICTURE = 1;
    static final int ITEM_PICTURE = 2;
    static final int ITEM_LOCATION = 3;

    protected int chatType;
    /**
     * 0 gives the yellow title bar, 1 gives the gray bar with a back icon and an extra text view,
     * and any other value keeps the default bar but still gets the title and the clear button.
     */
    private int flag = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_system, container, false);

    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mySystemdeleteReceive);
        // Each receiver is unregistered through the same manager it was registered with, local for
        // delete and the activity context for refresh.
        getActivity().unregisterReceiver(mySystemdetailReceive);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        fragmentArgs = getArguments();
        // chatType defaults to 1, which onConversationInit loads as a single chat, while any other
        // value loads group messages.
        chatType = fragmentArgs.getInt("chatType", 1);
        toChatUsername = fragmentArgs.getString("userId");
        userName = fragmentArgs.getString("userName");
        flag = fragmentArgs.getInt("flag", 0);
        creatDialog();
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Last message tapped in the list, and the one the delete receiver removes.
     */
    EMMessage emMessage;
    protected EaseConversationList conversationListView;
    /**
     * Rows handed to the list view; item-click positions are used directly as indexes into it.
     */
    List<EMMessage> msgs;
    private String phone;
    protected Bundle fragmentArgs;
    protected String toChatUsername;
    protected String userName;

    @Override
    protected void initView() {
        // 消息列表layout
        conversationListView = ((EaseConversationList) getView().findViewById(R.id.list));
        // The delete action goes through LocalBroadcastManager, matching how
        // EaseSystemDetailsActivity sends it.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("systemdelete");
        //注册广播
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mySystemdeleteReceive, myIntentFilter);
        IntentFilter mysdetailintentFilter = new IntentFilter();
        mysdetailintentFilter.addAction("systemresh");
        //注册广播
        getActivity().registerReceiver(mySystemdetailReceive, mysdetailintentFilter);
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent(getActivity(), EaseSystemDetailsActivity.class);
                emMessage = msgs.get(arg2);
                intent.putExtra("eMMessage", emMessage);
                // Passes the style flag on so the details screen uses the same colors.
                intent.putExtra("flag", flag);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setUpView() {
        if (flag == 0) {
            titleBar.setBackgroundColor(getResources().getColor(R.color.textcolor_y));
            titleBar.setRightImageResource(R.drawable.talking_tell);
        } else if (flag == 1) {
            TextView tv_textview1 = (TextView) getView().findViewById(R.id.tv_textview1);
            titleBar.setBackgroundColor(getResources().getColor(R.color.dan_gray));
            titleBar.setTextColor();
            titleBar.setRightImageResource(R.drawable.talking_tell_green);
            tv_textview1.setVisibility(View.VISIBLE);
            titleBar.setLeftImageResource(R.drawable.back);
        }
        titleBar.setRightText("清除");
        titleBar.setTitle("系统消息");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDialog();
            }
        });
        // First load of the list, after the title bar is configured.
        onConversationInit();
    }

    public BroadcastReceiver mySystemdeleteReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            delete();
        }

        public void delete() {
            // Removes the message both from storage and from the in-memory list, then redraws, so
            // list positions stay in step with msgs.
            conversation.removeMessage(emMessage.getMsgId());
            msgs.remove(emMessage);
            conversationListView.initSystem(msgs, conversation);
        }
    };

    public BroadcastReceiver mySystemdetailReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            resh();
        }

        public void resh() {
            onConversationInit();
        }
    };

    /**
     * init conversation
     */
    protected void onConversationInit() {
        // Gets the conversation by user id, marks it read, takes the messages in memory, and if
        // fewer than a page is loaded while storage holds more, loads the missing older ones.
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        // 把此会话的未读数置为0
        conversation.markAllMessagesAsRead();
        // 获取此会话的所有消息
        msgs = conversation.getAllMessages();
        int msgCount = msgs != null ? msgs.size() : 0;
        // Example: 5 messages in memory, 40 in total and pagesize 20 give a request for 15 more
        // before the oldest loaded message.
        if (msgCount < conversation.getAllMsgCount() && msgCount < pagesize) {
            // msgId stays null when no messages are in memory.
            String msgId = null;
            if (msgs != null && msgs.size() > 0) {
                msgId = msgs.get(0).getMsgId();
            }
            if (chatType == 1) {
                conversation.loadMoreMsgFromDB(msgId, pagesize - msgCount);
            } else {
                conversation.loadMoreGroupMsgFromDB(msgId, pagesize - msgCount);
            }

        }
        conversationListView.initSystem(msgs, conversation);
    }

    /**
     * The dialog's content is replaced by a separately inflated view, so tvt and quxiao refer to
     * the views actually shown, and the prompt text is set once here.
     */
    private void creatDialog() {
        dlgm = new Dialog(getActivity(), R.style.mydlgstyle);
        dlgm.setContentView(R.layout.ease_delete_dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // 指定布局文件
        View dialogview = (View) inflater.inflate(R.layout.ease_delete_dialog, null);
        tvt = (TextView) dialogview.findViewById(R.id.textView2);
        quxiao = (TextView) dialogview.findViewById(R.id.tv_quxiao);
        tvt.setText("是否清除列表所有消息");
        dlgm.setContentView(dialogview);
    }

    /**
     * Listeners are attached again each time just before show. Confirming clears the whole
     * conversation by user id and reloads, which leaves the list empty.
     */
    private void initDialog() {
        dlgm.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgm.dismiss();
            }
        });
        dlgm.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EMChatManager.getInstance().clearConversation(toChatUsername);
                onConversationInit();
                dlgm.dismiss();
            }
        });
        dlgm.show();
    }
}
