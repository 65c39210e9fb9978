/*
 * Loads a fixed set of bundled drawables and turns drawables into round icons, each drawn at 70
 * percent size, centered on a filled circle in a new square bitmap. getDefaultIcons supplies the
 * drawables, and filterIcons converts a list through makeCircleIcon, dropping any it cannot
 * convert. chooseRandom picks distinct random indexes below a bound.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.selvivo.browser.R;
import com.selvivo.browser.app.SuperBrowserApplication;

import java.util.ArrayList;
import java.util.List;

public final class DefaultIcons {

    public static final int[] ICONS = {
            R.drawable.holograph_icon,
            R.drawable.play_appicon,
            R.drawable.shullfle_icon,
            R.drawable.apus_headlines,
            R.drawable.hotseat_browser_icon,
            R.drawable.hotseat_camera_icon,
    };

    private static boolean roundIcons;

    public static void setAnimating(boolean roundIcons) {
        DefaultIcons.roundIcons = roundIcons;
    }
    /**
     * Returns null for a null drawable, one without an intrinsic size (reported as -1), or when
     * the bitmap cannot be allocated. The side is the smaller intrinsic dimension; for 100 the
     * icon is drawn at 70 by 70, offset 15 on both axes, over a circle of radius 50 in the paint's
     * color.
     */
    private static Drawable makeCircleIcon(Context context, Drawable drawable, Paint paint) {
        if (drawable == null)
            return null;

        int sizeDrawable = Math.min(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        if (sizeDrawable < 0)
            return null;

        Bitmap bitmap = null;

        try {
            bitmap = Bitmap.createBitmap(
                    sizeDrawable, sizeDrawable, Bitmap.Config.ARGB_4444);

        } catch (OutOfMemoryError e) {
            return null;
        }

        Canvas can = new Canvas(bitmap);

        can.drawCircle(sizeDrawable / 2, sizeDrawable / 2, sizeDrawable / 2, paint);

        int sizeImage = (int) ((sizeDrawable) * 0.7f);
        int offset = (sizeDrawable - sizeImage) / 2;

        // The icon's bounds are replaced by the 70 percent square before it is drawn.
        Drawable drawableChild = drawable.mutate();
        drawableChild.setBounds(0, 0, sizeImage, sizeImage);

        can.save();
        can.translate(offset, offset);
        drawableChild.draw(can);
        can.restore();

        Drawable result;

        result = new BitmapDrawable(context.getResources(), bitmap);
        result.setBounds(0, 0, sizeDrawable, sizeDrawable);

        return result;
    }

    public static List<Drawable> getDefaultIcons(Context context, int maxSize) {
        List<Drawable> icons = new ArrayList<>();
        // Yields the first min(maxSize, ICONS.length) drawables in ICONS order; a maxSize of 0 or
        // less gives an empty list.
        for (int i = 0; ((i < maxSize) && (i < ICONS.length)); i++) {
            Drawable d = context.getResources().getDrawable(ICONS[i]);
            icons.add(d);
        }
        return icons;
    }

    public static List<Drawable> filterIcons(List<Drawable> src) {
        if (src == null)
            return null;

        List<Drawable> result = new ArrayList<>();
        // One white anti-aliased Paint serves every circle, and resources come from the
        // application context, not a caller's. The result can be shorter than src, so positions
        // need not match.
        final Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
        pt.setColor(Color.WHITE);
        for (Drawable icon : src) {
            Drawable d = makeCircleIcon(SuperBrowserApplication.getAppContext(), icon, pt);

            if (d != null)
                result.add(d);
        }
        return result;
    }

    /**
     * Returns null unless max >= 0 and count <= max. Draws fall in 0 to max - 1 and are
     * retried until unused.
     */
    public static int[] chooseRandom(int max, int count) {
        final int min = 0;
        if (!(count <= max - min && max >= 0))
            return null;
        // Slots start at -1 so an unfilled one never matches a draw, which is 0 or more. Each draw
        // is retried until it differs from all kept values: with max 5 and count 3, drawing 2
        // again after [2, -1, -1] is discarded. A count of 0 returns an empty array.
        int[] randomNums = new int[count];
        boolean distinct;
        for (int i = 0; i < count; i++)
            randomNums[i] = -1;
        int j = 0;
        for (; j < count; ) {
            int r = (int) (Math.random() * (max - min)) + min;
            distinct = true;
            for (int i = 0; i < count; i++)
                if (r == randomNums[i]) {
                    distinct = false;
                    break;
                }
            if (distinct)
                randomNums[j++] = r;
        }
        return randomNums;
    }
}
