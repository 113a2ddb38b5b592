/*
 * Holds a flag and a list of picture rows, each row a picture string with an int id.
 */
package com.garlelor.coachapp.bean;

import java.io.Serializable;
import java.util.List;

public class WoDeXiangCeBean implements Serializable {
	private boolean state;
	/**
	 * Null until set and returned by reference, so callers iterating it must check for null.
	 */
	private List<WoDeXiangCe_item> plist;

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public List<WoDeXiangCe_item> getPlist() {
		return plist;
	}

	public void setPlist(List<WoDeXiangCe_item> plist) {
		this.plist = plist;
	}

	public static class WoDeXiangCe_item implements Serializable {
		private String pic;
		/**
		 * Defaults to 0 when never set.
		 */
		private int id;

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}
	}
}
