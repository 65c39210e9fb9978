/*
 * Clips an ImageView to an oval that fills its bounds, using the view outline, so a square view
 * becomes a circle and a 100 by 60 view an ellipse.
 */
package com.selvivo.widgets;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/** An image shown in a circle (the account avatar and its rings). */
public class CircleRemoteImageView extends ImageView {
    public CircleRemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads the size each time the outline is queried, so the oval follows resizes.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }
}
