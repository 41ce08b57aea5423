package com.yqbxiaomi.entity;

/** Stand-in for the channel SDK's signed-in account. */
public class UserInfo {
	private final String uid;
	private final String userName;
	private final String token;
	private final String stopCreateTime;

	public UserInfo(String uid, String userName, String token, String stopCreateTime) {
		this.uid = uid;
		this.userName = userName;
		this.token = token;
		this.stopCreateTime = stopCreateTime;
	}

	public String getUID() {
		return uid;
	}

	public String getUserName() {
		return userName;
	}

	public String getToken() {
		return token;
	}

	/** The account's server stops new roles when it has a stop-create time. */
	public boolean isStopCreateRole() {
		return stopCreateTime != null;
	}

	public String getStopCreateTime() {
		return stopCreateTime;
	}
}
