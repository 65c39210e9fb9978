/*
 * Stateless view and window helpers: toasts, guarded dialog show and dismiss, Glide loads with a
 * placeholder fallback, tile colours computed from an icon, and status-bar and orientation
 * queries. The ad style is read from RemoteConfig, and the status-bar colour is checked against
 * BrowserSettings. needsRefresh and refresh work as a pair: the first compares the window's colour
 * with the stored style, the second applies that style.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import org.solrirel.searchprotocol.lib.SEInfo;

/**
 * Display helpers.
 */
public final class DisplayUtils2 {
    /** duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void showToast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /** Shows the dialog unless it is null or showing; a window that is gone is ignored. */
    public static void showDialog(Dialog dialog) {
        // The isShowing check makes repeated calls harmless. Any exception from show is swallowed,
        // so a failed show leaves no trace.
        if (dialog != null && !dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception ignored) {
            }
        }
    }

    public static void dismissDialog(Dialog dialog) {
        // Only a showing dialog is dismissed, and any exception from dismiss is dropped, as in
        // showDialog.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    /** Shows a search engine's icon from url; without one the view keeps what it shows. */
    public static void loadIcon(SEInfo info, ImageView view, String url) {
        // A null or empty url starts no request, so a reused view keeps the icon it already had.
        if (url != null && !url.isEmpty()) {
            Glide.with(view.getContext()).load(url).into(view);
        }
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    /** The look of the menu-bar ad, from the remote config ("menu.bar.ad.style", 0 by default). */
    public static int getAdStyle(Context context) {
        RemoteConfig config = RemoteConfig.getInstance(context);
        return config.getInt(config.source, "menu.bar.ad.style", null, 0);
    }

    /** Shows the image at url, and placeholderRes (a drawable or a colour) until then or without one. */
    public static void loadImage(ImageView view, String url, int placeholderRes) {
        // An empty url sets the placeholder at once instead of starting a Glide request; otherwise
        // Glide shows the placeholder until the image arrives.
        if (url == null || url.isEmpty()) {
            view.setImageResource(placeholderRes);
        } else {
            Glide.with(view.getContext()).load(url).placeholder(placeholderRes).into(view);
        }
    }

    /** The icon's average colour, and a deeper shade of it (for a speed-dial tile and its edge). */
    public static int[] getColors(Bitmap icon) {
        // Scaling to one pixel with filtering blends the whole icon into a single average colour.
        Bitmap one = Bitmap.createScaledBitmap(icon, 1, 1, true);
        // Forcing the alpha byte to 0xFF makes the tile colour opaque even for a partly
        // transparent icon.
        int color = one.getPixel(0, 0) | 0xFF000000;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Lowering the HSV value by a fifth gives the deeper shade: a value of 1.0 becomes 0.8,
        // with hue and saturation kept.
        hsv[2] *= 0.8f;
        return new int[]{color, Color.HSVToColor(hsv)};
    }

    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static int getStatusBarHeight(Context context) {
        // The platform dimension is looked up by name; getIdentifier gives 0 when it is absent, so
        // the height is then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isPortrait(Context context) {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The status bar does not have the colour the settings chose (changed while the screen was away). */
    public static boolean needsRefresh(Activity activity) {
        int style = BrowserSettings.getInstance(activity).statusBarStyle;
        // A style of 0 never asks for a refresh. Otherwise the stored style is compared directly
        // with the window's status-bar colour, so it is treated as a colour value.
        return style != 0 && activity.getWindow().getStatusBarColor() != style;
    }

    public static void refresh(Activity activity) {
        // Applies the stored style whether or not it differs from the current colour; needsRefresh
        // tells when that is needed.
        ColorParser.applyStatusBarStyle(activity.getWindow(), BrowserSettings.getInstance(activity).statusBarStyle);
    }
}
