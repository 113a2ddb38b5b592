/*
 * Wraps a single picture string and serves as the element type of PoastList's picList.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;

public class PicList implements Serializable {
	private String pic;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
