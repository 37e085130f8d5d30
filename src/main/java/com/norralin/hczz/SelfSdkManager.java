/*
 * Keeps one lazily created instance that holds the current activity. Through that activity it can
 * save a screenshot of the window to the media store or open a URL in another app. init must be
 * called first, since both calls use the stored activity.
 */
package com.norralin.hczz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

public class SelfSdkManager {
	private static SelfSdkManager _instance;
	public static SelfSdkManager getInstance() {
		if (_instance == null) {
			_instance = new SelfSdkManager();
		}
		return _instance;
	}

	private Activity _activity;
	public void init(Activity activity){
		_activity = activity;
	}

	public void screenshot() {
		View view = _activity.getWindow().getDecorView();
		// The bitmap takes the decor view's current size, so calling this before layout, with a
		// width or height of zero, makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		MediaStore.Images.Media.insertImage(_activity.getContentResolver(), bitmap, "screenshot", null);
	}

	public void openLink(String url) {
		_activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
