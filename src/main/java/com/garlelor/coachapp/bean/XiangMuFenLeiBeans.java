/*
 * Holds a reply that lists project kinds as a two-level tree. Each parent kind holds its child
 * kinds, and state and msg carry the reply's outcome.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;
import java.util.List;

public class XiangMuFenLeiBeans implements Serializable {
	private boolean state;
	/**
	 * Each element is a parent kind carrying its own child list.
	 */
	private List<XiangMuFenLei_ParentBeans> kindList;
	private String msg;

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public List<XiangMuFenLei_ParentBeans> getKindList() {
		return kindList;
	}

	public void setKindList(List<XiangMuFenLei_ParentBeans> kindList) {
		this.kindList = kindList;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
