package com.fenmelio.wallpaperhd;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public class ActivityStarter {

	/**
	 * @param activity the screen that starts the other one
	 * @param intent names the screen to start and its extras
	 */
	public static void start(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
