package com.yqbxiaomi;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.yqbxiaomi.plugin.IPluginInit;
import com.yqbxiaomi.plugin.PluginManager;

/**
 * Stand-in for the channel SDK's application. The SDK starts signed out, then each class that the
 * manifest's meta-data com.yqbxiaomi.plugin.init names (comma-separated) registers its plug-ins.
 */
public class GameApplication extends Application {
	private static final String PLUGIN_INIT = "com.yqbxiaomi.plugin.init";

	@Override
	public void onCreate() {
		super.onCreate();
		User.getInstance().reset();
		PluginManager pluginManager = PluginManager.renew();
		try {
			Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			if (metaData == null || metaData.getString(PLUGIN_INIT) == null) {
				return;
			}
			for (String name : metaData.getString(PLUGIN_INIT).split(",")) {
				IPluginInit init = (IPluginInit) Class.forName(name.trim()).getDeclaredConstructor().newInstance();
				init.registerPlugins(pluginManager);
			}
		} catch (Exception e) {
			Log.e(Sdk.TAG, "plug-in init", e);
		}
	}
}
