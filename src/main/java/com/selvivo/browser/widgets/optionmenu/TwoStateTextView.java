/*
 * Text view that paints a filled circle behind its text and recolours it from the view's selected
 * and pressed states. drawableStateChanged invalidates on each state change, so onDraw runs again
 * and picks the fill. The fill is a vertical two-colour gradient when selected, 0xff222222 when
 * pressed, and 0x80919ea9 otherwise.
 */
package com.selvivo.browser.widgets.optionmenu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selvivo.browser.R;

import unnamed.DisplayUtils2;

public class TwoStateTextView extends TextView {

    private int defaultColor;
    private int selectedColor;
    private int normalColor;
    private int whiteColor;
    private int pressedColor;
    private int currentColor;
    private int radius;
    private Resources resources;

    public TwoStateTextView(Context context) {
        super(context);
        this.initDefaults();
    }

    public TwoStateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initDefaults();
    }

    private void initDefaults() {
        resources = getResources();
        normalColor = 0x80919ea9;
        pressedColor = 0xff222222;
        whiteColor = 0xffffffff;
        selectedColor = resources.getColor(R.color.menu_icon_select);
        // 20 dp converted to pixels, so the circle is 40 dp across.
        radius = DisplayUtils2.dpToPx(getContext(), 20.0f);
        defaultColor = 0xff444444;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Selected takes precedence over pressed, so a selected view keeps the gradient while it
        // is pressed.
        currentColor = isSelected() ? selectedColor : isPressed() ? pressedColor : normalColor;
        // The gradient is chosen by comparing colour values, so it applies whenever currentColor
        // equals the menu_icon_select colour.
        if (currentColor == selectedColor) {
            // The gradient runs from y = 0 to y = radius, and CLAMP holds the end colour beyond
            // that, so the top half of the circle blends and the bottom half is the solid second
            // colour.
            LinearGradient linearGradient = new LinearGradient(radius, 0, radius, radius, new int[]{0xff6b93ff, 0xff26adff}, null, Shader.TileMode.CLAMP);
            paint.setShader(linearGradient);
        } else {
            paint.setColor(currentColor);
        }
        // Centred horizontally at y = radius, so the circle touches the top edge; super.onDraw
        // runs after it so the text is drawn on top.
        canvas.drawCircle(getMeasuredWidth() / 2, radius, radius, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The circle's colour follows the pressed and selected states.
        invalidate();
    }
}
