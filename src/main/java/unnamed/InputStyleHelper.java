/*
 * Sets the address field's text and hint colours for night or day, and ignores a null field.
 */
package unnamed;

import android.widget.EditText;

/**
 * Colours the address input for day or night.
 */
public final class InputStyleHelper {
    private InputStyleHelper() {
    }

    public static void applyStyle(EditText input, boolean nightMode) {
        if (input != null) {
            // All four colours are opaque greys (alpha ff).
            input.setTextColor(nightMode ? 0xff8a8a8a : 0xff333333);
            input.setHintTextColor(nightMode ? 0xff5a5a5a : 0xff9e9e9e);
        }
    }
}
