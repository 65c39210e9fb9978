/*
 * Builds the cleaning dialog from its layout and exposes its views as fields. This lets the caller
 * switch from the vacuum to the cleaned state and set the result text. Taps on the close view go
 * to closeListener, which the caller may set after construction. showAd fills a ViewStub with the
 * ad that CleanAdManager holds.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.lormetor.uninstall.R;

/**
 * The cleaning dialog: the vacuum at work, then the cleaned mark, the result text, a close button
 * and the ad.
 */
public final class CleanDialog extends Dialog {
    public VacuumView vacuumView;
    public View cleanedView;
    public View resultView;
    public TextView contentText;
    public View.OnClickListener closeListener;

    public CleanDialog(Activity activity) {
        super(activity, R.style.uninstall_cleaner_alert_dialog);
        setContentView(R.layout.uninstall_cleaner_dialog_clean);
        vacuumView = findViewById(R.id.vacuum_root);
        cleanedView = findViewById(R.id.iv_cleaned);
        contentText = findViewById(R.id.tv_content_remind);
        resultView = findViewById(R.id.iv_close);
        // closeListener is read at tap time, so it can be set after the dialog is built; with none
        // set, the tap does nothing.
        resultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
    }

    /** Shows the loaded ad, once; without an ad nothing shows. */
    public void showAd() {
        CleanAdManager manager = CleanAdManager.getInstance(getContext());
        // After its first inflate the stub leaves the view tree and this lookup returns null. That
        // is why later calls do nothing.
        ViewStub stub = findViewById(R.id.stub_ad);
        if (stub != null && manager.isAdReady()) {
            manager.adResponse.attachView(stub.inflate());
        }
    }
}
