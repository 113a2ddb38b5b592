/*
 * Wraps one user name string and serves as the element type of PoastList's praiseList.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;

public class PraiseList implements Serializable {
	private String userNm;

	public String getUserNm() {
		return userNm;
	}

	public void setUserNm(String userNm) {
		this.userNm = userNm;
	}
}
