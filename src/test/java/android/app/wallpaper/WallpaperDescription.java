package android.app.wallpaper;

/**
 * Host fix: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class, which the
 * SDK 35 jar lacks; without it the first use of WallpaperManager fails with NoClassDefFoundError.
 */
public final class WallpaperDescription {
}
