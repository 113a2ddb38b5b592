/*
 * Carries one reply's content, ids and position as plain fields, with no logic and no checks
 * between them.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;

public class RcBean implements Serializable {
	private String psname;
	private String content;
	/**
	 * memberId, commentId and rcPosition are primitives that read 0 when never set; rcid, by
	 * contrast, is a String and stays null.
	 */
	private int memberId;
	private String rcnm;
	private int commentId;
	/**
	 * Nothing here bounds this value, so any range must be checked where it is used.
	 */
	private int rcPosition;
	private String rcid;

	public String getPsname() {
		return psname;
	}

	public void setPsname(String psname) {
		this.psname = psname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public String getRcnm() {
		return rcnm;
	}

	public void setRcnm(String rcnm) {
		this.rcnm = rcnm;
	}

	public int getCommentId() {
		return commentId;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	public int getRcPosition() {
		return rcPosition;
	}

	public void setRcPosition(int rcPosition) {
		this.rcPosition = rcPosition;
	}

	public String getRcid() {
		return rcid;
	}

	public void setRcid(String rcid) {
		this.rcid = rcid;
	}
}
