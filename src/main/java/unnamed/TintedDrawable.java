/*
 * Wraps a drawable and tints it with pressedColor while pressed or selected, and with normalColor
 * in every other state.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/** An icon in one colour, and in another while pressed or selected. */
public class TintedDrawable extends DrawableWrapper {
    public TintedDrawable(Drawable drawable, int normalColor, int pressedColor) {
        // mutate() keeps the tint from reaching other drawables that share this one's state.
        super(drawable.mutate());
        // The first matching row wins, so the empty state set, which matches any state, has to
        // stay last.
        setTintList(new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{pressedColor, pressedColor, normalColor}));
    }

    @Override
    public boolean isStateful() {
        return true;
    }
}
