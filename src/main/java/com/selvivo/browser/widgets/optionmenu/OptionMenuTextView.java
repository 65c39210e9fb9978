/*
 * Menu button that draws a tinted icon above its label and switches its label colours between an
 * on look and an off look. setIconResource must run first: it stores the icon id and builds the
 * colour lists from the colours fixed in initDefaults. setState then places the icon and picks the
 * on or off text colours. A new icon only appears once setState runs after setIconResource.
 */
package com.selvivo.browser.widgets.optionmenu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selvivo.browser.R;

import unnamed.TintedDrawable;

/**
 * 菜单按钮
 */
public class OptionMenuTextView extends TextView {
    private int iconResId; // 设置的图标
    private Drawable unselectedIcon; // 普通样式的Icon
    private Drawable selectedIcon; // 焦点状态的Icon
    private Resources resources; // 资源类

    private ColorStateList pressedTextColors;
    private ColorStateList normalTextColors;
    private ColorStateList pressedIconColors;
    private ColorStateList normalIconColors;
    private ColorStateList pressedBackgroundColors;
    private ColorStateList normalBackgroundColors;

    private int iconSelectColor; // 图标点中颜色
    private int pressedColor; // 按钮点中的颜色
    private int normalColor; // 按钮普通的颜色
    private int whiteColor; // 白色
    private int selectedColor; // 焦点状态的颜色
    private int defaultIconColor; // 默认图标的颜色

    public OptionMenuTextView(Context context) {
        super(context);
        initDefaults();
    }

    public OptionMenuTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    /**
     * 设置参数初始值
     */
    private void initDefaults() {
        // Read once here; setIconResource checks it before building anything.
        resources = getResources();
        normalColor = 0xff444444; // 默认按钮颜色
        pressedColor = 0xff222222; // 按钮选中的颜色
        selectedColor = resources.getColor(R.color.menu_icon_select);
        whiteColor = 0xffffffff;
        iconSelectColor = resources.getColor(R.color.menu_icon_select);
        defaultIconColor = 0xffffffff;
    }

    public final void setIconResource(int resid) {
        iconResId = resid;
        // resources is only null before initDefaults has run at the end of a constructor, and then
        // the lists stay unbuilt.
        if (resources != null) {
            // The first matching state set wins, so pressed and selected precede the empty
            // default. The on look rests in the highlight colour and turns 0xff222222 while
            // pressed or selected.
            pressedTextColors = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                    new int[]{pressedColor, pressedColor, iconSelectColor});
            // The off look is the reverse: 0xff444444 at rest and the highlight colour while
            // pressed or selected.
            normalTextColors = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                    new int[]{iconSelectColor, iconSelectColor, normalColor});
            pressedIconColors = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                    new int[]{whiteColor, whiteColor, selectedColor});
            normalIconColors = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                    new int[]{selectedColor, selectedColor, whiteColor});
            pressedBackgroundColors = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                    new int[]{0x80919ea9, 0x80919ea9, selectedColor});
            normalBackgroundColors = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                    new int[]{selectedColor, selectedColor, 0x80919ea9});
            // Each call wraps fresh drawables for the new id, replacing the earlier ones, so
            // setState picks up a changed icon.
            unselectedIcon = new TintedDrawable(resources.getDrawable(iconResId), defaultIconColor, defaultIconColor);
            selectedIcon = new TintedDrawable(resources.getDrawable(iconResId), iconSelectColor, pressedColor);
        }
    }

    /**
     * 设置按钮状态
     *
     * @param flag true表示按钮选中状态
     */
    public final void setState(boolean flag) {
        Drawable iconDrawable;
        if (flag) {
            // Built here only if setIconResource has not yet created it, which still needs
            // iconResId set, since resource id 0 cannot be loaded.
            if (unselectedIcon == null) {
                unselectedIcon = new TintedDrawable(resources.getDrawable(iconResId), defaultIconColor, defaultIconColor);
            }
            iconDrawable = unselectedIcon;
            // The icon sits above the text at its intrinsic size; the two states show the same
            // drawable and differ only in text colour.
            setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
            setTextColor(pressedTextColors);
        } else {
            if (unselectedIcon == null) {
                unselectedIcon = new TintedDrawable(resources.getDrawable(iconResId), defaultIconColor, defaultIconColor);
            }
            iconDrawable = unselectedIcon;
            setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
            setTextColor(normalTextColors);
        }
    }
}
