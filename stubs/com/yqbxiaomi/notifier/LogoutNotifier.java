package com.yqbxiaomi.notifier;

/** Stand-in for the channel SDK's notifier interface. */
public interface LogoutNotifier {
	void onSuccess();

	void onFailed(String code, String msg);
}
