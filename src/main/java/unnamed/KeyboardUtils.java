/*
 * Sets an input field's text colour for night or day mode.
 */
package unnamed;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;

import com.selvivo.browser.R;

/** Input field helpers. */
public final class KeyboardUtils {
    /** The plain text colour of an input: white at night, black text by day. */
    public static void applyTextColor(EditText editText, boolean night) {
        // The day colour is read through the field's own context, so it follows that context's
        // resources.
        editText.setTextColor(night ? Color.WHITE : ContextCompat.getColor(editText.getContext(), R.color.black_text));
    }
}
