package com.fenmelio.wallpaperhd;

import android.app.Activity;
import android.content.Intent;

/**
 * The ways to set a wallpaper besides the ATTACH_DATA chooser and the WallpaperManager.
 */
public class AlternateWallpaperHandler {

	/**
	 * Tells whether the ATTACH_DATA chooser may be used below API 9. Those systems have no
	 * activity that takes it, so the WallpaperManager sets the wallpaper there.
	 */
	public static boolean supportsAttachData() {
		return false;
	}

	/**
	 * Tells whether handle() is to be used where nothing takes the ATTACH_DATA chooser. The system's
	 * wallpaper picker cannot be given the photo, so the WallpaperManager, which can, goes first.
	 */
	public static boolean canHandle() {
		return false;
	}

	/**
	 * Opens the system's wallpaper picker, where the user chooses the wallpaper.
	 * @param activity the screen that opens it
	 */
	public static void handle(Activity activity) {
		activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), null));
	}
}
