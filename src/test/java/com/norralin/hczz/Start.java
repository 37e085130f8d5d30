/*
 * Manual run that follows the app's launch chain from SplashActivity. For about six seconds it
 * advances the main looper in 100 ms steps, starts each activity the current one launches, and
 * prints every class name and finally the game URL that was loaded.
 */
package com.norralin.hczz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.setupActivity(SplashActivity.class);
		System.out.println("started " + activity.getComponentName().getClassName());
		for (int i = 0; i < 60; i++) {
			// A wall-clock sleep lets work on real background threads progress between looper
			// steps.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				// Builds the next activity from the captured intent so that its extras carry over.
				activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
				System.out.println("started " + next.getComponent().getClassName());
			}
		}
		System.out.println("game page " + shadowOf(LystTest.webView(activity)).getLastLoadedUrl());
	}
}
