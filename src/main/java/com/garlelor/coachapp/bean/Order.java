/*
 * Carries one order's fields as plain values with no logic of its own. Times, amounts and counts
 * are kept as text exactly as given, and only paystatus and state are primitives. The class
 * declares no serialVersionUID, so changing the field list changes the derived one.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;

public class Order implements Serializable {
	/**
	 * oid, orderId and id are three unrelated fields; nothing copies one into another or checks
	 * them against each other.
	 */
	private String oid;
	private String time;
	private String tel;
	private String name;
	private String programName;
	/**
	 * Held as a String, like nums, so any sum or comparison needs parsing first, and parsing
	 * throws NumberFormatException on non-numeric text.
	 */
	private String money;
	private String linkman;
	/**
	 * Defaults to 0 when never set, which cannot be told apart from an explicit 0.
	 */
	private int paystatus;
	private String orderId;
	private String nums;
	private String groupName;
	private String referee;
	private boolean state;
	private String id;

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public int getPaystatus() {
		return paystatus;
	}

	public void setPaystatus(int paystatus) {
		this.paystatus = paystatus;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getReferee() {
		return referee;
	}

	public void setReferee(String referee) {
		this.referee = referee;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
