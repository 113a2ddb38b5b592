package com.garlelor.coachapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for a user's finance overview: a result flag and message, the user id,
 * earned and pending income, balance and two running totals, and a rows list of per-class entries
 * in the inner item type. Only getters and setters exist; no total is computed from rows, so they
 * agree only if whoever fills the object makes them agree.
 */
public class CaiWuGuanLiBeans implements Serializable{
	private static final long serialVersionUID = -4217407932208751612L;
	private int usrId;
	private double hasIncome;
	private double stayIncome;
	private String msg;
	private boolean state;
	
	/**
	 * Stays null until setRows is called; callers should guard before iterating.
	 */
	private List<CaiWuGuanLi_itemBeans> rows;
	
	public List<CaiWuGuanLi_itemBeans> getRows() {
		return rows;
	}
	public void setRows(List<CaiWuGuanLi_itemBeans> rows) {
		this.rows = rows;
	}
	/**
	 * Declared among the accessors but ordinary fields like the rest, defaulting to 0.0 until set.
	 */
	private double balance;
	private double totalCurrent;
	private double totalRevenue;
	
	public double getHasIncome() {
		return hasIncome;
	}
	public void setHasIncome(double hasIncome) {
		this.hasIncome = hasIncome;
	}	
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public boolean isState() {
		return state;
	}
	public void setState(boolean state) {
		this.state = state;
	}
	public int getUsrId() {
		return usrId;
	}
	public void setUsrId(int usrId) {
		this.usrId = usrId;
	}
	public double getStayIncome() {
		return stayIncome;
	}
	public void setStayIncome(double stayIncome) {
		this.stayIncome = stayIncome;
	}
	public double getBalance() {
		return balance;
	}
	public void setBalance(double balance) {
		this.balance = balance;
	}
	public double getTotalCurrent() {
		return totalCurrent;
	}
	public void setTotalCurrent(double totalCurrent) {
		this.totalCurrent = totalCurrent;
	}
	public double getTotalRevenue() {
		return totalRevenue;
	}
	public void setTotalRevenue(double totalRevenue) {
		this.totalRevenue = totalRevenue;
	}
	/**
	 * Non-static inner class, so every row holds a reference to its enclosing CaiWuGuanLiBeans and
	 * serializing a row also writes that outer object.
	 */
	public class CaiWuGuanLi_itemBeans implements Serializable{
				
		private static final long serialVersionUID = -692113418754532464L;
		private int claId;
		private String claNm;
		private String beginTime;
		private String endTime;
		private double yiIncome;
		private double weiIncome;
		/**
		 * Same field name as in BanJiCaiWuBeans, but each copy is set independently.
		 */
		private int activityType;
		public int getActivityType() {
			return activityType;
		}
		public void setActivityType(int activityType) {
			this.activityType = activityType;
		}
		/**
		 * An int code, separate from the outer object's boolean state; nothing links the two.
		 */
		private int state;
		
		public int getState() {
			return state;
		}
		public void setState(int state) {
			this.state = state;
		}
		
		public int getClaId() {
			return claId;
		}
		public void setClaId(int claId) {
			this.claId = claId;
		}
		public String getClaNm() {
			return claNm;
		}
		public void setClaNm(String claNm) {
			this.claNm = claNm;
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

	}	
 }
