/*
 * Carries one review as plain fields: a set of ids, a star score, several separate text bodies and
 * several timestamps kept as raw strings. No method parses the times, bounds the score or links
 * the reply fields to each other, so those rules sit with callers. The class is also the element
 * type of WoDeZhuYe_PeiLianBean's evaluation list.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;

public class WoDePingJiaBean implements Serializable {
	private String name;
	/**
	 * id, evaluationId and jlId are ints that default to 0, while stuNo is a String; none is
	 * derived from another.
	 */
	private int id;
	private String head;
	/**
	 * evaluationText, pjcontent, content, reply and tworeply are independent strings; setting one
	 * never fills another.
	 */
	private String evaluationText;
	/**
	 * A double with no range check; the profile bean's nested review rows hold their star as a
	 * float instead.
	 */
	private double star;
	private int evaluationId;
	/**
	 * evaluationTime, pjtime, onetime and twotime are raw strings with no enforced format, so any
	 * ordering or parsing depends on the text the caller stored.
	 */
	private String evaluationTime;
	private String pjcontent;
	private String pjtime;
	private String origin;
	private String reply;
	private String onetime;
	private String twotime;
	private String tworeply;
	private int jlId;
	private String stuNo;
	private String smallPic;
	private String content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getEvaluationText() {
		return evaluationText;
	}

	public void setEvaluationText(String evaluationText) {
		this.evaluationText = evaluationText;
	}

	public double getStar() {
		return star;
	}

	public void setStar(double star) {
		this.star = star;
	}

	public int getEvaluationId() {
		return evaluationId;
	}

	public void setEvaluationId(int evaluationId) {
		this.evaluationId = evaluationId;
	}

	public String getEvaluationTime() {
		return evaluationTime;
	}

	public void setEvaluationTime(String evaluationTime) {
		this.evaluationTime = evaluationTime;
	}

	public String getPjcontent() {
		return pjcontent;
	}

	public void setPjcontent(String pjcontent) {
		this.pjcontent = pjcontent;
	}

	public String getPjtime() {
		return pjtime;
	}

	public void setPjtime(String pjtime) {
		this.pjtime = pjtime;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public String getOnetime() {
		return onetime;
	}

	public void setOnetime(String onetime) {
		this.onetime = onetime;
	}

	public String getTwotime() {
		return twotime;
	}

	public void setTwotime(String twotime) {
		this.twotime = twotime;
	}

	public String getTworeply() {
		return tworeply;
	}

	public void setTworeply(String tworeply) {
		this.tworeply = tworeply;
	}

	public int getJlId() {
		return jlId;
	}

	public void setJlId(int jlId) {
		this.jlId = jlId;
	}

	public String getStuNo() {
		return stuNo;
	}

	public void setStuNo(String stuNo) {
		this.stuNo = stuNo;
	}

	public String getSmallPic() {
		return smallPic;
	}

	public void setSmallPic(String smallPic) {
		this.smallPic = smallPic;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
