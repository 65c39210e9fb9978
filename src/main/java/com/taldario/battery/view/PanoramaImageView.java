package com.taldario.battery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The wallpaper behind the lock screen, wider and taller than the screen.
 */
public class PanoramaImageView extends ImageView {
    public PanoramaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
