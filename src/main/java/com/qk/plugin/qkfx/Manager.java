/*
 * Registers SetGameRolePlugin under PluginNode.SET_GAME_ROLE when the plugin manager calls
 * registerPlugins, logging the call first.
 */
package com.qk.plugin.qkfx;

import android.util.Log;

import com.yqbxiaomi.plugin.IPluginInit;
import com.yqbxiaomi.plugin.PluginManager;
import com.yqbxiaomi.plugin.PluginNode;

public class Manager implements IPluginInit{
	
    public static final String TAG = "plugin.qkfx";
    
	@Override
	public void registerPlugins(PluginManager pluginManager) {
		Log.d(TAG, "registerPlugins");
		pluginManager.registerPlugin(PluginNode.SET_GAME_ROLE, 
				new SetGameRolePlugin());
	}

}
