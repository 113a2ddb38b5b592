/*
 * A serializable paged list of records: a success state, the rows, a totalpage count and a
 * message. Each row holds time, fromTo and money as strings, and activityType and state as ints.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;
import java.util.List;

public class CunRuQianBaoJiLuBeans implements Serializable {
	private boolean state;
	private List<CunRuQianBaoJiLu_ItemBeans> rows;
	/**
	 * totalpage is a page count kept apart from this page's rows, so it can exceed what the rows
	 * alone show.
	 */
	private int totalpage;
	private String msg;

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public List<CunRuQianBaoJiLu_ItemBeans> getRows() {
		return rows;
	}

	public void setRows(List<CunRuQianBaoJiLu_ItemBeans> rows) {
		this.rows = rows;
	}

	public int getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public static class CunRuQianBaoJiLu_ItemBeans implements Serializable {
		private String time;
		private String fromTo;
		private int activityType;
		/**
		 * money is kept as text exactly as received; nothing here parses it as a number.
		 */
		private String money;
		/**
		 * The row's int state is separate from the outer boolean state, which marks the whole
		 * reply.
		 */
		private int state;

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getFromTo() {
			return fromTo;
		}

		public void setFromTo(String fromTo) {
			this.fromTo = fromTo;
		}

		public int getActivityType() {
			return activityType;
		}

		public void setActivityType(int activityType) {
			this.activityType = activityType;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}
	}
}
