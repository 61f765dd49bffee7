package com.fenmelio.wallpaperhd;

import android.content.Context;

/**
 * Gives the id of the gallery that the gallery screen shows.
 */
public class GalleryIdProvider {

	/**
	 * @param context the gallery screen
	 * @return the id of the app's one gallery, the one its screen and asset folder are named by
	 */
	public static int getGalleryId(Context context) {
		return 127146;
	}
}
