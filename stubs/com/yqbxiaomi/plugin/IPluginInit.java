package com.yqbxiaomi.plugin;

/** Stand-in for the channel SDK's plug-in init interface, named in the manifest's meta-data. */
public interface IPluginInit {
	void registerPlugins(PluginManager pluginManager);
}
