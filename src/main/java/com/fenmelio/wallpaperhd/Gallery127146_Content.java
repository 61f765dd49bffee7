package com.fenmelio.wallpaperhd;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Detail screen of the gallery: the full photo at the position the gallery hands on.
 */
public class Gallery127146_Content extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_content);

		// Same position in the photo array as in the gallery's thumbnail array
		int position = getIntent().getIntExtra("index_position", 0);
		String[] photoFiles = getResources().getStringArray(R.array.Gallery127146_photo_files);
		String assetPath = "Gallery127146/gallery_740693_578290_127146/" + photoFiles[position];
		ImageView photo = (ImageView) findViewById(R.id.photo);
		photo.setTag(assetPath);
		BitmapDrawable drawable = ThumbnailLoader.getInstance(this).load(assetPath, new ThumbnailTarget(photo, assetPath));
		if (drawable != null) {
			photo.setImageDrawable(drawable);
			photo.setTag(null);
		}
	}
}
