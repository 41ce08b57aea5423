package com.yqbxiaomi;

import android.app.Activity;
import android.util.Log;

import com.yqbxiaomi.entity.GameRoleInfo;
import com.yqbxiaomi.entity.UserInfo;
import com.yqbxiaomi.plugin.PluginManager;
import com.yqbxiaomi.plugin.PluginNode;

import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for the channel SDK's account service. It signs in the account that the system
 * properties name (sdk.uid, sdk.user_name, sdk.stop_create_time) with no password and no network,
 * and keeps the roles the game reports.
 */
public class User {
	private static final User sInstance = new User();

	private UserInfo userInfo = null;
	private final HashMap<String, GameRoleInfo> roles = new HashMap<String, GameRoleInfo>();

	public static User getInstance() {
		return sInstance;
	}

	/** A new process of the app starts signed out, with no roles reported. */
	void reset() {
		userInfo = null;
		roles.clear();
	}

	public void login(Activity activity) {
		UserInfo account = new UserInfo(System.getProperty("sdk.uid", "10000"),
				System.getProperty("sdk.user_name", ""), UUID.randomUUID().toString(),
				System.getProperty("sdk.stop_create_time"));
		Log.d(Sdk.TAG, "login uid " + account.getUID());
		boolean switched = userInfo != null && !userInfo.getUID().equals(account.getUID());
		userInfo = account;
		if (switched) {
			Platform.getInstance().getSwitchAccountNotifier().onSuccess(account);
		} else {
			Platform.getInstance().getLoginNotifier().onSuccess(account);
		}
	}

	public void logout(Activity activity) {
		Log.d(Sdk.TAG, "logout");
		userInfo = null;
		Platform.getInstance().getLogoutNotifier().onSuccess();
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreate) {
		Log.d(Sdk.TAG, "role " + role.getGameRoleID() + " name " + role.getGameRoleName() + " level "
				+ role.getGameUserLevel() + " balance " + role.getGameBalance() + " create " + isCreate);
		roles.put(role.getGameRoleID(), role);
		PluginManager.getInstance().callPlugin(PluginNode.SET_GAME_ROLE, activity, role);
	}

	/** The role of that id as the game last reported it, or null. */
	public GameRoleInfo getReportedRole(String gameRoleID) {
		return roles.get(gameRoleID);
	}
}
