/*
 * Carries one order's detail fields as plain values, mixing a boxed Double, two ints and text
 * amounts with no conversion between them.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;

public class WoDeDingDan_DingDanXiangQingBean implements Serializable {
	private String ordernumber;
	private String ordertime;
	private String uname;
	/**
	 * A boxed Double that stays null when never set, so unboxing it into a double then throws
	 * NullPointerException.
	 */
	private Double cost;
	/**
	 * longtime and count are ints that default to 0; nothing relates either one to cost or money.
	 */
	private int longtime;
	private int count;
	/**
	 * Text, while cost is numeric, so the two are never checked against each other.
	 */
	private String money;
	private String agename;
	private String pname;
	private String content;

	public String getOrdernumber() {
		return ordernumber;
	}

	public void setOrdernumber(String ordernumber) {
		this.ordernumber = ordernumber;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public Double getCost() {
		return cost;
	}

	public void setCost(Double cost) {
		this.cost = cost;
	}

	public int getLongtime() {
		return longtime;
	}

	public void setLongtime(int longtime) {
		this.longtime = longtime;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getAgename() {
		return agename;
	}

	public void setAgename(String agename) {
		this.agename = agename;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
