// Test-only placeholder: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class in a
// method signature, and cannot be loaded on SDK 35 without it. Nothing uses it.
package android.app.wallpaper;

/**
 * The class is empty and final; only its name has to resolve.
 */
public final class WallpaperDescription {
}
