/*
 * Holds one page of posts as PoastList items plus a total count; total is set separately and need
 * not equal the page size.
 */
package com.garlelor.coachapp.bean;

import java.util.List;

public class GroupPostListBean extends BaseBean  {
	private static final long serialVersionUID = 7515693680982959179L;
	private int total;
	private List<PoastList> tpPage;
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public List<PoastList> getTpPage() {
		return tpPage;
	}
	public void setTpPage(List<PoastList> tpPage) {
		this.tpPage = tpPage;
	}
}
