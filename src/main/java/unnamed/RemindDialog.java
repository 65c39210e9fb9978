/*
 * Builds a styled dialog from its layout and keeps its text view for callers to fill. Both buttons
 * send taps to one click handler, which passes them on to the two optional listeners the caller
 * sets.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lormetor.uninstall.R;

/**
 * The dialog that tells of an uninstalled app's left-over files, with clean and cancel buttons.
 */
public final class RemindDialog extends Dialog implements View.OnClickListener {
    public CleanClickListener onCleanListener;
    public View.OnClickListener onCloseListener;
    public TextView contentText;

    public RemindDialog(Activity activity) {
        super(activity, R.style.uninstall_cleaner_alert_dialog);
        setContentView(R.layout.uninstall_cleaner_dialog_remind);
        contentText = findViewById(R.id.tv_content_remind);
        findViewById(R.id.btn_clean).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A clean tap dismisses the dialog before calling the clean listener. Any other tap only
        // calls the close listener, so the dialog stays open unless that listener dismisses it.
        if (v.getId() == R.id.btn_clean) {
            dismiss();
            if (onCleanListener != null) {
                onCleanListener.onClick();
            }
        } else if (onCloseListener != null) {
            onCloseListener.onClick(v);
        }
    }
}
