/*
 * Shows one of three guide views for the default-browser flow, chosen from the guide_type extra
 * and the device's ROM and API level, and hands that view the from_source code. Guide type 13
 * picks one of two set-default views; any other type shows the clear-default view. Each view's
 * callback finishes this activity and then, only past a ROM guard, opens a system settings screen.
 * On a configuration change the root layout of each view is stretched to the display width.
 */
package com.selvivo.browser.settings;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selvivo.browser.R;

import unnamed.DefaultBrowserUtils;
import unnamed.DeviceChecks;
import unnamed.ViewUtils;

public class SetDefaultBrowserActivity extends Activity {

    private DefaultBrowserView mDefaultBrowserView;
    private DefaultBrowserView_2 mDefaultBrowserView_2;
    private ClearDefaultBrowserView mClearDefaultBrowserView;
    /**
     * Holds this activity so the anonymous listeners below can pass it as the context for the
     * settings calls.
     */
    Activity mActivity;


    /**
     * Frame hidden only in the first set-default branch; the other branches leave it as the layout
     * defines it.
     */
    private FrameLayout guideFirst;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_default_browser);

        // Without extras none of the visibility branches run, so every view keeps the visibility
        // set in the layout.
        Bundle b = getIntent().getExtras();
        mActivity = this;

        mDefaultBrowserView = (DefaultBrowserView) findViewById(R.id.default_browser_view);
        mDefaultBrowserView_2 = (DefaultBrowserView_2) findViewById(R.id.default_browser_view_2);

        guideFirst = (FrameLayout) findViewById(R.id.set_default_guide_first);

        mClearDefaultBrowserView = (ClearDefaultBrowserView) findViewById(R.id.clear_default_browser);

        if (b != null) {
            // Bundle.getInt returns 0 for a missing key, so an absent guide_type falls to the
            // clear-default branch.
            int guideType = b.getInt("guide_type");
            if (guideType == 13) {
                mClearDefaultBrowserView.setVisibility(View.GONE);
                // Because && binds tighter than ||, each ROM check pairs with its own API level;
                // for example, the alternate-settings ROM matches on API 23 and on API 24 and
                // above. This branch uses the second set-default view and also hides guideFirst.
                if (DeviceChecks.isAltSettingsRom() && Build.VERSION.SDK_INT >= 24 || DeviceChecks.isAltSettingsRom() && Build.VERSION.SDK_INT == 23 || DeviceChecks.isMarshmallowAltSettingsRom() && Build.VERSION.SDK_INT == 23 || DeviceChecks.isHuaweiRom() && Build.VERSION.SDK_INT == 23) {
                    mDefaultBrowserView_2.setVisibility(View.VISIBLE);
                    guideFirst.setVisibility(View.GONE);
                    mDefaultBrowserView_2.setFromSource(b.getInt("from_source"));
                } else if (DeviceChecks.isAltSettingsRom() && Build.VERSION.SDK_INT == 21 || DeviceChecks.isLegacyAltSettingsRom() && Build.VERSION.SDK_INT == 22 || DeviceChecks.isAlwaysAltSettingsRom()) {
                    mDefaultBrowserView_2.setVisibility(View.VISIBLE);
                    mDefaultBrowserView_2.setFromSource(b.getInt("from_source"));
                } else {
                    // Every other device gets the first set-default view.
                    mDefaultBrowserView.setVisibility(View.VISIBLE);
                    mDefaultBrowserView.setFromSource(b.getInt("from_source"));
                }
            } else {
                mDefaultBrowserView.setVisibility(View.GONE);
                mDefaultBrowserView_2.setVisibility(View.GONE);
                // Any guide type other than 13 hides both set-default views and shows only the
                // clear-default view.
                mClearDefaultBrowserView.setVisibility(View.VISIBLE);

                mClearDefaultBrowserView.setFromSource(b.getInt("from_source"));
            }
        }

        // Each callback finishes the activity first; only past the ROM guard and when the flag is
        // false does it open a settings screen. For the clear view that screen is the app-details
        // settings of the package currently reported as the default browser.
        mClearDefaultBrowserView.setOnDefaultBrowserClick(new ClearDefaultBrowserView.OnDefaultBrowserClickListener() {
            @Override
            public final void onSettingsAction(boolean isCleared) {
                finish();
                if (!DeviceChecks.isHuaweiRom()) {
                    return;
                }
                if (!isCleared) {
                    DefaultBrowserUtils.openAppDetailsSettings(mActivity, DefaultBrowserUtils.getDefaultBrowserPackage(mActivity));
                }
            }
        });
        // The set-default views open the system default-apps settings instead of an app-details
        // screen.
        mDefaultBrowserView.setOnDefaultBrowserClick(new DefaultBrowserView.OnDefaultBrowserClickListener() {
            @Override
            public final void onSettingsAction(boolean isClosed) {
                finish();
                if (!DeviceChecks.isHuaweiRom()) {
                    return;
                }
                if (!isClosed) {
                    DefaultBrowserUtils.openDefaultAppsSettings(mActivity);
                }
            }
        });
        mDefaultBrowserView_2.setOnDefaultBrowserClick(new DefaultBrowserView_2.OnDefaultBrowserClickListener() {
            @Override
            public final void onSettingsAction(boolean isClosed) {
                finish();
                if (!DeviceChecks.isHuaweiRom()) {
                    return;
                }
                if (!isClosed) {
                    DefaultBrowserUtils.openDefaultAppsSettings(mActivity);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations take the same path, so any configuration change resizes the views.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateViewWidths();
        } else {
            updateViewWidths();
        }
    }

    /**
     * Sets each guide view's root layout width to the display width, read through that view's own
     * context; each null check skips a view whose findViewById lookup returned null.
     */
    private void updateViewWidths() {
        if (mDefaultBrowserView != null) {
            DefaultBrowserView defaultBrowserView = mDefaultBrowserView;
            int width = ViewUtils.getDisplayWidth(defaultBrowserView.context);
            ViewGroup.LayoutParams layoutParams = defaultBrowserView.rootLayout.getLayoutParams();
            layoutParams.width = width;
            defaultBrowserView.rootLayout.setLayoutParams(layoutParams);
        }
        if (mDefaultBrowserView_2 != null) {
            DefaultBrowserView_2 defaultBrowserView2 = mDefaultBrowserView_2;
            int width = ViewUtils.getDisplayWidth(defaultBrowserView2.context);
            ViewGroup.LayoutParams layoutParams = defaultBrowserView2.rootLayout.getLayoutParams();
            layoutParams.width = width;
            defaultBrowserView2.rootLayout.setLayoutParams(layoutParams);
        }
        if (mClearDefaultBrowserView != null) {
            ClearDefaultBrowserView clearDefaultBrowserView = mClearDefaultBrowserView;
            int width = ViewUtils.getDisplayWidth(clearDefaultBrowserView.context);
            clearDefaultBrowserView.rootLayout.getLayoutParams().width = width;
        }
    }
}
