package com.fenmelio.wallpaperhd;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not part of this build: the ad slot stays empty.
 */
public class ContentAdHelper {

	/**
	 * @param activity the screen that shows the ad
	 * @param adLayout the slot the ad would go in
	 */
	public static void showContentAd(Activity activity, LinearLayout adLayout) {
		// No ad service here; nothing is loaded into the slot
	}
}
