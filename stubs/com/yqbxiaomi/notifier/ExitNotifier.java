package com.yqbxiaomi.notifier;

/** Stand-in for the channel SDK's notifier interface. */
public interface ExitNotifier {
	void onSuccess();

	void onFailed(String code, String msg);
}
