/*
 * Inflates super_browser_preference into itself, takes the title and the switch visibility from
 * XML attributes, and passes checked-state calls to the inner Switch. The switch stays in the
 * layout even when hidden, so setChecked, isChecked and the listener work whatever showSwitch
 * says.
 */
package com.selvivo.browser.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.R;

/**
 * A settings row: the android:title text and, with showSwitch, a switch. The switch takes no taps
 * of its own; the row's click listener decides what a tap does.
 */
public class SuperBrowserPreference extends LinearLayout {
    private final Switch checkSwitch;

    public SuperBrowserPreference(Context context) {
        this(context, null);
    }

    public SuperBrowserPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this row puts the inflated views under it, so findViewById finds them; the
        // layout must hold a Switch with preference_switch and a TextView with preference_title,
        // or the casts fail.
        LayoutInflater.from(context).inflate(R.layout.super_browser_preference, this, true);
        checkSwitch = (Switch) findViewById(R.id.preference_switch);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperBrowserPreference);
        ((TextView) findViewById(R.id.preference_title)).setText(a.getText(R.styleable.SuperBrowserPreference_android_title));
        // Without showSwitch the switch is GONE, taking no space.
        checkSwitch.setVisibility(a.getBoolean(R.styleable.SuperBrowserPreference_showSwitch, false) ? View.VISIBLE : View.GONE);
        a.recycle();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // The listener fires on every state change, including ones made through setChecked, not
        // only user taps.
        checkSwitch.setOnCheckedChangeListener(listener);
    }

    public void setChecked(boolean checked) {
        checkSwitch.setChecked(checked);
    }

    public boolean isChecked() {
        return checkSwitch.isChecked();
    }
}
