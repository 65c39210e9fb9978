/*
 * Static helpers with no state: one measures a view at its natural size, the other reads the
 * display size.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Screen size and view measuring.
 */
public final class ScreenUtils {
    public static void measureView(View view) {
        if (view != null) {
            // An UNSPECIFIED spec lets the view take its natural size, which getMeasuredWidth and
            // getMeasuredHeight then report.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
        }
    }

    /** Width and height in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
