// Stand-in for the Sunbird splash SDK: shows getBackgroundColor() for 2 s a splash, then calls onSplashStop().
package com.sunbird.ui.splash;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

public abstract class SunbirdSplashActivity extends Activity {
	private int _splashNum;
	public void setSplashNum(int num) {
		_splashNum = num;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = new View(this);
		view.setBackgroundColor(getBackgroundColor());
		setContentView(view);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				onSplashStop();
			}
		}, _splashNum * 2000L);
	}

	public abstract int getBackgroundColor();

	public abstract void onSplashStop();
}
