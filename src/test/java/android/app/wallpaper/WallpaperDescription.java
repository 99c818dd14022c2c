package android.app.wallpaper;

/**
 * Only a name: Robolectric 4.18.1's wallpaper shadow names this Android 16 class in its methods,
 * and without it WallpaperManager cannot even load on SDK 35 (robolectric#11520).
 */
public final class WallpaperDescription {
}
