/*
 * Holds a flag, a message and two amounts stored as text, with no parsing, formatting or checks.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;

public class WoDeBeans implements Serializable {
	private boolean state;
	/**
	 * earning and balance are Strings, so arithmetic on them needs parsing, which fails on null or
	 * non-numeric text.
	 */
	private String earning;
	private String balance;
	private String msg;

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public String getEarning() {
		return earning;
	}

	public void setEarning(String earning) {
		this.earning = earning;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
