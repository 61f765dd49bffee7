/*
 * Tests the context menu's first item, which sets a photo as the wallpaper, under Robolectric.
 * With storage permission granted, the photo is saved to a folder in the public Pictures directory
 * and offered through an ATTACH_DATA chooser. Without it, the app asks for permission with request
 * code 2, after a rationale dialog when one is due, and goes on only for a granted result. When no
 * activity takes the chooser, WallpaperManager sets the photo, and a toast follows the system's
 * wallpaper-changed broadcast.
 */
package com.fenmelio.wallpaperhd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
	/**
	 * The permission the save needs; each test grants it, denies it or leaves it ungranted.
	 */
	private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	/**
	 * Folder in the public Pictures directory where the saved wallpaper is expected.
	 */
	private static File folder() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Fenmelio Wallpaper HD");
	}

	@Test
	public void savesThePhotoAndOffersItThroughTheChooser() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(STORAGE);
		folder().mkdirs();
		// A wallpaper.jpg that already exists takes the plain name, so the save is expected under
		// wallpaper1.jpg.
		new File(folder(), "wallpaper.jpg").createNewFile();
		Gallery127146 gallery = Launch.gallery();
		Launch.choose(gallery, 0, 0);

		File saved = new File(folder(), "wallpaper1.jpg");
		// The saved file must hold the asset's bytes unchanged.
		assertArrayEquals(Launch.photo(app, 0).readAllBytes(), Files.readAllBytes(saved.toPath()));
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(gallery.getString(R.string.set_as_chooser_title), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// The chooser gets a MediaStore images URI rather than a file path; the row inserted for
		// it must have the saved file's path in its DATA column.
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
		assertEquals(saved.getAbsolutePath(), shadowOf(app.getContentResolver()).getInsertStatements().get(0)
				.getContentValues().getAsString(MediaStore.Images.Media.DATA));
	}

	@Test
	public void asksForStorageUnderCode2() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A rationale is due, so the permission request must wait until the dialog's positive
		// button is pressed.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
		Gallery127146 gallery = Launch.gallery();
		Launch.choose(gallery, 0, 0);
		AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(gallery.getString(R.string.file_save_permission_request), shadowOf(rationale).getMessage());
		// Nothing is requested while the rationale dialog is still open.
		assertNull(shadowOf(gallery).getLastRequestedPermission());
		rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.PermissionsRequest afterRationale = shadowOf(gallery).getLastRequestedPermission();
		assertEquals(2, afterRationale.requestCode);

		// Without a rationale due, the request goes out at once
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
		Launch.choose(gallery, 0, 0);
		// A second pick makes a new request rather than reusing the earlier one, again with code
		// 2.
		assertNotSame(afterRationale, shadowOf(gallery).getLastRequestedPermission());
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
	}

	@Test
	public void onlyAGrantedResultSetsTheWallpaper() throws Exception {
		Gallery127146 gallery = Launch.gallery();
		Launch.choose(gallery, 0, 0);
		// Clears the activities started so far, so the check below sees only what a permission
		// result starts.
		shadowOf(gallery).clearNextStartedActivities();
		String[] storage = {STORAGE};
		gallery.onRequestPermissionsResult(2, storage, new int[] {PackageManager.PERMISSION_DENIED});
		// An empty result array, as given when the request is cancelled, must count as not
		// granted, just as a denial does.
		gallery.onRequestPermissionsResult(2, storage, new int[0]);
		// Neither the denial nor the empty result saves a file or starts an activity.
		assertFalse(folder().exists());
		assertNull(shadowOf(gallery).getNextStartedActivity());
		gallery.onRequestPermissionsResult(2, storage, new int[] {PackageManager.PERMISSION_GRANTED});
		// Only the granted result saves the photo, here under the plain name, and starts the
		// chooser.
		assertTrue(new File(folder(), "wallpaper.jpg").exists());
		assertNotNull(shadowOf(gallery).getNextStartedActivity());
	}

	@Test
	public void wallpaperManagerSetsThePhotoWhenNothingTakesTheChooser() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(STORAGE);
		// With activity checking on, nothing resolves the ATTACH_DATA chooser, so the photo must
		// reach WallpaperManager instead.
		shadowOf(app).checkActivities(true);
		Gallery127146 gallery = Launch.gallery();
		Launch.choose(gallery, 3, 0);
		// The photo at cell 3 must be the system wallpaper's bitmap, pixel for pixel.
		assertTrue(BitmapFactory.decodeStream(Launch.photo(app, 3))
				.sameAs(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)));

		// The system's broadcast once the wallpaper has changed
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// The success toast is checked only after the broadcast has been delivered on the main
		// thread.
		assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}
}
