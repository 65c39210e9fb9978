/*
 * Inflates view_title_bar into itself and sets the title from android:title. The right image is
 * shown only once rightImageSrc is given in XML or setmRightImageSrc is called; otherwise it keeps
 * the visibility the layout gives it.
 */
package com.selvivo.browser.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.R;

/**
 * A screen's title row: back icon (back_icon), the android:title text and an optional right icon
 * (right_image, shown once it has an image).
 */
public class TitleBar extends LinearLayout {
    private final ImageView rightImage;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        rightImage = (ImageView) findViewById(R.id.right_image);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        ((TextView) findViewById(R.id.title_text)).setText(a.getText(R.styleable.TitleBar_android_title));
        // 0 is the default when rightImageSrc is absent, and then the right image is left
        // untouched.
        int rightSrc = a.getResourceId(R.styleable.TitleBar_rightImageSrc, 0);
        a.recycle();
        if (rightSrc != 0) {
            // Called after recycle because it needs only the resolved resource id.
            setmRightImageSrc(rightSrc);
        }
    }

    public void setmRightImageSrc(int resId) {
        rightImage.setImageResource(resId);
        // Made visible on every call, so setting any image shows it.
        rightImage.setVisibility(View.VISIBLE);
    }
}
