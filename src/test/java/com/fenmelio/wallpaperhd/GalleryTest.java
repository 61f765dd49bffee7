package com.fenmelio.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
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
		assertEquals(thumbnails, gallery.recyclerView.getChildCount());
		for (int i = 0; i < thumbnails; i++) {
			assertNotNull(Launch.thumbnail(gallery, i).getDrawable());
		}
	}

	@Test
	@Config(qualifiers = "w1000dp-h1500dp-mdpi")
	public void columnsFillTheWidth() throws Exception {
		Gallery127146 gallery = Launch.gallery();
		assertEquals(4, ((GridLayoutManager) gallery.layoutManager).getSpanCount());
		assertEquals(250, Launch.thumbnail(gallery, 0).getLayoutParams().width);
	}
}
