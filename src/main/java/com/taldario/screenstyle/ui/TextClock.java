/*
 * A subclass of the platform TextClock that adds no behaviour, with the two constructors used from
 * code and from XML.
 */
package com.taldario.screenstyle.ui;

import android.content.Context;
import android.util.AttributeSet;

/** The clock's time text: the platform TextClock, ticking each minute. */
public class TextClock extends android.widget.TextClock {
    public TextClock(Context context) {
        super(context);
    }

    public TextClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
