package android.app.wallpaper;

/**
 * Stand-in for an Android 16 class: Robolectric 4.18.1's shadow of WallpaperManager names it in
 * its methods, and the SDK 35 that the tests run on lacks it, so WallpaperManager could not load.
 */
public final class WallpaperDescription {
}
