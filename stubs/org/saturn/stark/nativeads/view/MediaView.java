// Stand-in for the ad SDK's media view: the frame that an ad's main image or video fills. The
// stand-in SDK has no fill, so it stays empty.
package org.saturn.stark.nativeads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
