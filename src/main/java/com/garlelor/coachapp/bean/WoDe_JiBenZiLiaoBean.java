/*
 * Holds a user's profile as the server returns it, together with the reply's own outcome fields,
 * state and msg. Most values are kept as strings exactly as sent. Only sex is numeric and only
 * state is boolean, so any parsing is left to the screens that read them.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;

public class WoDe_JiBenZiLiaoBean implements Serializable {
	/**
	 * pname is kept alongside pid, so a screen can show the name without looking the id up again.
	 */
	private String pname;
	private String name;
	private String area;
	private String city;
	private String pid;
	private String address;
	private String tpcla;
	/**
	 * The reply's success flag, which sits beside the profile data in the same object. It is false
	 * when absent.
	 */
	private boolean state;
	private String head;
	private String tel;
	/**
	 * age and tage are strings, so an empty or missing value stays distinct from zero.
	 */
	private String age;
	private String tage;
	/**
	 * sex is an int, so a missing value reads as 0 and can't be told apart from a sent 0.
	 */
	private int sex;
	private String audit;
	/**
	 * The server's message for this reply, kept next to state.
	 */
	private String msg;

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTpcla() {
		return tpcla;
	}

	public void setTpcla(String tpcla) {
		this.tpcla = tpcla;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getTage() {
		return tage;
	}

	public void setTage(String tage) {
		this.tage = tage;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getAudit() {
		return audit;
	}

	public void setAudit(String audit) {
		this.audit = audit;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
