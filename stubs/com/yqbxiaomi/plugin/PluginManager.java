package com.yqbxiaomi.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the channel SDK's plug-in manager: keeps the plug-ins of each node and calls them
 * in the order they were registered.
 */
public class PluginManager {
	private static PluginManager sInstance = new PluginManager();

	private final HashMap<String, List<IPlugin>> plugins = new HashMap<String, List<IPlugin>>();

	public static PluginManager getInstance() {
		return sInstance;
	}

	/** A new process of the app starts with no plug-ins. */
	public static PluginManager renew() {
		sInstance = new PluginManager();
		return sInstance;
	}

	public void registerPlugin(String node, IPlugin plugin) {
		if (!plugins.containsKey(node)) {
			plugins.put(node, new ArrayList<IPlugin>());
		}
		plugins.get(node).add(plugin);
	}

	public void callPlugin(String node, Object... params) {
		if (plugins.containsKey(node)) {
			for (IPlugin plugin : plugins.get(node)) {
				plugin.callPlugin(params);
			}
		}
	}
}
