/*
 * Holds a reply with a flag, a message and result text, three double amounts, two text totals and
 * three lists. rows and detailsList share the item type WoDeQianBao_ItemBeans, and otherMoneyList
 * holds PoundageBean rows. All lists are stored by reference and stay null until set. No method
 * sums, checks or relates one amount or list to another.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;
import java.util.List;

public class WoDeQianBaoBeans implements Serializable {
	private boolean state;
	/**
	 * rows and detailsList are separate lists of the same type; filling one leaves the other null.
	 */
	private List<WoDeQianBao_ItemBeans> rows;
	private String msg;
	/**
	 * preMoney, balance and surWithdraw are doubles that default to 0.0, while totalRevenue and
	 * totalCurrent are text. Mixing them needs parsing, and binary floating point may not hold
	 * decimal amounts exactly.
	 */
	private double preMoney;
	private double balance;
	private String totalRevenue;
	private String totalCurrent;
	private String result;
	private List<WoDeQianBao_ItemBeans> detailsList;
	private List<PoundageBean> otherMoneyList;
	private double surWithdraw;

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public List<WoDeQianBao_ItemBeans> getRows() {
		return rows;
	}

	public void setRows(List<WoDeQianBao_ItemBeans> rows) {
		this.rows = rows;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public double getPreMoney() {
		return preMoney;
	}

	public void setPreMoney(double preMoney) {
		this.preMoney = preMoney;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public String getTotalRevenue() {
		return totalRevenue;
	}

	public void setTotalRevenue(String totalRevenue) {
		this.totalRevenue = totalRevenue;
	}

	public String getTotalCurrent() {
		return totalCurrent;
	}

	public void setTotalCurrent(String totalCurrent) {
		this.totalCurrent = totalCurrent;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public List<WoDeQianBao_ItemBeans> getDetailsList() {
		return detailsList;
	}

	public void setDetailsList(List<WoDeQianBao_ItemBeans> detailsList) {
		this.detailsList = detailsList;
	}

	public List<PoundageBean> getOtherMoneyList() {
		return otherMoneyList;
	}

	public void setOtherMoneyList(List<PoundageBean> otherMoneyList) {
		this.otherMoneyList = otherMoneyList;
	}

	public double getSurWithdraw() {
		return surWithdraw;
	}

	public void setSurWithdraw(double surWithdraw) {
		this.surWithdraw = surWithdraw;
	}

	/**
	 * Row with a text id, a text amount and an int bmId; nothing links detailsId to any
	 * WoDeQianBao_ItemBeans id.
	 */
	public static class PoundageBean implements Serializable {
		private String detailsId;
		private int bmId;
		private String otherMoney;

		public String getDetailsId() {
			return detailsId;
		}

		public void setDetailsId(String detailsId) {
			this.detailsId = detailsId;
		}

		public int getBmId() {
			return bmId;
		}

		public void setBmId(int bmId) {
			this.bmId = bmId;
		}

		public String getOtherMoney() {
			return otherMoney;
		}

		public void setOtherMoney(String otherMoney) {
			this.otherMoney = otherMoney;
		}
	}

	/**
	 * Row whose money is text and whose activityType, type and state are ints that default to 0;
	 * no allowed values are checked.
	 */
	public static class WoDeQianBao_ItemBeans implements Serializable {
		private String money;
		private String time;
		private int activityType;
		private int type;
		/**
		 * An int, unlike the outer bean's boolean state, so the two cannot be compared directly.
		 */
		private int state;
		private String fromTo;
		/**
		 * Text, like PoundageBean.detailsId, while bmId and the ids in several other beans are
		 * ints.
		 */
		private String id;

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public int getActivityType() {
			return activityType;
		}

		public void setActivityType(int activityType) {
			this.activityType = activityType;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

		public String getFromTo() {
			return fromTo;
		}

		public void setFromTo(String fromTo) {
			this.fromTo = fromTo;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}
}
