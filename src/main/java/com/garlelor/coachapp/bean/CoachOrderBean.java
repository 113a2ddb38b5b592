/*
 * A serializable reply with a success state and a list of Order rows. rows stays null until it is
 * set, and the list is stored as given.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;
import java.util.List;

public class CoachOrderBean implements Serializable {
	private boolean state;
	private List<Order> rows;

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public List<Order> getRows() {
		return rows;
	}

	public void setRows(List<Order> rows) {
		this.rows = rows;
	}
}
