package com.yqbxiaomi.plugin;

/** Stand-in for the channel SDK's plug-in nodes: the points where it calls its plug-ins. */
public class PluginNode {
	public static final String SET_GAME_ROLE = "SET_GAME_ROLE";
}
