/*
 * Holds a reply listing account types, which are banks. Each has a name and a numeric id, while
 * state and msg carry the reply's outcome.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;
import java.util.List;

public class ZhangHuLeiXingBeans implements Serializable {
	private boolean state;
	private List<ZhangHuLeiXing_ItemBeans> bankList;
	private String msg;

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public List<ZhangHuLeiXing_ItemBeans> getBankList() {
		return bankList;
	}

	public void setBankList(List<ZhangHuLeiXing_ItemBeans> bankList) {
		this.bankList = bankList;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * One bank entry. It is static so fastjson can create it without an outer instance, and its id
	 * is an int that reads as 0 when missing.
	 */
	public static class ZhangHuLeiXing_ItemBeans implements Serializable {
		private String bankNm;
		private int id;

		public String getBankNm() {
			return bankNm;
		}

		public void setBankNm(String bankNm) {
			this.bankNm = bankNm;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}
	}
}
