/*
 * Glide transformation that redraws a bitmap at the same size with 4 dp rounded corners, using the
 * system display density.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Static, so every instance shares the radius last set by a constructor.
     */
    private static float radius = 0.0f;

    public RoundedCornersTransformation(Context context) {
        this(context, (byte) 0);
    }

    private RoundedCornersTransformation(Context context, byte b) {
        super(context);
        // With a density of 3.0 the radius is 12 pixels.
        radius = Resources.getSystem().getDisplayMetrics().density * 4.0f;
    }

    @Override
    public final String getId() {
        // Adding the rounded radius to the key keeps cached results from different densities
        // apart, for example the class name followed by 12.
        return getClass().getName() + Math.round(radius);
    }

    @Override
    protected final Bitmap transform(BitmapPool pool, Bitmap bitmap, int i, int i2) {
        if (bitmap == null) {
            return null;
        }
        // Reuses a pooled bitmap of matching size when available, else allocates one.
        Bitmap source = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (source == null) {
            source = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(source);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight()), radius, radius, paint);
        return source;
    }
}
