/*
 * Single callback through which an implementer is handed the currently selected fragment.
 */
package com.garlelor.coachapp.activity.interfac;

public interface BackHandledInterface {
	public abstract void setSelectedFragment(BackHandledFragment selectedFragment);
}
