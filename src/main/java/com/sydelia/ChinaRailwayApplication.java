/*
 * Application class whose startup only defers to its base class's onCreate.
 */
package com.sydelia;

import com.yqbxiaomi.GameApplication;

public class ChinaRailwayApplication extends GameApplication {

	public void onCreate() {
		super.onCreate();
	}

}
