/*
 * Shows a white splash screen, then starts the chinarailway activity and finishes itself so Back
 * does not return here.
 */
package com.sydelia;

import android.content.Intent;
import android.graphics.Color;

import com.yqbxiaomi.GameSplashActivity;

public class SplashActivity extends GameSplashActivity {

	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

	@Override
	public void onSplashStop() {
        Intent intent=new Intent(this,chinarailway.class);
        startActivity(intent);
        finish();
	}

}
