/*
 * Carries one order row as plain fields. WoDeDingDan_YiJieShuBean and WoDeDingDan_ZhiXingZhongBean
 * extend this class without adding members, so a field added here appears in all three.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;

public class WoDeDingDan_DaiJiFuBean implements Serializable {
	private int id;
	private String head;
	private String pname;
	private String mobile;
	private String agename;
	/**
	 * A String here, unlike the int paystatus in Order and WoDe_BanJiDingDanBean, so status checks
	 * compare text.
	 */
	private String paystatus;
	private String ordertime;
	/**
	 * An int, so fractional amounts cannot be held; defaults to 0 when never set.
	 */
	private int money;
	private String uname;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAgename() {
		return agename;
	}

	public void setAgename(String agename) {
		this.agename = agename;
	}

	public String getPaystatus() {
		return paystatus;
	}

	public void setPaystatus(String paystatus) {
		this.paystatus = paystatus;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}
}
