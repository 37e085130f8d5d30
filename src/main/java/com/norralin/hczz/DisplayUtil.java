/*
 * Covers the activity with a full-screen stretched background image, then removes it after a delay
 * together with a centred "loading" label. The singleton keeps the activity passed to init, so
 * init must run before showPage or waitToRemove. showPage adds the image only once. waitToRemove
 * adds the label only once and posts a delayed task that detaches both views.
 */
package com.norralin.hczz;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class DisplayUtil {
	private static DisplayUtil _instance;
	public static DisplayUtil getInstance() {
		if (_instance == null) {
			_instance = new DisplayUtil();
		}
		return _instance;
	}

	private Activity _activity;
	public void init(Activity activity){
		_activity = activity;
	}
	
	private FrameLayout mainContent;
	private ImageView imageView;
	public void showPage() {
		// The null check stops repeated calls from stacking images. Once the delayed task clears
		// imageView, the image can be shown again.
		if(imageView == null) {
			int layoutID = _activity.getResources().getIdentifier("activity_main", "layout", _activity.getPackageName());
			mainContent = (FrameLayout) LayoutInflater.from(_activity).inflate(layoutID, null);
			
			// The drawable is looked up by name at runtime, so renaming the resource breaks the
			// lookup silently instead of at compile time.
			int imageId = _activity.getResources().getIdentifier("yfbg", "drawable", _activity.getPackageName());
			imageView = new ImageView(_activity);
			imageView.setImageResource(imageId);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			_activity.addContentView(imageView, params);
		}
	}
	private TextView _textView;
	public void waitToRemove() {
		// The default delay is 4000 ms.
		waitToRemove(4000);
	}
	public void waitToRemove(int time) {
		// If a label is already showing, only another removal timer is posted. The earliest timer
		// removes both views, and later timers find nulls and do nothing.
		if(_textView == null) {
			_textView = new TextView(_activity);
			_textView.setText("读取中...");
			_textView.setTextColor(Color.WHITE);
			_textView.setTextSize(30);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			
			// The margin is half the screen height minus 70 px. For example, a 1920 px tall screen
			// gives 960 - 70 = 890, which pushes the centred label down.
			lp.topMargin = (int) (_activity.getResources().getDisplayMetrics().heightPixels * 0.5 - 70);
			_textView.setLayoutParams(lp);
			_activity.addContentView(_textView, lp);
		}
		
		// The no-argument Handler binds to the calling thread's looper, so this must be called
		// from a looper thread such as the UI thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(imageView != null) {
					ViewGroup vg = (ViewGroup)imageView.getParent();
					vg.removeView(imageView);
					// Clearing the field lets showPage create a fresh image later.
					imageView = null;
				}
				if(_textView != null) {
					ViewGroup vg = (ViewGroup)_textView.getParent();
					vg.removeView(_textView);
					_textView = null;
				}
			}
		}, time);
		
	}
	
}
