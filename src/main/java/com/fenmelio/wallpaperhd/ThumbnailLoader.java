package com.fenmelio.wallpaperhd;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from the app's assets off the main thread and keeps them in memory.
 */
public class ThumbnailLoader {
	private static ThumbnailLoader instance;

	private final Context context;
	private final Map<String, BitmapDrawable> cache = new ConcurrentHashMap<>();
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ThumbnailLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ThumbnailLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ThumbnailLoader(context);
		}
		return instance;
	}

	/**
	 * @param assetPath path of the image in the assets
	 * @param target receives the image on the main thread when it was not cached
	 * @return the cached image, or null while it is being loaded
	 */
	public BitmapDrawable load(final String assetPath, final ThumbnailTarget target) {
		BitmapDrawable cached = cache.get(assetPath);
		if (cached != null) {
			return cached;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try (InputStream in = context.getAssets().open(assetPath)) {
					bitmap = BitmapFactory.decodeStream(in);
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (bitmap == null) {
					return;
				}
				final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
				cache.put(assetPath, drawable);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						target.onLoaded(drawable);
					}
				});
			}
		});
		return null;
	}
}
