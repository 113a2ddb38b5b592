/*
 * Pairs an int id with an int count; both are 0 until set, and no range or sign is checked.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;

public class RuleBean implements Serializable {
	private int id;
	private int count;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
