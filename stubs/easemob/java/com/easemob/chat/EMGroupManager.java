// Stand-in for the Easemob chat SDK's group manager: groups live in memory, so there is nothing to load.
package com.easemob.chat;

public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();

	private EMGroupManager() {
	}

	public static EMGroupManager getInstance() {
		return instance;
	}

	/**
	 * Groups are kept in memory only, so this does nothing.
	 */
	public void loadAllGroups() {
	}
}
