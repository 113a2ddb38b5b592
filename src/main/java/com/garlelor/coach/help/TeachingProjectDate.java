/*
 * An immutable value for one chosen teaching project, serializable so it can travel in intent
 * extras or saved state.
 */
package com.garlelor.coach.help;

import java.io.Serializable;

/** A teaching project already chosen: its name, id, and whether the user may still change it. */
public class TeachingProjectDate implements Serializable {
	private final String pname;
	private final int pid;
	private final boolean allocOperater;

	public TeachingProjectDate(String pname, int pid, boolean allocOperater) {
		this.pname = pname;
		this.pid = pid;
		this.allocOperater = allocOperater;
	}

	public String getPname() {
		return pname;
	}

	public int getPid() {
		return pid;
	}

	public boolean isAllocOperater() {
		return allocOperater;
	}

	@Override
	public String toString() {
		// Joins the name and the id with a colon; for example, name Swim with id 3 gives Swim:3.
		return pname + ":" + pid;
	}
}
