/*
 * Splits a reply into two lists of different row types: claMsg holds ClaReMsgBean rows and dlMsg
 * holds ReMsgBean rows. Each list is null until set and is returned by reference. Nothing relates
 * a row in one list to a row in the other. Ids are ints in some places and Strings in others, so a
 * lookup must match the type used.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;
import java.util.List;

public class ReMsgBeanList implements Serializable {
	/**
	 * Null, not empty, when never set, so callers iterating either list must check for null first.
	 */
	private List<ClaReMsgBean> claMsg;
	private List<ReMsgBean> dlMsg;

	public List<ClaReMsgBean> getClaMsg() {
		return claMsg;
	}

	public void setClaMsg(List<ClaReMsgBean> claMsg) {
		this.claMsg = claMsg;
	}

	public List<ReMsgBean> getDlMsg() {
		return dlMsg;
	}

	public void setDlMsg(List<ReMsgBean> dlMsg) {
		this.dlMsg = dlMsg;
	}

	/**
	 * Summary row: sum, id and cid are ints that default to 0, and chattime is kept as raw text.
	 */
	public static class ClaReMsgBean implements Serializable {
		private String name;
		private String head;
		private String chattime;
		private String content;
		/**
		 * No relation to the size of any list is enforced; the field holds whatever value was set.
		 */
		private int sum;
		private int id;
		private int cid;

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

		public String getChattime() {
			return chattime;
		}

		public void setChattime(String chattime) {
			this.chattime = chattime;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public int getSum() {
			return sum;
		}

		public void setSum(int sum) {
			this.sum = sum;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getCid() {
			return cid;
		}

		public void setCid(int cid) {
			this.cid = cid;
		}
	}

	/**
	 * Detail row with two name/head pairs, name/head and sname/shead, held separately; setting one
	 * pair leaves the other untouched.
	 */
	public static class ReMsgBean implements Serializable {
		/**
		 * type and size are ints that default to 0; no set of allowed values is checked here.
		 */
		private int type;
		private String content;
		private String sname;
		private String name;
		private String shead;
		private String head;
		private int size;
		private String chattime;
		/**
		 * sid and jsid are Strings while receiveid, userid and id are ints, so comparing across
		 * them needs conversion.
		 */
		private String sid;
		private int receiveid;
		private String jsid;
		private int userid;
		private int id;
		private String mobile;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getSname() {
			return sname;
		}

		public void setSname(String sname) {
			this.sname = sname;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getShead() {
			return shead;
		}

		public void setShead(String shead) {
			this.shead = shead;
		}

		public String getHead() {
			return head;
		}

		public void setHead(String head) {
			this.head = head;
		}

		public int getSize() {
			return size;
		}

		public void setSize(int size) {
			this.size = size;
		}

		public String getChattime() {
			return chattime;
		}

		public void setChattime(String chattime) {
			this.chattime = chattime;
		}

		public String getSid() {
			return sid;
		}

		public void setSid(String sid) {
			this.sid = sid;
		}

		public int getReceiveid() {
			return receiveid;
		}

		public void setReceiveid(int receiveid) {
			this.receiveid = receiveid;
		}

		public String getJsid() {
			return jsid;
		}

		public void setJsid(String jsid) {
			this.jsid = jsid;
		}

		public int getUserid() {
			return userid;
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
	}
}
