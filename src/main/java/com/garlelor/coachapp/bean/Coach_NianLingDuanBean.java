/*
 * A serializable named item with an id and a check flag that a selection list can toggle. The flag
 * defaults to false.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;

public class Coach_NianLingDuanBean implements Serializable {
	private String name;
	private int id;
	private boolean check;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
