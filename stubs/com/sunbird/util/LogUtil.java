// Stand-in for the Sunbird splash SDK's logger: writes to the Android log.
package com.sunbird.util;

import android.util.Log;

public class LogUtil {
	public static void v(String msg) {
		Log.v("Sunbird", msg);
	}
}
