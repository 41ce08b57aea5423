package com.yqbxiaomi.notifier;

/** Stand-in for the channel SDK's notifier interface. */
public interface PayNotifier {
	void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

	void onFailed(String cpOrderID, String code, String msg);

	void onCancel(String cpOrderID);
}
