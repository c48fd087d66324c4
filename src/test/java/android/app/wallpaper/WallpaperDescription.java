package android.app.wallpaper;

/** A class of a later SDK that Robolectric's ShadowWallpaperManager names; SDK 35 lacks it. */
public final class WallpaperDescription {
}
