/*
 * Holds one city: its id, its name and the sort letters used to group it. The parse method turns a
 * city-list reply into these beans, and SortAdapter later groups them by their sort letters.
 */
package com.garlelor.coachapp.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

public class WoDe_ChengShiBean implements Serializable {
	private String cid;
	private String cnm;
	/**
	 * SortAdapter upper-cases the first character of this value to get the city's section. A null
	 * or empty value puts the city under '#'.
	 */
	private String sortLetters;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCnm() {
		return cnm;
	}

	public void setCnm(String cnm) {
		this.cnm = cnm;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	/** The cities of a queryAllCitys reply ("citys"), in the server's order; empty when it failed. */
	public static List<WoDe_ChengShiBean> parseWoDe_ChengShiBean(String json) {
		List<WoDe_ChengShiBean> list = new ArrayList<WoDe_ChengShiBean>();
		JSONObject obj = json == null ? null : JSON.parseObject(json);
		// getBooleanValue reads a missing or false "state" as false, so such a reply gives the
		// empty list rather than null.
		if (obj != null && obj.getBooleanValue("state")) {
			list.addAll(JSON.parseArray(obj.getString("citys"), WoDe_ChengShiBean.class));
		}
		return list;
	}
}
