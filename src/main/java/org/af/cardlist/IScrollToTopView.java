/*
 * Abstract scroll-to-top button: an ImageButton that also implements VisibilityToggle. Its three
 * standard constructors pass straight to ImageButton, so subclasses can be created in code or
 * inflated from XML.
 */
package org.af.cardlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import org.af.cardlist.core.VisibilityToggle;

public abstract class IScrollToTopView extends ImageButton implements VisibilityToggle {
    public IScrollToTopView(Context context) {
        super(context);
    }

    public IScrollToTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IScrollToTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
