package com.fenmelio.wallpaperhd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

/**
 * The start: opens the app as its launcher does and writes a picture of the screen to
 * target/screen.png. Run it with mvn test -Dtest=Launch; the normal test run leaves it out.
 * Its helpers start the app the same way for the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		View screen = gallery().getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Starts the manifest's launcher activity and waits until its thumbnails are in. */
	static Gallery127146 gallery() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		String launcher = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
		Gallery127146 gallery = (Gallery127146) Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup().get();
		idleUntil(() -> {
			for (int i = 0; i < gallery.recyclerView.getChildCount(); i++) {
				if (thumbnail(gallery, i).getDrawable() == null) {
					return false;
				}
			}
			return true;
		});
		return gallery;
	}

	static ImageView thumbnail(Gallery127146 gallery, int position) {
		return gallery.recyclerView.getChildAt(position).findViewById(R.id.thumbnail);
	}

	/** Long-presses a cell and picks an item of its context menu; returns the menu. */
	static AlertDialog choose(Gallery127146 gallery, int position, int item) {
		gallery.recyclerView.getChildAt(position).performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
		return menu;
	}

	/** Opens the full photo at a position of the gallery. */
	static InputStream photo(Context context, int position) throws IOException {
		String[] photoFiles = context.getResources().getStringArray(R.array.Gallery127146_photo_files);
		return context.getAssets().open("Gallery127146/gallery_740693_578290_127146/" + photoFiles[position]);
	}

	/** Runs the main thread's tasks until done, for at most five seconds. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
