/*
 * Cuts bitmaps to circles with one shared anti-aliased Paint. Both methods lock on the class, so
 * the shader swap on that Paint cannot interleave between threads.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/** Rounds images: a star or a site icon becomes a circle of its colours. */
public final class BitmapUtils2 {
    private static Paint paint;

    /** Sets up the drawing tools once. */
    public static synchronized void prepare() {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
    }

    /** A copy of bitmap cut to the circle that fits it. */
    public static synchronized Bitmap process(Bitmap bitmap) {
        prepare();
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Always a new ARGB bitmap, so the source is left as it was and the corners stay
        // transparent.
        Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The shader is not offset, so a 200x100 source gives a 100 px circle showing its left
        // 100x100 square.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(round).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // Clearing the shader keeps the shared paint from holding the source bitmap.
        paint.setShader(null);
        return round;
    }
}
