/*
 * Holds one class member's record as plain strings. fastjson fills it from a reply whose fields
 * sit at the top level, matching each JSON key to a field through its getter and setter pair.
 */
package com.garlelor.coachapp.bean;

import com.alibaba.fastjson.JSON;
import java.io.Serializable;

public class WoDe_BanJiXueYuanBean implements Serializable {
	private String claNm;
	private String nickname;
	private String tname;
	private String pname;
	/**
	 * The count is kept as text, so a caller that needs a number must parse it itself.
	 */
	private String courseCount;
	private String summary;
	private String advice;

	public String getClaNm() {
		return claNm;
	}

	public void setClaNm(String claNm) {
		this.claNm = claNm;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getTname() {
		return tname;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getCourseCount() {
		return courseCount;
	}

	public void setCourseCount(String courseCount) {
		this.courseCount = courseCount;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getAdvice() {
		return advice;
	}

	public void setAdvice(String advice) {
		this.advice = advice;
	}

	/** A member's summary, its fields at the top level of the reply. */
	public static WoDe_BanJiXueYuanBean parseWoDe_BanJiXueYuanBean(String json) {
		// A null reply gives null without calling the parser at all; otherwise fastjson builds the
		// bean straight from the whole text.
		return json == null ? null : JSON.parseObject(json, WoDe_BanJiXueYuanBean.class);
	}
}
