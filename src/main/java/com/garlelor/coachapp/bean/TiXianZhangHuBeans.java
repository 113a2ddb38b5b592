/*
 * Holds a flag, a message, one double amount and a list of card rows. The nested class is a plain
 * Serializable holder with four fields and no logic.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;
import java.util.List;

public class TiXianZhangHuBeans implements Serializable {
	private boolean state;
	/**
	 * A double, so decimal amounts are held in binary floating point and may not be exact;
	 * defaults to 0.0.
	 */
	private double preMoney;
	private List<TiXianZhangHu_ItemBeans> cardList;
	private String msg;

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public double getPreMoney() {
		return preMoney;
	}

	public void setPreMoney(double preMoney) {
		this.preMoney = preMoney;
	}

	public List<TiXianZhangHu_ItemBeans> getCardList() {
		return cardList;
	}

	public void setCardList(List<TiXianZhangHu_ItemBeans> cardList) {
		this.cardList = cardList;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public static class TiXianZhangHu_ItemBeans implements Serializable {
		private String bankNm;
		/**
		 * Kept as text, so leading zeros and digit runs longer than a long fits survive unchanged.
		 */
		private String cardNumber;
		private int id;
		private String cardholder;

		public String getBankNm() {
			return bankNm;
		}

		public void setBankNm(String bankNm) {
			this.bankNm = bankNm;
		}

		public String getCardNumber() {
			return cardNumber;
		}

		public void setCardNumber(String cardNumber) {
			this.cardNumber = cardNumber;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getCardholder() {
			return cardholder;
		}

		public void setCardholder(String cardholder) {
			this.cardholder = cardholder;
		}
	}
}
