/*
 * Holds a reply that pairs a boolean flag with a list of message rows. Each row is a nested
 * MsgItemBean that carries sender, text, timing and send-status fields as plain values. Both
 * classes are filled and read only through their setters and getters, and nothing here validates,
 * converts or links one field to another, so every rule about content sits with the callers.
 * Neither class declares a serialVersionUID, so Java derives one from the class shape, and adding,
 * removing or retyping a field makes earlier serialized copies unreadable.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;
import java.util.List;

public class MsgBean implements Serializable {
	/**
	 * False until set; as a primitive, an absent value cannot be told apart from an explicit
	 * false.
	 */
	private boolean state;
	/**
	 * Null until set. For the bean to serialize, both the list implementation and its elements
	 * must be Serializable; MsgItemBean is.
	 */
	private List<MsgItemBean> cmlist;

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show in this bean.
	 */
	public List<MsgItemBean> getCmlist() {
		return cmlist;
	}

	public void setCmlist(List<MsgItemBean> cmlist) {
		this.cmlist = cmlist;
	}

	public static class MsgItemBean implements Serializable {
		/**
		 * The only boxed number in the row: it stays null when never set, while the int ids below
		 * read as 0.
		 */
		private Integer memberId;
		private String name;
		private String head;
		private String belongNm;
		/**
		 * msgid and msgId are two separate fields with separate accessors, so setting one leaves
		 * the other unchanged.
		 */
		private int msgid;
		private String time;
		private String msgTp;
		private String tp;
		private int userid;
		private String stuId;
		private int belongId;
		private String phone;
		private String msg;
		private String voiceTime;
		/**
		 * sendIng, needSend and sendFail are independent flags that all default to false; nothing
		 * here keeps them exclusive, so callers may set any mix.
		 */
		private boolean sendIng;
		private boolean needSend;
		private int msgId;
		private String shead;
		private String sname;
		private String sid;
		private String mtype;
		private boolean sendFail;
		private String picUrl;

		public Integer getMemberId() {
			return memberId;
		}

		public void setMemberId(Integer memberId) {
			this.memberId = memberId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getHead() {
			return head;
		}

		public void setHead(String head) {
			this.head = head;
		}

		public String getBelongNm() {
			return belongNm;
		}

		public void setBelongNm(String belongNm) {
			this.belongNm = belongNm;
		}

		public int getMsgid() {
			return msgid;
		}

		public void setMsgid(int msgid) {
			this.msgid = msgid;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getMsgTp() {
			return msgTp;
		}

		public void setMsgTp(String msgTp) {
			this.msgTp = msgTp;
		}

		public String getTp() {
			return tp;
		}

		public void setTp(String tp) {
			this.tp = tp;
		}

		public int getUserid() {
			return userid;
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}

		public String getStuId() {
			return stuId;
		}

		public void setStuId(String stuId) {
			this.stuId = stuId;
		}

		public int getBelongId() {
			return belongId;
		}

		public void setBelongId(int belongId) {
			this.belongId = belongId;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public String getVoiceTime() {
			return voiceTime;
		}

		public void setVoiceTime(String voiceTime) {
			this.voiceTime = voiceTime;
		}

		public boolean isSendIng() {
			return sendIng;
		}

		public void setSendIng(boolean sendIng) {
			this.sendIng = sendIng;
		}

		public boolean isNeedSend() {
			return needSend;
		}

		public void setNeedSend(boolean needSend) {
			this.needSend = needSend;
		}

		public int getMsgId() {
			return msgId;
		}

		public void setMsgId(int msgId) {
			this.msgId = msgId;
		}

		public String getShead() {
			return shead;
		}

		public void setShead(String shead) {
			this.shead = shead;
		}

		public String getSname() {
			return sname;
		}

		public void setSname(String sname) {
			this.sname = sname;
		}

		public String getSid() {
			return sid;
		}

		public void setSid(String sid) {
			this.sid = sid;
		}

		public String getMtype() {
			return mtype;
		}

		public void setMtype(String mtype) {
			this.mtype = mtype;
		}

		public boolean isSendFail() {
			return sendFail;
		}

		public void setSendFail(boolean sendFail) {
			this.sendFail = sendFail;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}
	}
}
