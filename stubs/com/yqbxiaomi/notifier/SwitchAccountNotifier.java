package com.yqbxiaomi.notifier;

import com.yqbxiaomi.entity.UserInfo;

/** Stand-in for the channel SDK's notifier interface. */
public interface SwitchAccountNotifier {
	void onSuccess(UserInfo info);

	void onCancel();

	void onFailed(String code, String msg);
}
