/*
 * Runs a chat screen for either a one-to-one conversation (type "4") or a group (type "5"),
 * keeping messages in a local SQLite cache and showing them in a pull-to-refresh list. Start-up
 * fetches profile details (tag 2), which leads to creating a session (tag 1) when no msgid was
 * passed, or to downloading history (tags 3 and 4). Downloaded messages are written to table mymsg
 * or coachqunliao, and querySQL then rebuilds the list from that table. msgList is the one list
 * shared by local sends, broadcasts and database reloads, and it is only changed on the UI thread.
 */
package com.garlelor.coachapp.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garlelor.coachapp.R;
import com.garlelor.coachapp.bean.MsgBean;
import com.garlelor.coachapp.bean.MsgBean.MsgItemBean;
import com.garlelor.coachapp.utils.Constans;
import com.garlelor.coachapp.utils.MyPostUtil;
import com.garlelor.coachapp.utils.MyUtils;
import com.garlelor.coachapp.utils.SPUtils;
import com.garlelor.coachapp.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own network callback, click handler and touch handler, so every MyPostUtil request
 * in this class reports back to returnJsonResult with its tag.
 */
public class ChatActivity extends Activity implements MyPostUtil.OnJsonResultListener,View.OnTouchListener,View.OnClickListener{

	/**
	 * -1 when the extra is absent; replaced by the id in a tag 1 response, and used as the key for
	 * database queries, read requests and group broadcast matching.
	 */
	private int msgid;
	private String title;//对方姓名
	/**
	 * Compared as the strings "4" and "5"; querySQL parses it with Integer.valueOf, so it must
	 * hold a number.
	 */
	private String type;//消息类型 教练销售是4，群聊是5
	private int id;
	private String stuId;//学员id
	private int uid;
	private int cid;//群id
	private int jlId;

	private EditText ht_etChat_chat;
	private View tv_send;
	private PullToRefreshListView lv_pull;
	
	/**
	 * The same list object is handed to the adapter, so it is cleared and refilled in place rather
	 * than replaced.
	 */
	private List<MsgItemBean> msgList = new ArrayList<MsgItemBean>();
	private ChatMsgListAdapter myAdapter;
	private String head;
	private String phone;
	private String teaname;
	private String chatTitle;
	/**
	 * "dl" or "ql" decides whether server history is fetched; equals is called on it, so the extra
	 * must be present.
	 */
	private String badgview;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Constans.Xiaoxi=true;
		setContentView(R.layout.activity_chat);

		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		type = intent.getStringExtra("type");
		cid = intent.getIntExtra("cid", -1);
		stuId=intent.getStringExtra("stuId");
		uid = intent.getIntExtra("uid", -1);
		jlId=intent.getIntExtra("jlId", -1);
		phone=intent.getStringExtra("phone");
		teaname=intent.getStringExtra("teaname");
		badgview=intent.getStringExtra("badgview");
		msgid=intent.getIntExtra("msgid", -1);
		// Registered before any request is sent so pushed messages can reach this screen; it is
		// unregistered in onDestroy.
		registerReceiver(myReceive, new IntentFilter("com.garlelor.coachapp.chat"));
		
		initUI();
		// Starts the request chain; the tag 2 response decides whether a session is created or
		// history is loaded.
		getInfor();
	}


	private void initUI() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		// Any type other than "4" or "5" leaves the title text unchanged.
		if (type.equals("5")) {
			tv_title.setText(title+"群聊");
		} else if (type.equals("4")) {
			tv_title.setText(title);
		} 
		((TextView)findViewById(R.id.tv_title_more)).setVisibility(View.GONE);
		tv_send = findViewById(R.id.tv_send);
		tv_send.setOnClickListener(this);
		ht_etChat_chat = (EditText) findViewById(R.id.ht_etChat_chat);
		ht_etChat_chat.setOnTouchListener(this);
		ht_etChat_chat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returns true for every action, so the editor never gets default handling, even
				// for actions that do not send.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| actionId == EditorInfo.IME_ACTION_DONE
						|| (null != event
								&& KeyEvent.KEYCODE_ENTER == event.getKeyCode()
						&& KeyEvent.ACTION_DOWN == event.getAction())) {
					String msg = ht_etChat_chat.getText().toString();
					if (!TextUtils.isEmpty(msg)) {
						// toMsgList only refreshes and scrolls; sendChat is the call that appends
						// the new bean.
						toMsgList(1,msg,"");
						sendChat(1, msg, null,"");
						ht_etChat_chat.setText("");
					} else {
						ToastUtils.showCustomToast(ChatActivity.this, "发送内容不能为空！");
					}
				}
				return true;
			}
		});
		ImageView mBack=(ImageView) findViewById(R.id.ima_title_back);
		lv_pull=(PullToRefreshListView) findViewById(R.id.lv_pull);
		mBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_send:
			String msg = ht_etChat_chat.getText().toString();
			if (!TextUtils.isEmpty(msg)) {
				sendChat(1, msg, null,"");
				ht_etChat_chat.setText("");
			} else {
				ToastUtils.showCustomToast(ChatActivity.this, "发送内容不能为空！");
			}
			break;
		case R.id.ima_title_back:
			finish();
			break;
		}
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// An empty response is ignored for every tag, with no toast.
		if (!MyUtils.isEmptyString(json)) {
			switch (tag) {
			case 1:
				try {
					JSONObject jsonObject=new JSONObject(json);
					boolean state = jsonObject.getBoolean("state");
					if (state) {
						msgid=jsonObject.getInt("msgid");
						// Example: badgview "dl" with Constans.JPush false fetches single-chat
						// history (tag 3); "ql" fetches group history (tag 4); any other case only
						// reloads the local table.
						if (badgview.equals("dl")&&!Constans.JPush) {
							getRead(msgid);
						}else if (badgview.equals("ql")&&!Constans.JPush) {
							getQRead();
						}else{
							querySQL();
						}
					} else {
						ToastUtils.showCustomToast(ChatActivity.this, ""+jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					ToastUtils.showCustomToast(ChatActivity.this, "创建失败!");
				}
				break;
			case 2:
				try {
					JSONObject jsonObject1=new JSONObject(json);
					boolean state1 = jsonObject1.getBoolean("state");
					if (state1) {
						head=jsonObject1.getString("head");
						// Unlike tag 1, there is no "ql" branch, so a group opened with an
						// existing msgid reads only the local table here.
						if (msgid == -1) {
							getRequest();
						}else if (badgview.equals("dl")&&!Constans.JPush) {
							getRead(msgid);
						}else{
							querySQL();
						}
					} else {
						ToastUtils.showCustomToast(ChatActivity.this, ""+jsonObject1.getString("msg"));
					}
				} catch (JSONException e) {
				}
				break;
			case 3:
				// toDB inserts synchronously on the UI thread, so the rows exist before querySQL's
				// background read starts.
				toChatActivity(json);
				querySQL();
				break;
			case 4:
				toChatActivity(json);
				querySQL();
				break;
			// The read-mark reply from XiuIsRead needs no handling.
			case 5:
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Builds a local bean flagged as sending and needing to be sent, then adds it to the list.
	 * This method makes no network call itself.
	 */
	private void sendChat(int msgtp, String content, File file,String voicetime) {
		if (1 == msgtp && MyUtils.isEmptyString(content)) {
			ht_etChat_chat.setText("");
			ToastUtils.showCustomToast(ChatActivity.this, "不能发送空消息");
		}else{
			MsgItemBean bean = new MsgItemBean();
			// Integer.valueOf throws if the stored id is not numeric.
			bean.setMemberId(Integer.valueOf(SPUtils.getSValues("id")));
			bean.setName(SPUtils.getSValues("name"));
			bean.setHead(head);
			bean.setBelongNm(teaname);
			bean.setMsgid(msgid);
			try {
				bean.setTime(MyUtils.getDateToStr("yyyy-MM-dd HH:mm"));
			} catch (Exception e) {
			}
			bean.setMsgTp(String.valueOf(msgtp));
			bean.setTp(type);
			bean.setUserid(uid);
			bean.setStuId(stuId);
			// The condition is true only when type is "4"; group beans carry no belongId or phone.
			if (!"5".equals(type) && "4".equals(type)) {//教练与销售
				bean.setBelongId(jlId);
				bean.setPhone(phone);
			}
			// msgtp 1 stores the text, 2 a file path, and 3 a file path plus the voice duration.
			switch (msgtp) {
			case 1:
				bean.setMsg(content);
				break;
			case 2:
				bean.setMsg(file.getAbsolutePath());
				break;
			case 3:
				bean.setMsg(file.getAbsolutePath());//语音的路径
				bean.setVoiceTime(voicetime);
				break;
			}
			bean.setSendIng(true);
			bean.setNeedSend(true);
			toList(bean);
		}
	}



	private void toList(MsgBean.MsgItemBean bean) {
		// Guards against broadcasts or sends arriving before initUI has found the list view.
		if (null == lv_pull || null == msgList) {
			return;
		}
		msgList.add(bean);
		refreshAdapter(true);
	}
	
	/**
	 * The first call creates the adapter; later calls reuse it. Scrolling selects the last
	 * position, which is -1 when the list is empty.
	 */
	private void refreshAdapter(boolean isMoveToBottom) {
		if (null == myAdapter) {
			myAdapter = new ChatMsgListAdapter(msgList, ChatActivity.this,"0");
			new StringBuilder().append(msgList.size());
			lv_pull.setAdapter(myAdapter);
		}else {
			myAdapter.refresh(msgList);
		}
		if (isMoveToBottom) {
			lv_pull.getRefreshableView().setSelection(myAdapter.getCount() - 1);
		}
	}
	
	/**
	 * Its arguments are not read; it only refreshes the adapter and scrolls to the bottom.
	 */
	private void toMsgList(int msgtp,String content,String voicetime){
		refreshAdapter(true);
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}
	
	/**
	 * 
	 * @Description:请求创建会话，返回的msgid在returnJsonResult中处理
	 * 
	 */
	public void getRequest(){
		MyPostUtil myPostUtil = MyUtils.creat();
		myPostUtil.pS("token", SPUtils.getTK());
		myPostUtil.pS("type", type);
		if (type.equals("5")) {//点击群聊
			myPostUtil.pS("receiveid", String.valueOf(0));
			myPostUtil.pS("cid", String.valueOf(cid));
			myPostUtil.pS("sid", String.valueOf(0));
			myPostUtil.pS("jsid", "0");
		} else if (type.equals("4")) {//点击教练或销售预约消息
			myPostUtil.pS("receiveid", String.valueOf(uid));
			myPostUtil.pS("cid", String.valueOf(0));
			myPostUtil.pS("sid", "0");
			myPostUtil.pS("jsid", stuId);
		}
		myPostUtil.post("http://203.0.113.10:80/coach/web/addWebMsg", this, 1 ,this,true);
	}
	
	/** 查询信息者详情*/
	private void getInfor() {
		MyPostUtil myPostUtil = MyUtils.creat();
		myPostUtil.pS("token", SPUtils.getTK());
		myPostUtil.post(
				"http://203.0.113.10:80/coach/web/detailOpen", this, 2, this, true);
	}
	
	/**
	 * Clears the list at once, reads rows into a separate list on a worker thread, and then
	 * appends them on the UI thread, so msgList is never touched off the UI thread.
	 */
	private void querySQL(){
		if (msgList != null) {
			msgList.clear();
			refreshAdapter(false);
		}
		new Thread(){
			public void run() {
				final List<MsgItemBean> loaded = new ArrayList<MsgItemBean>();
				Cursor cursor=null;
				switch (Integer.valueOf(type)) {
				case 4:
					cursor = MyUtils.getDB().query("mymsg",
							null,
							"msgId=? and belongid=?",
							new String[] { msgid+"", stuId }, null, null, null);
					break;
				case 5:
					cursor = MyUtils.getDB().query("coachqunliao",
							null,
							"msgId=?",
							new String[] { msgid+"" }, null, null, null);
					break;
				}
				// For a type other than 4 or 5 the cursor stays null, and the cleared list is
				// never refilled.
				if (cursor != null) {
					for (boolean hasData = cursor.moveToFirst(); hasData; hasData = cursor
							.moveToNext()) {
					String name = MyUtils.getSFromCursor(cursor,
							"membername");
					String headurl = MyUtils.getSFromCursor(cursor,
							"headurl");
					String msg=MyUtils.getSFromCursor(cursor, "msg");
					String time=MyUtils.getSFromCursor(cursor, "addtime");
					String timelone=MyUtils.getSFromCursor(cursor, "voicetime");
					// This local variable hides the field type and holds the stored msgtype
					// column.
					String type = MyUtils.getSFromCursor(cursor,
							"msgtype");
					int memberid=MyUtils.getIFromCursor(cursor, "memberid");
					int msgId=MyUtils.getIFromCursor(cursor, "msgId");
					
					MsgItemBean msgitems=new MsgItemBean();
					msgitems.setMsgId(msgId);
					msgitems.setTime(time);
					msgitems.setShead(headurl);
					msgitems.setHead(headurl);
					msgitems.setMemberId(memberid);
					msgitems.setName(name);
					msgitems.setSname(name);
					msgitems.setMsg(msg);
					msgitems.setVoiceTime(timelone);
					msgitems.setMsgTp(type);
					
					loaded.add(msgitems);
					}
					cursor.close();
					runOnUiThread(new Runnable() {
						public void run() {
							if (msgList != null) {
								msgList.addAll(loaded);
							}
							refreshAdapter(true);
						}
					});
				}

			};
		}.start();
	}
	
	
	/**
	 * 广播接收器
	 */
	private BroadcastReceiver myReceive = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			final String receiveid = intent.getStringExtra("receiveid");
			final String lastmsg=intent.getStringExtra("type");
			// A one-to-one screen matches receiveid against stuId. A group screen matches it
			// against msgid as text, so msgid 12 accepts "12". The type extra must also equal this
			// screen's type.
			if (type.equals("4")) {//点击教练或销售预约消息
				if ("com.garlelor.coachapp.chat".equals(intent.getAction()) && stuId.equals(intent.getStringExtra("receiveid")) && type.equals(intent.getStringExtra("type"))) {
					final MsgBean.MsgItemBean chatBean = (MsgItemBean) intent.getSerializableExtra("chatBean");
					toList(chatBean);
				}
			} else {//点击群聊
				// The action check repeats what the IntentFilter already ensures.
				if ("com.garlelor.coachapp.chat".equals(intent.getAction()) && new StringBuilder().append(msgid).toString().equals(intent.getStringExtra("receiveid")) && type.equals(intent.getStringExtra("type"))){
					final MsgBean.MsgItemBean chatBean = (MsgItemBean) intent.getSerializableExtra("chatBean");
					toList(chatBean);
				}
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		if (myReceive != null) {
			unregisterReceiver(myReceive);
		}
		super.onDestroy();
	}
	
	
	/**
	 * 单聊：向接口请求数据存储到数据库
	 */
	public void getRead(int msgid){
		MyPostUtil myPostUtil = MyUtils.creat();
		myPostUtil.pS("token", SPUtils.getTK());
		myPostUtil.pS("msgid", String.valueOf(msgid));
		myPostUtil.post("http://203.0.113.10:80/coach/web/queryWebWdChatMsg", this, 3 ,this,true);
	}
	
	
	public void getQRead(){
		// Deletes the cached rows for this group before downloading, so reinserted history does
		// not duplicate them.
		MyUtils.getDB().execSQL("delete from coachqunliao where msgid="+msgid);
		MyPostUtil myPostUtil = MyUtils.creat();
		myPostUtil.pS("token", SPUtils.getTK());
		myPostUtil.pS("msgid", String.valueOf(msgid));
		myPostUtil.post("http://203.0.113.10:80/coach/web/queryWebPageChatMsg", this, 4 ,this,true);
	}
	
	
	/**
	 * Parses the reply with fastjson and inserts each non-null item. The read mark (tag 5) is sent
	 * only for "dl" screens, and only when the list was not empty.
	 */
	private void toChatActivity(String jsonData) {
		MsgBean beans = JSON.parseObject(jsonData, MsgBean.class);
		if (null != beans && beans.isState()) {
			List<MsgItemBean> list = beans.getCmlist();
			if (list != null && list.size() > 0) {
                for (int a = 0; a < list.size(); a++) {
                	MsgItemBean item = list.get(a);
					if (item != null) {
						toDB(item);
					}
				}
                if (badgview.equals("dl")) {
                	XiuIsRead();
				}
                
			}
		}
	}
	
	
	private void toDB(MsgBean.MsgItemBean item) {
		ContentValues values=new ContentValues();
		  // Prefers sname and head when they are set, and falls back to name and shead when they
		  // are empty strings. Both getters must return non-null values.
		  if (item.getSname().equals("")) {
			  values.put("membername", item.getName());
		  }else{
			  values.put("membername", item.getSname());
		  }
		  if (item.getShead().equals("")) {
			  values.put("headurl", item.getHead());
		  }else{
			  values.put("headurl", item.getShead());
		  }
		  values.put("userid", SPUtils.getSValues("id"));
		  values.put("memberid", item.getUserid());
		  values.put("belongid", item.getSid());
		  // Every downloaded row is stored with msgtype 1, so reloaded messages are shown as text
		  // type.
		  values.put("msgtype", 1);
		  values.put("type", item.getMtype());
		  values.put("msg", item.getMsg());
		  values.put("msgId", item.getMsgid());
		  values.put("voicetime", item.getVoiceTime());
		  values.put("addtime", item.getTime());
		  // The table is chosen in the same way as in querySQL: "5" goes to coachqunliao and
		  // everything else to mymsg.
		  if (type.equals("5")) {
				MyUtils.getDB().insert("coachqunliao", null, values);
			} else {
				MyUtils.getDB().insert("mymsg", null, values);
			}
	}	 

	
	/**
	 * Marks the current msgid as read on the server; the tag 5 reply is ignored.
	 */
	public void XiuIsRead(){
		MyPostUtil myPostUtil = MyUtils.creat();
		myPostUtil.pS("token", SPUtils.getTK());
		myPostUtil.pS("msgid", String.valueOf(msgid));
		myPostUtil.post(Constans.updateWebChat, this, 5 ,this,true);
	}
	
	
}
