/*
 * A process-wide singleton that reads the system wallpaper on each refresh and pushes it to its
 * one listener, sending the same drawable to both callbacks. getInstance keeps the application
 * context, so the static instance holds no activity.
 */
package unnamed;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.HashSet;
import java.util.Set;

/**
 * Hands the phone's wallpaper to the lock screen, as its background and its blurred background.
 */
public final class WallpaperObserver {
    private static WallpaperObserver instance;

    private final Context context;
    /**
     * A single listener, replaced by assignment. With none set, refresh reads the wallpaper and
     * drops it.
     */
    public Listener listener;
    public final Set<Integer> listenerKeys = new HashSet<>();

    private WallpaperObserver(Context context) {
        this.context = context;
    }

    public static synchronized WallpaperObserver getInstance(Context context) {
        if (instance == null) {
            instance = new WallpaperObserver(context.getApplicationContext());
        }
        return instance;
    }

    /** Reads the wallpaper; a solid colour stands in when it can't be read. */
    public void refresh() {
        Drawable wallpaper = null;
        // Throwable is caught so that any failure from the wallpaper service, not just exceptions,
        // falls through to the colour below.
        try {
            wallpaper = WallpaperManager.getInstance(context).getDrawable();
        } catch (Throwable ignore) {
            // No wallpaper service on this host.
        }
        if (wallpaper == null) {
            wallpaper = new ColorDrawable(Color.BLACK);
        }
        if (listener != null) {
            // The plain wallpaper is delivered before the blurred background, and both receive the
            // same drawable.
            listener.onWallpaperChanged(wallpaper);
            listener.onBlurBgChanged(wallpaper);
        }
    }

    public interface Listener {
        void onBlurBgChanged(Drawable drawable);

        void onWallpaperChanged(Drawable drawable);
    }
}
