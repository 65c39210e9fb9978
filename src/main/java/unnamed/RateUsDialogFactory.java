package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * The "rate us" dialog.
 */
public class RateUsDialogFactory extends Dialog {
    public RateUsDialogFactory(Context context) {
        super(context);
    }
}
