/*
 * Gathers one profile's fields together with four lists: photo rows, WoDe_BanJiBean rows,
 * WoDePingJiaBean reviews and the nested review rows. Most scalars are raw text and the average
 * score is a float. Nothing computes avgstar from the lists or checks any count against them.
 * Every list is null until set and is handed back by reference. Serializing the bean needs each
 * element type, WoDe_BanJiBean included, to be Serializable.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;
import java.util.List;

public class WoDeZhuYe_PeiLianBean implements Serializable {
	private boolean state;
	private String head;
	private String name;
	private String pname;
	/**
	 * A float set from outside; no code here averages the star values in evaluation or review, so
	 * it can disagree with them.
	 */
	private float avgstar;
	/**
	 * age, tage, stuNum, courseNum and cost are Strings, so numeric use needs parsing, which fails
	 * on null or non-numeric text.
	 */
	private String age;
	private String sex;
	private String tage;
	private String discribe;
	private String remark;
	private List<WoDeZhuYe_PeiLian_XiangCeBean> photo;
	/**
	 * evaluation and review are two separate lists of different types, one of WoDePingJiaBean with
	 * a double star and one of the nested rows with a float star; filling one leaves the other
	 * null.
	 */
	private List<WoDe_BanJiBean> clist;
	private List<WoDePingJiaBean> evaluation;
	private String cover;
	private String stuNum;
	private String courseNum;
	private String tel;
	private String city;
	private String area;
	/**
	 * The top-level smallPic is separate from the smallPic of each photo row; setting one never
	 * changes the other.
	 */
	private String smallPic;
	private String cost;
	private List<WoDeZhuYe_PeiLian_PingJiaBean> review;

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public float getAvgstar() {
		return avgstar;
	}

	public void setAvgstar(float avgstar) {
		this.avgstar = avgstar;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTage() {
		return tage;
	}

	public void setTage(String tage) {
		this.tage = tage;
	}

	public String getDiscribe() {
		return discribe;
	}

	public void setDiscribe(String discribe) {
		this.discribe = discribe;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Returns the stored list itself, so changes made through it alter this bean.
	 */
	public List<WoDeZhuYe_PeiLian_XiangCeBean> getPhoto() {
		return photo;
	}

	public void setPhoto(List<WoDeZhuYe_PeiLian_XiangCeBean> photo) {
		this.photo = photo;
	}

	public List<WoDe_BanJiBean> getClist() {
		return clist;
	}

	public void setClist(List<WoDe_BanJiBean> clist) {
		this.clist = clist;
	}

	public List<WoDePingJiaBean> getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(List<WoDePingJiaBean> evaluation) {
		this.evaluation = evaluation;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getStuNum() {
		return stuNum;
	}

	public void setStuNum(String stuNum) {
		this.stuNum = stuNum;
	}

	public String getCourseNum() {
		return courseNum;
	}

	public void setCourseNum(String courseNum) {
		this.courseNum = courseNum;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getSmallPic() {
		return smallPic;
	}

	public void setSmallPic(String smallPic) {
		this.smallPic = smallPic;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public List<WoDeZhuYe_PeiLian_PingJiaBean> getReview() {
		return review;
	}

	public void setReview(List<WoDeZhuYe_PeiLian_PingJiaBean> review) {
		this.review = review;
	}

	/**
	 * Review row holding text fields and a float star with no range check.
	 */
	public static class WoDeZhuYe_PeiLian_PingJiaBean implements Serializable {
		private String pjhead;
		private String pjname;
		private String pjcontent;
		private float star;

		public String getPjhead() {
			return pjhead;
		}

		public void setPjhead(String pjhead) {
			this.pjhead = pjhead;
		}

		public String getPjname() {
			return pjname;
		}

		public void setPjname(String pjname) {
			this.pjname = pjname;
		}

		public String getPjcontent() {
			return pjcontent;
		}

		public void setPjcontent(String pjcontent) {
			this.pjcontent = pjcontent;
		}

		public float getStar() {
			return star;
		}

		public void setStar(float star) {
			this.star = star;
		}
	}

	/**
	 * Photo row pairing pic with smallPic; neither is derived from the other.
	 */
	public static class WoDeZhuYe_PeiLian_XiangCeBean implements Serializable {
		private String pic;
		private String smallPic;

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getSmallPic() {
			return smallPic;
		}

		public void setSmallPic(String smallPic) {
			this.smallPic = smallPic;
		}
	}
}
