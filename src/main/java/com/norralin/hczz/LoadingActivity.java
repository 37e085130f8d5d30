/*
 * Sets up the loading screen by looking up its layout and views by name at run time. It passes
 * this activity to the singleton helpers, shows the cover, binds the WebView, then arranges the
 * cover's removal.
 */
package com.norralin.hczz;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;

public class LoadingActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("activity_main", "layout", getPackageName()));
		// Must run before any screenshot or openLink call, because both of those read the activity
		// stored here.
		SelfSdkManager.getInstance().init(this);
		DisplayUtil.getInstance().init(this);
		DisplayUtil.getInstance().showPage();
		WebView webView = findViewById(getResources().getIdentifier("webView", "id", getPackageName()));
		WebX5Manager.getInstance().init(this, webView);
		DisplayUtil.getInstance().waitToRemove();
	}
}
