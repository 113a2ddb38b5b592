/*
 * A serializable reply with a success state and a message, both set only through setters. The
 * state defaults to false.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
	private boolean state;
	private String msg;

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
