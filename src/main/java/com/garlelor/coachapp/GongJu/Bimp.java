/*
 * A process-wide head picture path, empty until one is chosen.
 */
package com.garlelor.coachapp.GongJu;

/** The picture chosen for the head while a profile is being filled in. */
public class Bimp {
	public static String headUrl = "";
}
