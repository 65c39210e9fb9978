/*
 * A full-width tappable text bar that hides itself on tap and opens the store details page for
 * this app's own package. If no app handles the market scheme, the exception is swallowed and the
 * bar just disappears.
 */
package com.selvivo.browser.widgets;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvivo.browser.R;

/**
 * "A new version is available": a bar on the browser screen while the service process has flagged
 * an update. A tap opens the app's store page.
 */
public class UpdateTipLayout extends FrameLayout {

    public UpdateTipLayout(Context context) {
        this(context, null);
    }

    public UpdateTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView tip = new TextView(context);
        tip.setText(R.string.update_tip_text);
        tip.setGravity(Gravity.CENTER);
        tip.setBackgroundColor(0xff1e88e5);
        tip.setTextColor(0xffffffff);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tip.setPadding(padding, padding, padding, padding);
        addView(tip, new LayoutParams(-1, -2));
        tip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden before the launch, so it is gone even when the launch fails.
                setVisibility(GONE);
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getContext().getPackageName()));
                // NEW_TASK lets the launch work from a context that is not an Activity, where
                // starting without it throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no store on this device
                }
            }
        });
    }
}
