package com.yqbxiaomi.utility;

/** Stand-in for the channel SDK's app settings: the system properties sdk.KEY, "" when unset. */
public class AppConfig {
	private static final AppConfig sInstance = new AppConfig();

	public static AppConfig getInstance() {
		return sInstance;
	}

	public String getConfigValue(String key) {
		return System.getProperty("sdk." + key, "");
	}
}
