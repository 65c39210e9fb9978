/*
 * An ImageView with only the layout-inflation constructor and no behaviour of its own; its picture
 * is set from outside.
 */
package org.uma.graphics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view for pictures loaded from the network (DisplayUtils2.loadImage fills it). */
public class RemoteImageView extends ImageView {
    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
