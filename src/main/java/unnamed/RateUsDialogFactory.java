package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.selvivo.browser.R;

/**
 * "Rate us": five stars opens the app's store page; the listener hears whether the user went.
 */
public final class RateUsDialogFactory {
    /** The user rated (true) or put it off (false). */
    public interface Listener {
        void onRated(boolean rated);
    }

    private RateUsDialogFactory() {
    }

    public static Dialog create(final Context context, final Listener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.rate_us_title)
                .setMessage(R.string.rate_us_message)
                .setPositiveButton(R.string.rate_us_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // no store on this device
                        }
                        if (listener != null) {
                            listener.onRated(true);
                        }
                    }
                })
                .setNegativeButton(R.string.rate_us_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onRated(false);
                        }
                    }
                })
                .create();
    }
}
