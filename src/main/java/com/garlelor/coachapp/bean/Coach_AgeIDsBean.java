/*
 * A serializable holder for one int id, which is zero until set.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;

public class Coach_AgeIDsBean implements Serializable {
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
