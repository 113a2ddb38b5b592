/*
 * One leaf of the project-kind tree. Unlike other beans here, its pid is numeric, so a missing
 * value reads as 0.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;

public class XiangMuFenLei_ChildBeans implements Serializable {
	private String pname;
	private int pid;

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}
}
