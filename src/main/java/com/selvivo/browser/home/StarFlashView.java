/*
 * Draws a gradient background with fading square star bitmaps on a translucent SurfaceView. The
 * constructor reads size, count, lifetime, glow and color attributes. surfaceCreated builds the
 * stars and starts a thread that, while visibleToUser is set, repeats a cycle: scatter the stars,
 * fade them in, hold, then fade them out to minAlpha. onVisibilityChanged sets that flag,
 * surfaceDestroyed ends the thread, and onMeasure sets the width and height used for star
 * positions and the gradient. The UI thread and the draw thread share these fields, and only the
 * flags and the thread reference are volatile.
 */
package com.selvivo.browser.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.selvivo.browser.R;

import java.util.Random;

import unnamed.BitmapUtils2;
import unnamed.Star;

public class StarFlashView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Default size, replaced by onMeasure. Star positions and the gradient use whatever values
     * hold when they run.
     */
    int viewWidth = 720, viewHeight = 1280;
    /**
     * Defaults in pixels and counts, replaced by Starflash attributes when present.
     */
    private int starCount = 20, minStarSize = 2, maxStarSize = 10, glowSize = 10, baseLifetime = 20;

    /**
     * visibleToUser gates drawing. The loop runs only while running is true and drawThread still
     * refers to the running thread.
     */
    volatile boolean visibleToUser = false, running = false;

    private volatile Thread drawThread;

    Star[] stars;

    /**
     * Width thresholds, computed in surfaceCreated, that split the stars into three bands with
     * different fade targets.
     */
    int brightSizeLimit, dimSizeLimit;

    private int initialMinSize;

    private Bitmap starBitmap = null;
    SurfaceHolder surfaceHolder;

    /**
     * Milliseconds per cycle. Two thirds of it sets the fade frame count and one third is the
     * hold.
     */
    int cycleDuration = 30 * 1000;
    int frameDelay = 200;

    /**
     * A star whose alpha equals this value, 0, is drawn at minAlpha in drawStars.
     */
    private int flashState = 0;

    /**
     * Lowest alpha for the fade-out, also used for stars that are still at zero.
     */
    float minAlpha = 0.3f;

    public StarFlashView(Context context) {
        this(context, null);
    }

    public StarFlashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarFlashView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        surfaceHolder = getHolder();
        // The translucent format lets the areas cleared in drawFrame show through, and the
        // media-overlay z-order places this surface above other media surfaces.
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        surfaceHolder.addCallback(this);
        setZOrderMediaOverlay(true);// 将SurfaceView提到前一层显示
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Starflash, defStyle, 0);
        int n = a.getIndexCount();
        // Only attributes actually set are visited. getIndex returns the position in the Starflash
        // array, matched here as 0 max size, 1 min size, 2 glow, 3 base lifetime, 4 count and 5
        // color resource.
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    maxStarSize = a.getInteger(attr, 10);
                    break;
                case 1:
                    minStarSize = a.getInteger(attr, 2);
                    break;
                case 2:
                    glowSize = a.getInteger(attr, 10);
                    break;
                case 3:
                    baseLifetime = a.getInteger(attr, 10);
                    break;
                case 4:
                    starCount = a.getInteger(attr, 10);
                    break;
                case 5:
                    // Without this attribute starBitmap stays null, and drawStars later creates
                    // one with the fallback color.
                    int starColor = a.getResourceId(attr, R.color.blue);
                    starBitmap = createStarBitmap(Integer.valueOf(starColor));
                    break;
            }
        }

        // Keeps the nextInt bound in surfaceCreated positive. Example: min 12 and max 10 raise max
        // to 12, giving a bound of 1.
        if (minStarSize > maxStarSize) {
            maxStarSize = minStarSize;
        }

        a.recycle();
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        /** 1.Initialize stars array */

        stars = new Star[starCount];

        /** 2.Initialize all stars */

        boolean iStarted = new Random().nextBoolean();

        for (int i = 0; i < stars.length; i++) {
            stars[i] = new Star();
            // Width falls in [min, max]. With the defaults 2 and 10, nextInt(9) + 2 gives 2 to 10.
            // Height equals width, so stars are square.
            stars[i].width = new Random().nextInt(maxStarSize - minStarSize + 1) + minStarSize;
            stars[i].height = stars[i].width;
            // Positions use viewWidth and viewHeight as they stand now, 720 by 1280 if onMeasure
            // has not run.
            stars[i].x = new Random().nextInt(viewWidth);
            stars[i].y = new Random().nextInt(viewHeight);
            stars[i].lifetime = new Random().nextInt(4) + baseLifetime;
            stars[i].alpha = 0;

            if (iStarted) {
                new Random().nextInt(4);
            } else {
                new Random().nextInt(4);
            }
        }

        // With min 2 and max 10 the range is 9, so the bright limit is 9/3*2 + 2 = 8 and the dim
        // limit is 9/3 + 2 = 5.
        brightSizeLimit = (maxStarSize - minStarSize + 1) / 3 * 2 + minStarSize;
        dimSizeLimit = (maxStarSize - minStarSize + 1) / 3 + minStarSize;
        initialMinSize = minStarSize;

        // running is set before the thread starts. A later surfaceCreated replaces drawThread, and
        // the identity check then ends the older loop.
        running = true;
        drawThread = new Thread() {
            @Override
            public void run() {
                while (running && drawThread == this) {
                    try {
                        if (visibleToUser) {
                            resetStarPositions(StarFlashView.this);
                            drawFrame(StarFlashView.this);

                            int i;
                            // With the defaults, 30000/3*2/200 = 100 frames, split into 50 fade-in
                            // and 50 fade-out frames.
                            int fIn = ((cycleDuration / 3) * 2) / frameDelay;
                            int inFrames = fIn / 2;
                            int outFrames = fIn / 2;

                            // Each step adds 1/i of the remaining distance to the target, with i
                            // counting down, so alpha rises linearly and reaches the target at i =
                            // 1. Stars under the dim limit aim for 1.0, stars over the bright
                            // limit for 0.6, and the rest for 0.8.
                            for (i = inFrames; i > 0; i--) {
                                for (Star star : stars) {
                                    float curAlpha = star.alpha;
                                    if (star.width < dimSizeLimit) {
                                        star.alpha = curAlpha + (1.0f - curAlpha) / i;
                                    } else if (star.width > brightSizeLimit) {
                                        star.alpha = (float) (curAlpha + (0.6 - curAlpha) / i);
                                    } else {
                                        star.alpha = (float) (curAlpha + (0.8 - curAlpha) / i);
                                    }
                                    if (star.alpha > 1.0f) {
                                        star.alpha = 1.0f;
                                    }
                                }

                                drawFrame(StarFlashView.this);
                                Thread.sleep(frameDelay);
                            }

                            // Holds at full brightness for a third of the cycle, 10 seconds by
                            // default.
                            Thread.sleep(cycleDuration / 3);

                            // Subtracts a fixed share per frame, clamped at minAlpha. 1.0 − 0.7,
                            // 0.6 − 0.3 and 0.8 − 0.5 all end near 0.3, so every band finishes at
                            // the floor.
                            for (i = outFrames; i > 0; i--) {
                                for (Star star : stars) {
                                    float curAlpha = star.alpha;
                                    if (star.width < dimSizeLimit) {
                                        star.alpha = (float) (curAlpha - (0.7 / outFrames));
                                    } else if (star.width > brightSizeLimit) {
                                        star.alpha = (float) (curAlpha - (0.3 / outFrames));
                                    } else {
                                        star.alpha = (float) (curAlpha - (0.5 / outFrames));
                                    }
                                    if (star.alpha < minAlpha) {
                                        star.alpha = minAlpha;
                                    }
                                }

                                drawFrame(StarFlashView.this);
                                Thread.sleep(frameDelay);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        drawThread.start();

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Interrupting wakes a sleeping thread so it can notice running is false.
        running = false;
        if (drawThread != null) {
            drawThread.interrupt();
        }
    }

    /**
     * Gives each star a new random position inside the view and resets its alpha to 0 before the
     * fade-in. It stops at the first null entry.
     */
    private static void resetStarPositions(StarFlashView f) {
        for (Star star : f.stars) {
            if (star == null) {
                break;
            }

            int x = new Random().nextInt(f.viewWidth);
            int y = new Random().nextInt(f.viewHeight);
            if ((x > f.viewWidth + star.width || x < -star.width) || (y > f.viewHeight + star.height || y < -star.height)) {
                x = new Random().nextInt(f.viewWidth);
                y = new Random().nextInt(f.viewHeight);
            }

            star.x = x;
            star.y = y;
            star.alpha = 0.0f;
        }
    }

    /**
     * Draws starBitmap scaled into each star's width-by-height square at (x, y). The color matrix
     * scales R, G and B by the star's alpha and keeps the bitmap's own alpha, so faint stars look
     * darker rather than more transparent.
     */
    private void drawStars(Canvas canvas) {
        Rect dest = new Rect();
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        for (Star star : stars) {
            dest.left = star.x;
            dest.top = star.y;
            dest.right = dest.left + star.width;
            dest.bottom = dest.top + star.height;

            if (starBitmap == null) {
                // Created lazily with color 0, which createStarBitmap replaces with blue.
                starBitmap = createStarBitmap(0);
            }

            try {
                final ColorMatrix colorMatrix = new ColorMatrix();

                // Right after resetStarPositions every alpha is 0, so the first frame draws all
                // stars at minAlpha and stores that value. The fade-in therefore starts from 0.3.
                if (flashState == star.alpha) {
                    colorMatrix.setScale(minAlpha, minAlpha, minAlpha, 1);
                    star.alpha = minAlpha;
                } else {
                    colorMatrix.setScale(star.alpha, star.alpha, star.alpha, 1);
                }

                paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                canvas.drawBitmap(starBitmap, null, dest, paint);
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Only VISIBLE turns drawing on. INVISIBLE and GONE pause the draw loop without stopping
        // its thread.
        visibleToUser = (visibility == View.VISIBLE);
    }

    /**
     * Creates the star bitmap.
     */
    private Bitmap createStarBitmap(int color) {
        Bitmap starBitmap = null;
        try {
            starBitmap = Bitmap.createBitmap(maxStarSize, maxStarSize, Bitmap.Config.ARGB_8888);


            if (color != 0) {
                starBitmap.eraseColor(getResources().getColor(color));
            } else {
                starBitmap.eraseColor(getResources().getColor(R.color.blue));
            }

            BitmapUtils2.prepare();
            starBitmap = BitmapUtils2.process(starBitmap);
        } catch (Exception e) {
            starBitmap = null;
        }

        return starBitmap;
    }

    /**
     * Locks the canvas and clears it to transparent, paints a gradient from the top color at the
     * origin to the bottom color at the far corner, and draws the stars. The canvas is posted in
     * finally only if a lock was obtained. It returns early when there is no holder or the lock
     * fails.
     */
    private static void drawFrame(StarFlashView f) {
        Canvas canvas = null;
        if (f.surfaceHolder == null) return;
        try {
            canvas = f.surfaceHolder.lockCanvas();
            if (canvas == null) {
                return;
            }
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            if (canvas != null) {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setShader(new LinearGradient(0, 0, f.viewWidth, f.viewHeight, f.getResources()
                        .getColor(R.color.main_bg_top_color), f.getResources().getColor(
                        R.color.main_bg_bottom_color), Shader.TileMode.MIRROR));
                Rect r = new Rect();
                r.set(0, 0, f.viewWidth, f.viewHeight);
                canvas.drawRect(r, paint);
            }

            f.drawStars(canvas);
        } finally {
            if (canvas != null) {
                f.surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int w;
        if (wMode == MeasureSpec.EXACTLY) {
            w = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            w = getPaddingLeft() + starBitmap.getWidth() + getPaddingRight();
        }
        viewWidth = w;

        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int h;
        if (hMode == MeasureSpec.EXACTLY) {
            h = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            h = getPaddingTop() + starBitmap.getHeight() + getPaddingBottom();
        }
        viewHeight = h;

        setMeasuredDimension(w, h);
    }
}
