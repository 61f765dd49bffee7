/*
 * Lets other apps read the app's assets by content URI: the URI's path names an asset,
 * openAssetFile hands out its file descriptor, and getType names an image type from the file
 * extension. Querying and changing data are not supported.
 */
package com.fenmelio.wallpaperhd.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves the app's assets to other apps: content://com.fenmelio.wallpaperhd.provider.FileAssetProvider/&lt;asset path&gt;
 */
public class FileAssetProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		try {
			// Asset names have no leading slash, so it is dropped from the path:
			// "/Gallery127146/a.jpg" opens "Gallery127146/a.jpg".
			return getContext().getAssets().openFd(uri.getPath().substring(1));
		} catch (IOException e) {
			// Any asset error is reported as a missing file, the one checked exception this method
			// may throw.
			throw new FileNotFoundException(uri.toString());
		}
	}

	@Override
	public String getType(Uri uri) {
		String path = uri.getPath();
		// Example: "/x/A.JPG" gives "jpg" and so "image/jpeg"; "/x/b.png" gives "image/png".
		String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
		return "image/" + ("jpg".equals(ext) ? "jpeg" : ext);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
