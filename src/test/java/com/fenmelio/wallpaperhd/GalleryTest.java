/*
 * Drives the gallery under Robolectric with native graphics, so images are really decoded and
 * their pixels can be compared. Each test starts the gallery through Launch, as the launcher
 * would, and waits for its thumbnails. It then checks the action bar and the thumbnails, that a
 * tap opens the full photo, that sharing hands out the photo's bytes through the content provider,
 * and how many grid columns a given screen width gets.
 */
package com.fenmelio.wallpaperhd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

	@Test
	public void opensWithTitleAndThumbnails() throws Exception {
		Gallery127146 gallery = Launch.gallery();
		ActionBar actionBar = gallery.getActionBar();
		assertEquals(gallery.getString(R.string.Gallery127146_activity_title), actionBar.getTitle());
		// The gallery is the top screen: no up navigation
		assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		int thumbnails = gallery.getResources().getStringArray(R.array.Gallery127146_photo_index_files).length;
		// One child view per entry of the thumbnail array, each checked below for a loaded image.
		assertEquals(thumbnails, gallery.recyclerView.getChildCount());
		for (int i = 0; i < thumbnails; i++) {
			assertNotNull(Launch.thumbnail(gallery, i).getDrawable());
		}
	}

	@Test
	public void tapOpensThePhoto() throws Exception {
		Gallery127146 gallery = Launch.gallery();
		gallery.recyclerView.getChildAt(1).performClick();
		Intent intent = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery127146_Content.class.getName(), intent.getComponent().getClassName());
		// The tapped cell's position, 1, is passed as index_position, which the photo screen uses
		// to pick the file from its photo array.
		assertEquals(1, intent.getIntExtra("index_position", -1));
		ImageView photo = Robolectric.buildActivity(Gallery127146_Content.class, intent).setup().get().findViewById(R.id.photo);
		// The photo is decoded on ThumbnailLoader's worker thread and handed over through a
		// main-thread post, so the test runs the main looper until it is shown.
		Launch.idleUntil(() -> photo.getDrawable() != null);
		Bitmap expected = BitmapFactory.decodeStream(Launch.photo(gallery, 1));
		// Decoding the same asset directly must give the same pixels as the photo on screen.
		assertTrue(expected.sameAs(((BitmapDrawable) photo.getDrawable()).getBitmap()));
	}

	@Test
	public void sharesThePhotoThroughTheProvider() throws Exception {
		Gallery127146 gallery = Launch.gallery();
		// Long-presses cell 2 and picks menu item 1, the share entry.
		AlertDialog menu = Launch.choose(gallery, 2, 1);
		assertEquals(gallery.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle());
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(gallery.getString(R.string.share_using), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		// The chooser wraps the share intent, whose EXTRA_STREAM is a provider URI; reading it
		// must give the asset's bytes unchanged.
		Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
		assertArrayEquals(Launch.photo(gallery, 2).readAllBytes(),
				gallery.getContentResolver().openInputStream(stream).readAllBytes());
	}

	@Test
	@Config(qualifiers = "w1000dp-h1500dp-mdpi")
	public void columnsFillTheWidth() throws Exception {
		Gallery127146 gallery = Launch.gallery();
		// At mdpi one dp is one pixel, so a width of 1000 pixels split into 4 columns gives
		// thumbnails 250 pixels wide.
		assertEquals(4, ((GridLayoutManager) gallery.layoutManager).getSpanCount());
		assertEquals(250, Launch.thumbnail(gallery, 0).getLayoutParams().width);
	}
}
