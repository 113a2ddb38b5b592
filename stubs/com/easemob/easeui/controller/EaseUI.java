/* Stand-in for EaseUI, the Easemob chat UI kit, which no registry serves: only what the app calls. */
package com.easemob.easeui.controller;

import com.easemob.easeui.domain.EaseUser;

public class EaseUI {
	public interface EaseUserProfileProvider {
		EaseUser getUser(String username);
	}

	private static final EaseUI instance = new EaseUI();
	private EaseUserProfileProvider userProvider;

	public static EaseUI getInstance() {
		return instance;
	}

	/**
	 * The provider is stored but never read in this stub, whereas EaseUI's screens ask it for each
	 * user's name and picture.
	 */
	public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
		this.userProvider = userProvider;
	}
}
