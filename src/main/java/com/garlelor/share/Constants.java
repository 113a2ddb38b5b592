/*
 * Holds one shared descriptor string constant for the share package.
 */
package com.garlelor.share;

public class Constants {

	public static final String DESCRIPTOR = "com.umeng.share";
}
