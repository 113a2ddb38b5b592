/* Stand-in for the Easemob chat SDK, which no registry serves: only what the app calls. */
package com.easemob.chat;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return instance;
	}

	/**
	 * Does nothing here, whereas Easemob's manager loads the saved groups from its local database.
	 */
	public void loadAllGroups() {
	}
}
