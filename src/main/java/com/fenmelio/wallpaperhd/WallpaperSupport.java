package com.fenmelio.wallpaperhd;

/**
 * Whether the app offers to set a photo as the wallpaper.
 */
public class WallpaperSupport {

	/**
	 * @return true when setting a wallpaper is turned off; it is on in this app
	 */
	public static boolean isDisabled() {
		return false;
	}
}
