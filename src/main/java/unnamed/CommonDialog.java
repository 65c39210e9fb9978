/*
 * Puts a shared message layout in a dialog with no title bar and colours it for a dark-card or
 * white-card look. The one-argument constructor builds the set-default-browser prompt on the white
 * card. Its OK button always dismisses, and also opens the default-apps settings when buttonMode
 * is non-zero. setTitle and setMessage write straight into the layout's text views.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivo.browser.R;

/**
 * A message dialog: optional icon, title, message and an OK button. The caller sets the texts and
 * listeners; rootClickable tells it to give rootView the OK listener too.
 */
public class CommonDialog extends Dialog {
    public final View rootView;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView messageView;
    public final TextView okButton;
    public boolean rootClickable;
    /**
     * Set for the set-default-browser prompt: its reason (1 blocked ads, 2 after a five-star
     * rating, 3 speed mode, 4 full screen, 5 frequent use). OK then opens the default-app settings.
     */
    public int buttonMode;

    /** The set-default-browser prompt. */
    public CommonDialog(final Context context) {
        this(context, false);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // buttonMode is read when OK is tapped, so it can be set after construction; with
                // 0 the button only dismisses the dialog.
                if (buttonMode != 0) {
                    DefaultBrowserUtils.openDefaultAppsSettings(context);
                }
            }
        });
    }

    public CommonDialog(Context context, boolean lightTheme) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog);
        rootView = findViewById(R.id.common_dialog_root);
        iconView = (ImageView) findViewById(R.id.common_dialog_icon);
        titleView = (TextView) findViewById(R.id.common_dialog_title);
        messageView = (TextView) findViewById(R.id.common_dialog_message);
        okButton = (TextView) findViewById(R.id.common_dialog_ok);
        // lightTheme means light content on a dark card, as the white icons of the privacy home.
        rootView.setBackgroundColor(lightTheme ? -13421773 : -1);
        // -13421773 is 0xFF333333 and -1 is white, so the card and title colours swap between the
        // two looks. The message is 0xFFCCCCCC (-3355444) on the dark card and 0xFF444444
        // (-12303292) on the white one.
        titleView.setTextColor(lightTheme ? -1 : -13421773);
        messageView.setTextColor(lightTheme ? -3355444 : -12303292);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overridden so the title goes to the layout's own title view, because the window's title
        // bar was removed in the constructor.
        titleView.setText(title);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }
}
