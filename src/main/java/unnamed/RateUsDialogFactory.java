/*
 * Builds the rate-us dialog in code: a vertical LinearLayout of title, message and two clickable
 * text rows, with no window title. Each row dismisses the dialog first and then reports the choice
 * to the optional listener. The rate row also starts a store intent for this package between those
 * two steps. Closing the dialog with back or an outside touch goes through neither row, so the
 * listener then hears nothing.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.R;

/**
 * The "rate us" dialog. create() builds it: five stars opens the app's store page, "later" closes
 * it; the listener hears which one the user chose.
 */
public class RateUsDialogFactory extends Dialog {
    /** The user rated (true) or put it off (false). */
    public interface Listener {
        void onRated(boolean rated);
    }

    public RateUsDialogFactory(Context context) {
        super(context);
    }

    public static RateUsDialogFactory create(final Context context, final Listener listener) {
        final RateUsDialogFactory dialog = new RateUsDialogFactory(context);
        // requestWindowFeature must come before setContentView, so it is the first call on the
        // dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels: at density 2.0 this is 32 px, and at 1.5 it is 24; the cast truncates
        // any fraction.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(R.string.rate_us_title);
        title.setTextSize(18);
        content.addView(title);
        TextView message = new TextView(context);
        message.setText(R.string.rate_us_message);
        content.addView(message);
        TextView rate = new TextView(context);
        rate.setText(R.string.rate_us_rate);
        // Top padding only, which spaces each action row from the text above it.
        rate.setPadding(0, padding, 0, 0);
        content.addView(rate);
        TextView later = new TextView(context);
        later.setText(R.string.rate_us_later);
        later.setPadding(0, padding, 0, 0);
        content.addView(later);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The context's package name fills the id, so the page opened is this app's own.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                // NEW_TASK lets the start succeed even when context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // With no store app the tap still dismisses the dialog and still reports true.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no store on this device
                }
                if (listener != null) {
                    listener.onRated(true);
                }
            }
        });
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onRated(false);
                }
            }
        });
        dialog.setContentView(content);
        return dialog;
    }
}
