/*
 * Serializable model of a coach's class covering schedule, fees, enrolment, venue and status
 * fields, plus three static parsers that build instances from JSON text with org.json.
 * parseWoDe_BanJiBean maps each clalist entry to a bean, DanWoDe_BanJiBean fills one bean from
 * top-level keys, and MoBanWoDe_BanJiBean maps each templist entry keeping only id, name and two
 * prices. Each parser reads the boolean state key first; when it is false the result is an empty
 * list or a bean with default values. A JSONException is caught and printed, so callers get
 * partial results rather than an exception.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WoDe_BanJiBean implements Serializable {

	/**
	 * Fixed at 1L, so adding fields keeps older serialized beans readable, with the new fields
	 * left at their defaults.
	 */
	private static final long serialVersionUID = 1L;
	private double applyFree;
	private String beginTime;// 上课开始时间
	private String endTime;// 上课结束时间
	private int courseCount;// 课时数
	private double coursePrice;// 课时价格

	private int audit;// 状态
	private String gbEndTime;

	private int id;// 班级id
	private String proName;
	private String beginDate;// 招生开始时间
	private String endDate;// 招时结束时间
	/**
	 * Boxed Integer, so it is null unless set; only DanWoDe_BanJiBean sets it, and unboxing
	 * getIfAct on a bean from another parser throws NullPointerException.
	 */
	private Integer ifAct;// 课程开始之前可以编辑的传1 开始之后传0
	private String note;// 招生备注
	private String zsAges;// 招生年龄
	private int zsNum;
	private String cgAddress;// 训练场地地址
	private String cgArea;// 训练场地地区
	private String cgName;// 训练场地
	private String remark;// 班级简介
	private String claNm;// 长班级名称
	private int claProid;
	private int jlId;
	private String shortClaNm;// 班级短名称
	private String smallPic;
	private int bmnum;// 班级报名人数
	private String claHead;
	/**
	 * Copied from the response's top level by parseWoDe_BanJiBean, not from each item.
	 */
	private String now;
	public String getGbEndTime() {
		return gbEndTime;
	}

	public void setGbEndTime(String gbEndTime) {
		this.gbEndTime = gbEndTime;
	}

	public String getNow() {
		return now;
	}

	public void setNow(String now) {
		this.now = now;
	}

	public int getAudit() {
		return audit;
	}

	public void setAudit(int audit) {
		this.audit = audit;
	}

	private int activityType;
	private int state;
	private int completeCount;
	/**
	 * Defaults to 1 while other ints default to 0; no parser here sets it, so parsed beans keep 1
	 * unless setType is called.
	 */
	private int type = 1;

	public int getActivityType() {
		return activityType;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}

	public String getSmallPic() {
		return smallPic;
	}

	public void setSmallPic(String smallPic) {
		this.smallPic = smallPic;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getShortClaNm() {
		return shortClaNm;
	}

	/**
	 * Writes shortClaNm despite the parameter name; claNm is left unchanged.
	 */
	public void setShortClaNm(String claNm) {
		this.shortClaNm = claNm;
	}

	public int getCompleteCount() {
		return completeCount;
	}

	public void setCompleteCount(int completeCount) {
		this.completeCount = completeCount;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public int getBmnum() {
		return bmnum;
	}

	public void setBmnum(int bmnum) {
		this.bmnum = bmnum;
	}

	public String getClaHead() {
		return claHead;
	}

	public void setClaHead(String claHead) {
		this.claHead = claHead;
	}     

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getJlId() {
		return jlId;
	}

	public void setJlId(int jlId) {
		this.jlId = jlId;
	}

	public String getClaNm() {
		return claNm;
	}

	public void setClaNm(String claNm) {
		this.claNm = claNm;
	}

	public int getClaProid() {
		return claProid;
	}

	public void setClaProid(int claProid) {
		this.claProid = claProid;
	}

	public int getZsNum() {
		return zsNum;
	}

	public void setZsNum(int zsNum) {
		this.zsNum = zsNum;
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

	public int getCourseCount() {
		return courseCount;
	}

	public void setCourseCount(int courseCount) {
		this.courseCount = courseCount;
	}

	public double getCoursePrice() {
		return coursePrice;
	}

	public void setCoursePrice(double coursePrice) {
		this.coursePrice = coursePrice;
	}

	public double getApplyFree() {
		return applyFree;
	}

	public void setApplyFree(double applyFree) {
		this.applyFree = applyFree;
	}

	public String getZsAges() {
		return zsAges;
	}

	public void setZsAges(String zsAges) {
		this.zsAges = zsAges;
	}

	public String getCgName() {
		return cgName;
	}

	public void setCgName(String cgName) {
		this.cgName = cgName;
	}

	public String getCgArea() {
		return cgArea;
	}

	public void setCgArea(String cgArea) {
		this.cgArea = cgArea;
	}

	public String getCgAddress() {
		return cgAddress;
	}

	public void setCgAddress(String cgAddress) {
		this.cgAddress = cgAddress;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Returns a new, never-null list. flag must be non-null whenever clalist has entries, because
	 * flag.equals would throw NullPointerException, which the JSONException handler does not
	 * catch.
	 */
	public static List<WoDe_BanJiBean> parseWoDe_BanJiBean(String json,
			String flag) {
		List<WoDe_BanJiBean> listWoDe_BanJiBeans = new ArrayList<WoDe_BanJiBean>();
		try {
			JSONObject obj = new JSONObject(json);
			// getBoolean throws JSONException when state is missing or not a boolean, which falls
			// to the catch and yields the empty list.
			boolean state = obj.getBoolean("state");
			if (state) {
				JSONArray array = obj.getJSONArray("clalist");
				// Beans are added in array order, so list index i matches clalist index i as long
				// as no entry fails.
				for (int i = 0; i < array.length(); i++) {
					WoDe_BanJiBean woDe_BanJiBean = new WoDe_BanJiBean();
					JSONObject itemObj = array.getJSONObject(i);
					woDe_BanJiBean.setId(itemObj.getInt("id"));
					woDe_BanJiBean.setApplyFree(itemObj.getDouble("applyFree"));
					woDe_BanJiBean.setBeginTime(itemObj.getString("beginTime"));
					woDe_BanJiBean.setClaHead(itemObj.getString("claHead"));
					// Read from obj rather than itemObj, so every bean in the list gets the same
					// now value.
					woDe_BanJiBean.setNow(obj.getString("now"));
					woDe_BanJiBean.setGbEndTime(itemObj.getString("gbEndTime"));
					woDe_BanJiBean.setClaNm(itemObj.getString("claNm"));
					woDe_BanJiBean.setCourseCount(itemObj
							.getInt("courseCount"));
					woDe_BanJiBean.setBmnum(itemObj.getInt("bmnum"));
					woDe_BanJiBean.setNote(itemObj.getString("note"));
					woDe_BanJiBean.setEndTime(itemObj.getString("endTime"));
					woDe_BanJiBean.setZsNum(itemObj.getInt("zsNum"));
					woDe_BanJiBean.setZsAges(itemObj.getString("zsAges"));
					woDe_BanJiBean.setCgName(itemObj.getString("cgName"));
					woDe_BanJiBean.setProName(itemObj.getString("proName"));
					woDe_BanJiBean.setSmallPic(itemObj.getString("smallPic"));
					woDe_BanJiBean.setActivityType(itemObj
							.getInt("activityType"));
					woDe_BanJiBean.setAudit(itemObj.getInt("audit"));					
					// Only the shangke flag reads completeCount; for any other flag it stays 0,
					// and items need not contain that key.
					if (flag.equals("shangke")) {
						woDe_BanJiBean.setCompleteCount(itemObj
								.getInt("completeCount"));
					}
					listWoDe_BanJiBeans.add(woDe_BanJiBean);
				}
				return listWoDe_BanJiBeans;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listWoDe_BanJiBeans;
	}

	/**
	 * Always returns a bean: with state false all fields keep their defaults (id 0, type 1, ifAct
	 * null), and on a missing key the fields set before it remain filled.
	 */
	public static WoDe_BanJiBean DanWoDe_BanJiBean(String json) {
		WoDe_BanJiBean woDe_BanJiBean = new WoDe_BanJiBean();
		try {
			// Class fields are read from the top level of the response, the same object that
			// carries state.
			JSONObject itemObj = new JSONObject(json);
			boolean state = itemObj.getBoolean("state");
			if (state) {

				woDe_BanJiBean.setId(itemObj.getInt("id"));								
				woDe_BanJiBean.setApplyFree(itemObj.getDouble("applyFree"));
				woDe_BanJiBean.setBeginTime(itemObj.getString("beginTime"));
				woDe_BanJiBean.setCgAddress(itemObj.getString("cgAddress"));
				woDe_BanJiBean.setCgArea(itemObj.getString("cgArea"));
				woDe_BanJiBean.setCgName(itemObj.getString("cgName"));				
				woDe_BanJiBean.setClaHead(itemObj.getString("claHead"));
				woDe_BanJiBean.setClaNm(itemObj.getString("claNm"));
				woDe_BanJiBean.setClaProid(itemObj.getInt("claProid"));
				woDe_BanJiBean.setCourseCount(itemObj.getInt("courseCount"));
				woDe_BanJiBean.setCoursePrice(itemObj.getDouble("coursePrice"));
				woDe_BanJiBean.setEndTime(itemObj.getString("endTime"));
				woDe_BanJiBean.setZsAges(itemObj.getString("zsAges"));
				woDe_BanJiBean.setZsNum(itemObj.getInt("zsNum"));
				woDe_BanJiBean.setShortClaNm(itemObj.getString("shortClaNm"));
				woDe_BanJiBean.setRemark(itemObj.getString("remark"));
				// The int result is autoboxed into the Integer field, so beans parsed here have a
				// non-null ifAct.
				woDe_BanJiBean.setIfAct(itemObj.getInt("ifAct"));
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return woDe_BanJiBean;
	}

	
	public Integer getIfAct() {
		return ifAct;
	}

	public void setIfAct(Integer ifAct) {
		this.ifAct = ifAct;
	}

	/**
	 * Like parseWoDe_BanJiBean but for templist; only id, claNm, coursePrice and applyFree are
	 * set, and every other field keeps its default.
	 */
	public static List<WoDe_BanJiBean> MoBanWoDe_BanJiBean(String json) {
		List<WoDe_BanJiBean> lisBanJiBeans = new ArrayList<WoDe_BanJiBean>();
		try {
			JSONObject obj = new JSONObject(json);
			boolean state = obj.getBoolean("state");
			if (state) {
				JSONArray array = obj.getJSONArray("templist");
				for (int i = 0; i < array.length(); i++) {
					JSONObject itemObj = array.getJSONObject(i);
					WoDe_BanJiBean woDe_BanJiBean = new WoDe_BanJiBean();
					woDe_BanJiBean.setId(itemObj.getInt("id"));
					woDe_BanJiBean.setClaNm(itemObj.getString("claNm"));
					woDe_BanJiBean.setCoursePrice(itemObj
							.getDouble("coursePrice"));
					woDe_BanJiBean.setApplyFree(itemObj.getDouble("applyFree"));
					lisBanJiBeans.add(woDe_BanJiBean);
				}
				// Returning here or at the end yields the same list; a false state simply skips
				// the loop.
				return lisBanJiBeans;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lisBanJiBeans;
	}

}
