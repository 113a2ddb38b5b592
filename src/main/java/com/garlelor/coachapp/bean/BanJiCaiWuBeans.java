/*
 * Serializable holder for one class's finance summary: a result flag and message, the class's
 * identity, time range and state, course progress counts, two income totals, and a list of detail
 * entries in the inner item type. It has accessors only, so every value is whatever the filler
 * set; numbers default to 0 and strings and the list to null.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;
import java.util.List;

public class BanJiCaiWuBeans implements Serializable{
    
	/**
	 * A fixed serialVersionUID keeps streams written earlier readable; changing it makes those
	 * streams fail to deserialize.
	 */
	private static final long serialVersionUID = -5678206489331417767L;
	private boolean state;
	private String msg;
	private String beginTime;
	private String endTime;
	private String claNm;
	private int activityType;
	public int getActivityType() {
		return activityType;
	}
	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}
	private int claState;
	private int claId;
	private int completeCourse;
	private int courseCount;
	/**
	 * Two independent totals; nothing here adds them up or checks them against the detail entries.
	 */
	private double yiIncome;
    private double weiIncome;
	
	/**
	 * Null until setClaFinancialDetailList is called, so readers must handle a missing list as
	 * well as an empty one.
	 */
	private List<BanJiCaiWu_ItemBeans> claFinancialDetailList;
	
	public int getCourseCount() {
		return courseCount;
	}
	public void setCourseCount(int courseCount) {
		this.courseCount = courseCount;
	}
	public boolean isState() {
		return state;
	}
	public void setState(boolean state) {
		this.state = state;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public int getClaId() {
		return claId;
	}
	public void setClaId(int claId) {
		this.claId = claId;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getClaNm() {
		return claNm;
	}
	public void setClaNm(String claNm) {
		this.claNm = claNm;
	}
	public int getClaState() {
		return claState;
	}
	public void setClaState(int claState) {
		this.claState = claState;
	}	
	public double getYiIncome() {
		return yiIncome;
	}
	public void setYiIncome(double yiIncome) {
		this.yiIncome = yiIncome;
	}
	public double getWeiIncome() {
		return weiIncome;
	}
	public void setWeiIncome(double weiIncome) {
		this.weiIncome = weiIncome;
	}
	public int getCompleteCourse() {
		return completeCourse;
	}
	public void setCompleteCourse(int completeCourse) {
		this.completeCourse = completeCourse;
	}
	public List<BanJiCaiWu_ItemBeans> getClaFinancialDetailList() {
		return claFinancialDetailList;
	}
	public void setClaFinancialDetailList(
			List<BanJiCaiWu_ItemBeans> claFinancialDetailList) {
		this.claFinancialDetailList = claFinancialDetailList;
	}
	/**
	 * A non-static inner class: each entry keeps a hidden reference to its outer BanJiCaiWuBeans,
	 * so it is created through an outer instance and serializing an entry also writes that outer
	 * object.
	 */
	public class BanJiCaiWu_ItemBeans implements Serializable{		
		private static final long serialVersionUID = 1913908936625406491L;
		private String time;
		private int step;
		private double money;
		private int claId;
		public String getTime() {
			return time;
		}
		public void setTime(String time) {
			this.time = time;
		}
		public int getClaId() {
			return claId;
		}
		public void setClaId(int claId) {
			this.claId = claId;
		}
		public double getMoney() {
			return money;
		}
		public void setMoney(double money) {
			this.money = money;
		}
		public int getStep() {
			return step;
		}
		public void setStep(int step) {
			this.step = step;
		}		

	}	
 }
