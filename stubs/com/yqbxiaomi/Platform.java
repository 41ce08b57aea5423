package com.yqbxiaomi;

import android.util.Log;

import com.yqbxiaomi.notifier.ExitNotifier;
import com.yqbxiaomi.notifier.InitNotifier;
import com.yqbxiaomi.notifier.LoginNotifier;
import com.yqbxiaomi.notifier.LogoutNotifier;
import com.yqbxiaomi.notifier.PayNotifier;
import com.yqbxiaomi.notifier.SwitchAccountNotifier;

/** Stand-in for the channel SDK's platform: keeps the game's notifiers. It has no exit dialog. */
public class Platform {
	private static final Platform sInstance = new Platform();

	private InitNotifier initNotifier;
	private LoginNotifier loginNotifier;
	private LogoutNotifier logoutNotifier;
	private SwitchAccountNotifier switchAccountNotifier;
	private PayNotifier payNotifier;
	private ExitNotifier exitNotifier;

	public static Platform getInstance() {
		return sInstance;
	}

	public Platform setInitNotifier(InitNotifier notifier) {
		initNotifier = notifier;
		return this;
	}

	public Platform setLoginNotifier(LoginNotifier notifier) {
		loginNotifier = notifier;
		return this;
	}

	public Platform setLogoutNotifier(LogoutNotifier notifier) {
		logoutNotifier = notifier;
		return this;
	}

	public Platform setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
		switchAccountNotifier = notifier;
		return this;
	}

	public Platform setPayNotifier(PayNotifier notifier) {
		payNotifier = notifier;
		return this;
	}

	public Platform setExitNotifier(ExitNotifier notifier) {
		exitNotifier = notifier;
		return this;
	}

	public void setIsLandScape(boolean isLandScape) {
		Log.d(Sdk.TAG, "landscape " + isLandScape);
	}

	public boolean isShowExitDialog() {
		return false;
	}

	InitNotifier getInitNotifier() {
		return initNotifier;
	}

	LoginNotifier getLoginNotifier() {
		return loginNotifier;
	}

	LogoutNotifier getLogoutNotifier() {
		return logoutNotifier;
	}

	SwitchAccountNotifier getSwitchAccountNotifier() {
		return switchAccountNotifier;
	}

	public PayNotifier getPayNotifier() {
		return payNotifier;
	}

	ExitNotifier getExitNotifier() {
		return exitNotifier;
	}
}
