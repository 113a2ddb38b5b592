/*
 * Declares no fields or methods, so an instance carries no state.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;

public class WoDeXueYuan_ZaiShangKeBean implements Serializable {
}
