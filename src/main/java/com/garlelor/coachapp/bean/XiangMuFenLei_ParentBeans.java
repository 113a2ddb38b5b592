/*
 * One top-level project kind: a name and the child kinds grouped under it, both as the reply sends
 * them.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;
import java.util.List;

public class XiangMuFenLei_ParentBeans implements Serializable {
	/**
	 * Stays null when the reply gives this kind no child list, so callers should check before
	 * iterating.
	 */
	private List<XiangMuFenLei_ChildBeans> childList;
	private String pname;

	public List<XiangMuFenLei_ChildBeans> getChildList() {
		return childList;
	}

	public void setChildList(List<XiangMuFenLei_ChildBeans> childList) {
		this.childList = childList;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}
}
