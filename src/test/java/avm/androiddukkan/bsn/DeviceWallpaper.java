/*
 * Replaces WallpaperManager.setResource with a method that records the requested resource id in a
 * static field for the tests and returns 1 whatever which flags are passed.
 */
package avm.androiddukkan.bsn;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: the wallpaper service. Robolectric 4.18.1's own ShadowWallpaperManager names
 * an SDK 36 class and can't load on SDK 35; this one keeps the resource set as wallpaper.
 * Set in robolectric.properties.
 */
@Implements(WallpaperManager.class)
public class DeviceWallpaper {
    public static int resource;

    @Implementation
    protected int setResource(int resid, int which) {
        resource = resid;
        return 1;
    }
}
