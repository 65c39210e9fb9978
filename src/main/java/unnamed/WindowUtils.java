/*
 * Sets up a window so content lays out under the system bars and the bars become translucent or
 * transparent, driven by three switches read from SystemUiFlags. setupWindow picks window flags by
 * SDK level, pads the container to keep content clear of the bars, then on SDK 20 and up swaps
 * translucent flags for transparent bar colors set by reflection. getSystemUiFlags separately
 * looks up a vendor-specific transparency flag on View from the device's system shared libraries.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class WindowUtils {
    public static void setupWindow(Window window, View viewContainer) {
        int flags = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The container is laid out full screen with stable insets, so its own padding must
            // leave room for the bars.
            if (viewContainer != null) {
                viewContainer.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                );
            }
        } else {
            flags = 69376;
        }

        boolean flagStatusTranslucent = SystemUiFlags.isFlagSet(3, 1);
        boolean flagNavTranslucent = SystemUiFlags.isFlagSet(3, 2);

        // On KitKat and up the status bar is always made translucent here; the navigation bar only
        // when its switch is on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (flagNavTranslucent)
                flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }

        boolean flagBgTransparent = SystemUiFlags.isFlagSet(3, 4);

        // extend the content below the status bar and, if translucent, the navigation bar
        if (!flagBgTransparent && viewContainer != null) {

            // Top padding becomes a fixed 25 dp, and bottom padding the navigation bar height when
            // the navigation bar is translucent; left and right are kept. A set
            // background-transparent switch or a null container skips this padding.
            int paddingRight = viewContainer.getPaddingRight();
            int paddingBottom = viewContainer.getPaddingBottom();

            Context context = viewContainer.getContext();

            if (flagNavTranslucent &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                SystemBarConfig config = SystemBarConfig.getInstance(context);
                paddingBottom = config.navigationBarHeight;
            }
            int value = DensityUtils.dpToPx(context, 25.0f);
            viewContainer.setPadding(viewContainer.getPaddingLeft(), value, paddingRight, paddingBottom);
        }

        // add system bar flags
        window.addFlags(flags);

        // tint system bar background via api
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // Each translucent flag whose switch is on is cleared so that bar's background can be
            // colored; a status bar whose switch is off keeps the translucent flag added above.
            try {
                WindowManager.LayoutParams attrs = window.getAttributes();
                attrs.systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                int needClearFlag = 0;

                if (flagStatusTranslucent) {
                    needClearFlag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                }
                if (flagNavTranslucent) {
                    needClearFlag |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                }
                window.clearFlags(needClearFlag);

                // tint system bar bg
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    try {
                        // The flag and both color setters are reached by reflection; if one is
                        // missing the exception is logged and the rest of this block is skipped,
                        // while the flag clearing above stays. Bar colors apply only with this
                        // flag set and the matching translucent flag cleared, which is why
                        // clearing comes first.
                        Field field = WindowManager.LayoutParams.class.
                                getField("FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS");
                        window.addFlags(field.getInt(null));
                        if (flagStatusTranslucent) {
                            Method method = Window.class.
                                    getDeclaredMethod(
                                            "setStatusBarColor",
                                            int.class
                                    );

                            method.invoke(window, android.graphics.Color.TRANSPARENT);
                        }
                        if (flagNavTranslucent) {
                            Method method = Window.class.
                                    getDeclaredMethod(
                                            "setNavigationBarColor",
                                            int.class
                                    );

                            method.invoke(window, android.graphics.Color.TRANSPARENT);
                        }
                    } catch (Exception e) {
                        Log.e("UMA.FullScreenHelper", "setupTransparentSystemBarsForLmpOnly", e);
                    }
                }
            } catch (Exception e) {
                Log.e("UMA.FullScreenHelper", "setupTranslucentSystemBarsForLmp", e);
            }
        }
    }

    // hack for special devices with their own transparent flag
    public static int getSystemUiFlags(Context context) {
        // Returns 0 unless a library named "touchwiz" or one starting with
        // "com.sonyericsson.navigationbar" is present and View has a public static int field of
        // the matching name; the first matching library in the list decides. Any exception is
        // logged and also yields 0.
        int flag = 0;

        try {
            String propertyName = null;

            String[] frameworks =
                    context.getPackageManager().getSystemSharedLibraryNames();

            if (frameworks != null) {
                for (String fname : frameworks) {
                    if (fname.equals("touchwiz")) {
                        propertyName = "SYSTEM_UI_FLAG_TRANSPARENT_BACKGROUND";
                        break;
                    } else if (fname.startsWith("com.sonyericsson.navigationbar")) {
                        propertyName = "SYSTEM_UI_FLAG_TRANSPARENT";
                        break;
                    }
                }
            }

            // found special device, then reflect SYSTEM_UI_FLAG_XXX_TRANSPARENT flag.
            if (propertyName != null) {
                try {
                    Field f = View.class.getField(propertyName);
                    if (f.getType() == int.class) {
                        flag = f.getInt(null);
                    }
                } catch (Exception e) {
                    Log.e("UMA.FullScreenHelper",
                            "resolveTransparentStatusBarFlag: ", e);
                }
            }
        } catch (Exception e) {
            Log.e("UMA.FullScreenHelper",
                    "resolveTransparentStatusBarFlag: ", e);
        }

        return flag;
    }
}
