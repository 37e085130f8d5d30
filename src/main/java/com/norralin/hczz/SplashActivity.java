/*
 * Splash screen built on SunbirdSplashActivity with a white background. When the splash stops, it
 * opens LoadingActivity and finishes itself, so Back does not return here.
 */
package com.norralin.hczz;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.sunbird.ui.splash.SunbirdSplashActivity;
import com.sunbird.util.LogUtil;

public class SplashActivity extends SunbirdSplashActivity {
	@Override
	protected void onCreate(Bundle savedInstance){
		LogUtil.v("SdkSplashActivity onCreate");
		// The splash count is set before super.onCreate so the value is in place when the base
		// class's creation runs.
		super.setSplashNum(0);
		super.onCreate(savedInstance);
	}
	
	@Override
	public int getBackgroundColor() {
		LogUtil.v("SdkSplashActivity getBackgroundColor");
		return Color.WHITE;
	}

	@Override
	public void onSplashStop() {
		LogUtil.v("SdkSplashActivity onSplashStop");
		Intent intent = new Intent(this, LoadingActivity.class);
		startActivity(intent);
		finish();
	}
	
}
