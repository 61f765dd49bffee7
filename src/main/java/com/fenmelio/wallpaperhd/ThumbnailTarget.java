package com.fenmelio.wallpaperhd;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Receives a thumbnail that ThumbnailLoader has loaded, for the view that asked for it.
 */
public class ThumbnailTarget {
	private final ImageView view;
	private final String assetPath;

	public ThumbnailTarget(ImageView view, String assetPath) {
		this.view = view;
		this.assetPath = assetPath;
	}

	/**
	 * Puts the thumbnail into the view, unless the view has been bound to another asset since
	 * (its tag names the asset it waits for).
	 * @param drawable the loaded thumbnail
	 */
	public void onLoaded(BitmapDrawable drawable) {
		if (assetPath.equals(view.getTag())) {
			view.setImageDrawable(drawable);
			view.setTag(null);
		}
	}
}
