/*
 * Groups one post's text fields with three lists: comments, praises and pictures. Each list is
 * held by reference and stays null until set, and no method builds, copies or checks them, so
 * callers must test for null before iterating.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;
import java.util.List;

public class PoastList implements Serializable {
	/**
	 * An int, while userId is a String; neither is converted into the other.
	 */
	private int id;
	/**
	 * Serializing this bean needs every list element, CommentItemBean included, to be
	 * Serializable.
	 */
	private List<CommentItemBean> commentList;
	private List<PraiseList> praiseList;
	private String userNm;
	private String userId;
	private List<PicList> picList;
	private String comContent;
	private String comTitle;
	private String comTime;
	private String userHead;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Returns the stored list itself, so edits made through it change this post.
	 */
	public List<CommentItemBean> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<CommentItemBean> commentList) {
		this.commentList = commentList;
	}

	public List<PraiseList> getPraiseList() {
		return praiseList;
	}

	public void setPraiseList(List<PraiseList> praiseList) {
		this.praiseList = praiseList;
	}

	public String getUserNm() {
		return userNm;
	}

	public void setUserNm(String userNm) {
		this.userNm = userNm;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public List<PicList> getPicList() {
		return picList;
	}

	public void setPicList(List<PicList> picList) {
		this.picList = picList;
	}

	public String getComContent() {
		return comContent;
	}

	public void setComContent(String comContent) {
		this.comContent = comContent;
	}

	public String getComTitle() {
		return comTitle;
	}

	public void setComTitle(String comTitle) {
		this.comTitle = comTitle;
	}

	public String getComTime() {
		return comTime;
	}

	public void setComTime(String comTime) {
		this.comTime = comTime;
	}

	public String getUserHead() {
		return userHead;
	}

	public void setUserHead(String userHead) {
		this.userHead = userHead;
	}
}
