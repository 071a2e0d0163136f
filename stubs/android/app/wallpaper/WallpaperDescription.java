// Host stand-in, test classpath only: Robolectric 4.18.1's WallpaperManager shadow names this
// SDK 36 class, which SDK 35 lacks; an empty class lets WallpaperManager.getInstance load.
package android.app.wallpaper;

public final class WallpaperDescription {
}
