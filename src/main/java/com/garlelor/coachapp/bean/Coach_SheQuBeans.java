/*
 * A serializable page of community items: a success state, the items in clist and a total count.
 * Each item carries an int id and claNm, zsNum, beginDate and claHead as strings.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;
import java.util.List;

public class Coach_SheQuBeans implements Serializable {
	private boolean state;
	private List<Coach_SheQuItemBeans> clist;
	/**
	 * total is kept apart from clist's size, so it can count more items than this page holds.
	 */
	private int total;

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public List<Coach_SheQuItemBeans> getClist() {
		return clist;
	}

	public void setClist(List<Coach_SheQuItemBeans> clist) {
		this.clist = clist;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * The class is static nested, so items can be created and serialized without an outer
	 * instance.
	 */
	public static class Coach_SheQuItemBeans implements Serializable {
		private int id;
		private String claNm;
		private String zsNum;
		private String beginDate;
		private String claHead;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getClaNm() {
			return claNm;
		}

		public void setClaNm(String claNm) {
			this.claNm = claNm;
		}

		public String getZsNum() {
			return zsNum;
		}

		public void setZsNum(String zsNum) {
			this.zsNum = zsNum;
		}

		public String getBeginDate() {
			return beginDate;
		}

		public void setBeginDate(String beginDate) {
			this.beginDate = beginDate;
		}

		public String getClaHead() {
			return claHead;
		}

		public void setClaHead(String claHead) {
			this.claHead = claHead;
		}
	}
}
