/*
 * Carries one order's details: money and rprice are doubles, paystatus and courseCount are ints,
 * and the rest are text. The static parser builds an instance from JSON with fastjson, which fills
 * the properties it finds and leaves defaults for keys the reply lacks: 0, 0.0 or null.
 */
package com.garlelor.coachapp.bean;

import com.alibaba.fastjson.JSON;
import java.io.Serializable;

public class WoDe_BanJiDingDanBean implements Serializable {
	private String ordernumber;
	private int paystatus;
	private String ordertime;
	/**
	 * money and rprice are doubles that default to 0.0; nothing relates one to the other.
	 */
	private double money;
	private int courseCount;
	private String sname;
	private String claname;
	private String pname;
	private String address;
	private String remark;
	private double rprice;

	public String getOrdernumber() {
		return ordernumber;
	}

	public void setOrdernumber(String ordernumber) {
		this.ordernumber = ordernumber;
	}

	public int getPaystatus() {
		return paystatus;
	}

	public void setPaystatus(int paystatus) {
		this.paystatus = paystatus;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public int getCourseCount() {
		return courseCount;
	}

	public void setCourseCount(int courseCount) {
		this.courseCount = courseCount;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getClaname() {
		return claname;
	}

	public void setClaname(String claname) {
		this.claname = claname;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public double getRprice() {
		return rprice;
	}

	public void setRprice(double rprice) {
		this.rprice = rprice;
	}

	/** A class order's details, its fields at the top level of the reply. */
	public static WoDe_BanJiDingDanBean parseWoDe_BanJiDingDanBean(String json) {
		// A null input returns null without calling fastjson. Malformed JSON makes parseObject
		// throw a JSONException instead, so callers need both a null check and a handler.
		return json == null ? null : JSON.parseObject(json, WoDe_BanJiDingDanBean.class);
	}
}
