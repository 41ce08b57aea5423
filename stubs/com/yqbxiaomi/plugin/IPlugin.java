package com.yqbxiaomi.plugin;

/** Stand-in for the channel SDK's plug-in interface: called at the node it is registered at. */
public interface IPlugin {
	void callPlugin(Object... params);
}
