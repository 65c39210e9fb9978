/*
 * Builds ThroneCardTitle from an attribute set and checks that the title, right title and icon
 * attributes reach their views. It also checks that the right icon, which is left unset, stays
 * gone, and that a click on the right area reaches the listener given to setRightClickListener.
 */
package com.taldario.throne.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldario.throne.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThroneCardTitleTest {

    @Test
    public void showsItsAttributesAndPassesTheRightClickOn() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.throne_card_title, "Usage")
                .addAttribute(R.attr.throne_card_right_title, "More")
                .addAttribute(R.attr.throne_card_icon, "@android:drawable/ic_menu_add")
                .build();
        // Constructed with the application context and the attributes, in the same form that
        // layout inflation passes them.
        ThroneCardTitle title = new ThroneCardTitle(RuntimeEnvironment.getApplication(), attrs);

        assertEquals("Usage", title.getTitle());
        assertEquals("Usage", ((TextView) title.findViewById(R.id.tv_title)).getText().toString());
        TextView right = title.findViewById(R.id.tv_right_title);
        assertEquals("More", right.getText().toString());
        assertEquals(View.VISIBLE, right.getVisibility());
        ImageView icon = title.findViewById(R.id.iv_title_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertTrue(icon.getDrawable() != null);
        // No right-icon attribute was given, so that view must be GONE while the right title stays
        // visible.
        assertEquals(View.GONE, title.findViewById(R.id.iv_right_icon).getVisibility());

        // A one-element array lets the lambda record the click, since a lambda can only capture
        // effectively final locals.
        final boolean[] clicked = {false};
        title.setRightClickListener(v -> clicked[0] = true);
        title.findViewById(R.id.ll_right).performClick();
        assertTrue(clicked[0]);
    }
}
