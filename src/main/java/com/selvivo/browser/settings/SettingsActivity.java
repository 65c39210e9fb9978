/*
 * Builds the browser's main settings screen and runs the flow that makes this app the default
 * browser. onCreate wires the preference rows and, when opened from a set-default guide, starts
 * the flow at once. requestDefaultBrowser decides whether another browser's default must be
 * cleared first, then posts delayed messages to messageHandler, which launch
 * SetDefaultBrowserActivity with a guide type and a source code. Flags set at those launches are
 * read in onResume when the user comes back: it checks the result, shows a toast and logs
 * analytics labelled by the key_from_source extra.
 */
package com.selvivo.browser.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ScrollView;

import com.selvivo.browser.R;
import com.selvivo.browser.ad.locker.LockerSettingActivity;
import com.selvivo.browser.adblock.AdBlockSettingActivity;
import com.selvivo.browser.app.ThemeBaseActivity;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.widgets.SuperBrowserPreference;
import com.selvivo.browser.widgets.TitleBar;

import unnamed.Analytics;
import unnamed.AddressBarSuggestHelper;
import unnamed.DefaultBrowserUtils;
import unnamed.DeviceChecks;
import unnamed.DownloadPathHelper;
import unnamed.H5ConfigStore;
import unnamed.PrivacyBoxLauncher;
import unnamed.PrivacyPolicyConfig;
import unnamed.RateUsDialogFactory;
import unnamed.SharedPrefsHelper;
import unnamed.StatsReporter;
import unnamed.StorageUtils;
import unnamed.ViewUtils;

public class SettingsActivity extends ThemeBaseActivity implements View.OnClickListener {

    private ScrollView mScrollView;
    private RateUsDialogFactory adView;

    private SuperBrowserPreference setDefaultPreference;
    private SuperBrowserPreference privacyBoxPreference;
    private SuperBrowserPreference privacyPolicyPreference;
    private SuperBrowserPreference adBlockPreference;
    private SuperBrowserPreference morePreference;

    private boolean guideShown = false;

    /**
     * Source codes sent as the from_source extra that also pick analytics labels: 6 to 9 for the
     * set-default launch (settings, pop-up, menu, system setting), 10 to 12 for the clear launch.
     * The initial values stand for opening from this screen.
     */
    private int fromSourceType = 6;
    private int clearFromSourceType = 10;
    /**
     * Set to true by requestDefaultBrowser whenever a clear step is taken, and set back to false
     * by onResume once the other default is gone. A failure before that reports the clear-failed
     * toast.
     */
    private boolean clearDefaultFailed = false;
    /**
     * Set when message 16 launches the clear-default guide; the next onResume consumes it to judge
     * whether the clear worked.
     */
    private boolean returnedFromClearDefault;

    /**
     * Static, so a value set by one instance stays for later instances in the same process;
     * onCreate overwrites it only for the listed key_from_source values.
     */
    public static String sourceTag = "from_source";
    /**
     * Set when message 5 launches the set-default guide; the next onResume consumes it to check
     * whether this app became the default.
     */
    private boolean defaultChangePending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        TitleBar titleBar = (TitleBar) findViewById(R.id.titelbar);
        titleBar.findViewById(R.id.back_icon).setOnClickListener(this);
        mScrollView = (ScrollView) findViewById(R.id.settings_scroll_view);
        setDefaultPreference = (SuperBrowserPreference) findViewById(R.id.settings_set_default);
        setDefaultPreference.setOnClickListener(this);
        // Only a change to checked starts the flow; unchecking the row in onResume does not send a
        // request.
        setDefaultPreference.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    requestDefaultBrowser();
                }
            }
        });
        privacyBoxPreference = (SuperBrowserPreference) findViewById(R.id.settings_privacy_box);
        privacyBoxPreference.setOnClickListener(this);
        privacyPolicyPreference = (SuperBrowserPreference) findViewById(R.id.settings_privacy_policy);
        privacyPolicyPreference.setOnClickListener(this);
        adBlockPreference = (SuperBrowserPreference) findViewById(R.id.settings_adblock_settings);
        adBlockPreference.setOnClickListener(this);
        // The ad-block row appears only when the stored H5 configuration enables ad blocking.
        if (H5ConfigStore.getInstance(mContext).isAdBlockEnabled()) {
            adBlockPreference.setVisibility(View.VISIBLE);
        } else {
            adBlockPreference.setVisibility(View.GONE);
        }
        morePreference = (SuperBrowserPreference) findViewById(R.id.settings_more);
        morePreference.setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String guide = extras.getString("from_source");
            // Either guide source starts the flow straight from onCreate unless this app is
            // already the default, first setting the source codes so that later handler messages
            // log the right label. Example: the home-page guide sets 7 for set-default and 11 for
            // clear.
            if (TextUtils.equals(guide, "home_page_set_default_guide") && !isDefaultBrowser()) {
                clearFromSourceType = 11;
                fromSourceType = 7;
                requestDefaultBrowser();
            }
            if (TextUtils.equals(guide, "option_menu_guide_set_default_guide") && !isDefaultBrowser()) {
                clearFromSourceType = 12;
                fromSourceType = 8;
                requestDefaultBrowser();
            }
        } else {
            // Without extras both codes are set back to the settings-screen values 6 and 10.
            fromSourceType = 6;
            clearFromSourceType = 10;
        }

        if (extras != null) {
            // A separate extra from from_source above: key_from_source names the feature that
            // opened settings, and onResume reads it again for its analytics labels.
            String fromSource = extras.getString("key_from_source");
            if (TextUtils.equals(fromSource, "from_bookmark")) {
                sourceTag = "from_bookmark";
            }
            if (TextUtils.equals(fromSource, "from_speed")) {
                sourceTag = "from_speed";
            }
            if (TextUtils.equals(fromSource, "from_search")) {
                sourceTag = "from_search";
            }
            if (TextUtils.equals(fromSource, "from_fullscreen")) {
                sourceTag = "from_fullscreen";
            }
            if (TextUtils.equals(fromSource, "from_no_image")) {
                sourceTag = "from_no_image";
            }
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the thread that builds the
     * activity. Message 5 launches the set-default guide, 16 launches the clear-default guide, and
     * 17 reruns the default-apps step.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    Intent i2 = new Intent(SettingsActivity.this, SetDefaultBrowserActivity.class);
                    i2.addFlags(268500992);
                    // Guide type 13 makes SetDefaultBrowserActivity show one of its set-default
                    // views.
                    i2.putExtra("guide_type", 13);
                    i2.putExtra("from_source", fromSourceType);
                    startActivity(i2);

                    // Code 9, set by onResume after a successful clear, logs the system-setting
                    // label; a code not listed logs nothing.
                    switch (fromSourceType) {
                        case 6:
                            Analytics.logAction("default_setting", "browser_setting");
                            break;
                        case 7:
                            Analytics.logAction("default_setting", "default_pop_up");
                            break;
                        case 8:
                            Analytics.logAction("default_setting", "menu");
                            break;
                        case 9:
                            Analytics.logAction("default_setting", "default_system_setting");
                            break;
                    }
                    // Set after the launch so the next onResume judges the outcome.
                    defaultChangePending = true;
                    break;
                case 16:
                    Intent i = new Intent(SettingsActivity.this, SetDefaultBrowserActivity.class);
                    i.addFlags(268500992);
                    // Guide type 14 is not 13, so SetDefaultBrowserActivity shows its
                    // clear-default view.
                    i.putExtra("guide_type", 14);
                    i.putExtra("from_source", clearFromSourceType);
                    startActivity(i);
                    returnedFromClearDefault = true;
                    // The stored flag records that the clear guide was opened; onResume resets it
                    // if it finds the flag without returnedFromClearDefault set in this instance.
                    SharedPrefsHelper.putBoolean(mContext, "default_browser_goto_clear_default", true);

                    switch (clearFromSourceType) {
                        case 10:
                            // Each clear label is logged together with the package currently
                            // holding the default.
                            Analytics.logActionWithTarget("default_clear", "browser_setting", DefaultBrowserUtils.getDefaultBrowserPackage(mContext));
                            break;
                        case 11:
                            Analytics.logActionWithTarget("default_clear", "default_pop_up", DefaultBrowserUtils.getDefaultBrowserPackage(mContext));
                            break;
                        case 12:
                            Analytics.logActionWithTarget("default_clear", "menu", DefaultBrowserUtils.getDefaultBrowserPackage(mContext));
                            break;
                    }
                    break;
                case 17:
                    // Posted only from onResume after a successful clear;
                    // openDefaultBrowserSettings in turn posts message 5.
                    openDefaultBrowserSettings();
                    break;
            }
        }
    };

    private int counter = 0;
    private long lastTime = 0L;

    @Override
    protected void onResume() {
        super.onResume();

        AddressBarSuggestHelper.getInstance(mContext).refresh(mContext);

        int size = SharedPrefsHelper.getInt(mContext, "sp_key_new_font_size_setting", 100);
        String sizeStr = String.valueOf(size) + "%";
        // detect download path
        String path = DownloadPathHelper.getDownloadPath(mContext).equals(DownloadPathHelper.getDefaultDownloadPath()) ?
                mContext.getResources().getString(R.string.apus_browser_default_downloads) :
                StorageUtils.getStoragePathName(mContext);

        // detect default browser
        if (isDefaultBrowser()) {
            // Hidden while this app is the default; otherwise the row is unchecked so a later
            // setChecked(true) counts as a change and fires the listener again, and a show event
            // is logged.
            setDefaultPreference.setVisibility(View.GONE);
        } else {
            setDefaultPreference.setVisibility(View.VISIBLE);
            setDefaultPreference.setChecked(false);
            Analytics.logShow("default_show");
        }

        // The stored clear flag without a pending return in this instance is stale, so it is
        // reset.
        if (SharedPrefsHelper.getBoolean(this.mContext, "default_browser_goto_clear_default", false) &&
                !returnedFromClearDefault) {
            SharedPrefsHelper.putBoolean(mContext, "default_browser_goto_clear_default", false);
        }

        // Runs once per return from the clear guide. No other default left means the clear worked:
        // clearDefaultFailed is reset and, if this app is still not the default, message 17
        // follows 300 ms later. Another default still present gives the clear-failed toast when
        // clearDefaultFailed is set, otherwise the generic failure toast.
        if (returnedFromClearDefault) {
            returnedFromClearDefault = false;
            if (!hasOtherDefaultBrowser()) {
                clearDefaultFailed = false;
                if (messageHandler != null && !isDefaultBrowser()) {
                    messageHandler.sendEmptyMessageDelayed(17, 300);
                    // Set after posting but well before the 300 ms delay ends, so the message 5
                    // that follows logs the system-setting label.
                    fromSourceType = 9;
                }

                // Each key_from_source value maps to a label, e.g. from_speed logs speed_mode and
                // the literal from_source logs direct; other values log nothing.
                Bundle extras = this.getIntent().getExtras();
                if (extras != null) {
                    String fromSource = extras.getString("key_from_source");

                    if (TextUtils.equals(fromSource, "from_bookmark")) {
                        Analytics.logAction("default_success", "bookmark");
                    }
                    if (TextUtils.equals(fromSource, "from_speed")) {
                        Analytics.logAction("default_success", "speed_mode");
                    }
                    if (TextUtils.equals(fromSource, "from_search")) {
                        Analytics.logAction("default_success", "search");
                    }
                    if (TextUtils.equals(fromSource, "from_source")) {
                        Analytics.logAction("default_success", "direct");
                    }
                    if (TextUtils.equals(fromSource, "from_fullscreen")) {
                        Analytics.logAction("default_success", "full_screen");
                    }
                    if (TextUtils.equals(fromSource, "from_no_image")) {
                        Analytics.logAction("default_success", "no_image");
                    }
                }

            } else if (clearDefaultFailed) {
                ViewUtils.showToast(mContext,  mContext.getString(R.string.set_default_browser_clear_default_failed), 0);

                Bundle extras = this.getIntent().getExtras();
                if (extras != null) {
                    String fromSource = extras.getString("key_from_source");

                    if (TextUtils.equals(fromSource, "from_bookmark")) {
                        Analytics.logAction("default_clear_fail", "bookmark");
                    }
                    if (TextUtils.equals(fromSource, "from_speed")) {
                        Analytics.logAction("default_clear_fail", "speed_mode");
                    }
                    if (TextUtils.equals(fromSource, "from_search")) {
                        Analytics.logAction("default_clear_fail", "search");
                    }
                    if (TextUtils.equals(fromSource, "from_source")) {
                        Analytics.logAction("default_clear_fail", "direct");
                    }
                    if (TextUtils.equals(fromSource, "from_fullscreen")) {
                        Analytics.logAction("default_clear_fail", "full_screen");
                    }
                    if (TextUtils.equals(fromSource, "from_no_image")) {
                        Analytics.logAction("default_clear_fail", "no_image");
                    }
                }
            } else {
                ViewUtils.showToast(mContext, mContext.getString(R.string.set_default_fail_toast), 0);

                Bundle extras = this.getIntent().getExtras();
                if (extras != null) {
                    String fromSource = extras.getString("key_from_source");

                    if (TextUtils.equals(fromSource, "from_bookmark")) {
                        Analytics.logAction("default_fail", "bookmark");
                    }
                    if (TextUtils.equals(fromSource, "from_speed")) {
                        Analytics.logAction("default_fail", "speed_mode");
                    }
                    if (TextUtils.equals(fromSource, "from_search")) {
                        Analytics.logAction("default_fail", "search");
                    }
                    if (TextUtils.equals(fromSource, "from_source")) {
                        Analytics.logAction("default_fail", "direct");
                    }
                    if (TextUtils.equals(fromSource, "from_fullscreen")) {
                        Analytics.logAction("default_fail", "full_screen");
                    }
                    if (TextUtils.equals(fromSource, "from_no_image")) {
                        Analytics.logAction("default_fail", "no_image");
                    }
                }
            }
        }

        // Runs once per return from the set-default guide; success is judged only by whether the
        // current default package equals this app's package.
        if (defaultChangePending) {
            defaultChangePending = false;
            if (isDefaultBrowser()) {

                ViewUtils.showToast(mContext, mContext.getString(R.string.set_defalut_success_toast), 0);

                Bundle extras = this.getIntent().getExtras();
                if (extras != null) {
                    String fromSource = extras.getString("key_from_source");

                    if (TextUtils.equals(fromSource, "from_bookmark")) {
                        Analytics.logAction("default_success", "bookmark");
                    }
                    if (TextUtils.equals(fromSource, "from_speed")) {
                        Analytics.logAction("default_success", "speed_mode");
                    }
                    if (TextUtils.equals(fromSource, "from_search")) {
                        Analytics.logAction("default_success", "search");
                    }
                    if (TextUtils.equals(fromSource, "from_source")) {
                        Analytics.logAction("default_success", "direct");
                    }
                    if (TextUtils.equals(fromSource, "from_fullscreen")) {
                        Analytics.logAction("default_success", "full_screen");
                    }
                    if (TextUtils.equals(fromSource, "from_no_image")) {
                        Analytics.logAction("default_success", "no_image");
                    }
                }

            } else {
                // If the failure follows a clear step that never finished, clearDefaultFailed is
                // still true and the clear-failed toast replaces the generic one.
                if (clearDefaultFailed) {
                    ViewUtils.showToast(mContext, mContext.getString(R.string.set_default_browser_clear_default_failed), 0);

                    Bundle extras = this.getIntent().getExtras();
                    if (extras != null) {
                        String fromSource = extras.getString("key_from_source");
                        if (TextUtils.equals(fromSource, "from_bookmark")) {
                            Analytics.logAction("default_clear_fail", "bookmark");
                        }
                        if (TextUtils.equals(fromSource, "from_speed")) {
                            Analytics.logAction("default_clear_fail", "speed_mode");
                        }
                        if (TextUtils.equals(fromSource, "from_search")) {
                            Analytics.logAction("default_clear_fail", "search");
                        }
                        if (TextUtils.equals(fromSource, "from_source")) {
                            Analytics.logAction("default_clear_fail", "direct");
                        }
                        if (TextUtils.equals(fromSource, "from_fullscreen")) {
                            Analytics.logAction("default_clear_fail", "full_screen");
                        }
                        if (TextUtils.equals(fromSource, "from_no_image")) {
                            Analytics.logAction("default_clear_fail", "no_image");
                        }
                    }
                } else {
                    ViewUtils.showToast(mContext, mContext.getString(R.string.set_default_fail_toast), 0);

                    Bundle extras = new Bundle();
                    extras = this.getIntent().getExtras();
                    if (extras != null) {
                        String fromSource = extras.getString("key_from_source");
                        if (TextUtils.equals(fromSource, "from_bookmark")) {
                            Analytics.logAction("default_fail", "bookmark");
                        }
                        if (TextUtils.equals(fromSource, "from_speed")) {
                            Analytics.logAction("default_fail", "speed_mode");
                        }
                        if (TextUtils.equals(fromSource, "from_search")) {
                            Analytics.logAction("default_fail", "search");
                        }
                        if (TextUtils.equals(fromSource, "from_source")) {
                            Analytics.logAction("default_fail", "direct");
                        }
                        if (TextUtils.equals(fromSource, "from_fullscreen")) {
                            Analytics.logAction("default_fail", "full_screen");
                        }
                        if (TextUtils.equals(fromSource, "from_no_image")) {
                            Analytics.logAction("default_fail", "no_image");
                        }
                    }

                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.back_icon:
                    finish();
                    break;

                case R.id.settings_set_default:
                    // Resets both source codes to the settings values, then checks the switch;
                    // that change fires the checked listener and so requestDefaultBrowser.
                    clearFromSourceType = 10;
                    fromSourceType = 6;
                    if (setDefaultPreference != null) {
                        setDefaultPreference.setChecked(true);
                    }
                    Analytics.logSwitch("default_switch", "browser_setting");
                    break;

                case R.id.settings_privacy_box:
                    PrivacyBoxLauncher.launch(this);
                    break;

                case R.id.settings_adblock_settings: {
                    Intent intent = new Intent(this, AdBlockSettingActivity.class);
                    startActivity(intent);
                    StatsReporter.addCount(mContext, 11425, 1);
                    Bundle b = new Bundle();
                    b.putString("name_s", "ad_block");
                    b.putString("from_source_s", "settings");
                    Analytics.logEvent(67262581, b);
                    break;
                }

                case R.id.settings_more: {
                    Intent intent = new Intent(this, LockerSettingActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.settings_privacy_policy: {
                    // Opens the privacy URL in this browser's main activity as a VIEW intent in a
                    // new task; any exception while building or starting it is swallowed and the
                    // counters are still recorded.
                    String mPrivacyUrl = PrivacyPolicyConfig.getInstance(mContext).getPrivacyUrl();
                    try {
                        Intent intent = new Intent(this, SuperBrowserActivity.class);
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(mPrivacyUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception ex) {
                    }
                    StatsReporter.addCount(mContext, 11098, 1);
                    Analytics.logClick("terms&privacy");
                    break;
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ViewUtils.dismissSafely(adView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewUtils.dismissSafely(adView);
    }

    /**
     * Starts the default-browser flow. With no other default it goes straight to the default-apps
     * step. Otherwise it either opens that step directly when DefaultBrowserUtils says to,
     * recording that it did, or takes a clear step: under the ROM guard the default settings open
     * for one system package and the clear guide is posted for others; elsewhere the current
     * default's app-details screen opens and the clear guide follows 500 ms later.
     */
    final void requestDefaultBrowser() {
        if (hasOtherDefaultBrowser()) {
            if (DefaultBrowserUtils.shouldOpenDefaultSettingsDirectly(mContext)) {
                openDefaultBrowserSettings();
                DefaultBrowserUtils.markDefaultSettingsOpened(mContext);
            } else {
                String currentDefaultBrowser = DefaultBrowserUtils.getDefaultBrowserPackage(mContext);

                if (DeviceChecks.isHuaweiRom() && TextUtils.equals(currentDefaultBrowser, "com.huawei.android.internal.app")) {
                    openDefaultBrowserSettings();
                } else if (DeviceChecks.isHuaweiRom()) {
                    messageHandler.sendEmptyMessageDelayed(16, 500);
                } else {
                    DefaultBrowserUtils.openAppDetailsSettings(this, currentDefaultBrowser);
                    messageHandler.sendEmptyMessageDelayed(16, 500);
                }
                clearDefaultFailed = true;
            }
        } else {
            openDefaultBrowserSettings();
        }
    }

    /**
     * Returns false for an empty package, the system package android, this app, the stock browser
     * on ROMs flagged as using a stock resolver, and one system package under the ROM guard; any
     * other package counts as another default. Example: a third-party browser's package returns
     * true.
     */
    private boolean hasOtherDefaultBrowser() {
        String curDefaultBrowserPkg = DefaultBrowserUtils.getDefaultBrowserPackage(mContext);
        return (TextUtils.isEmpty(curDefaultBrowserPkg) || curDefaultBrowserPkg.equals("android") || curDefaultBrowserPkg.equals(getPackageName())) ? false : (DeviceChecks.isStockBrowserResolverRom() && curDefaultBrowserPkg.equals("com.android.browser")) ? false : !DeviceChecks.isHuaweiRom() || !TextUtils.equals(curDefaultBrowserPkg, "com.huawei.android.internal.app");
    }

    /**
     * Under the ROM guard only message 5 is posted, so no system settings screen opens from here;
     * elsewhere the default-apps settings open first and the guide is launched 200 ms later.
     */
    private void openDefaultBrowserSettings() {
        if (DeviceChecks.isHuaweiRom()) {
            messageHandler.sendEmptyMessageDelayed(5, 200);
        } else {
            DefaultBrowserUtils.openDefaultAppsSettings(this);
            messageHandler.sendEmptyMessageDelayed(5, 200);
        }
    }

    /**
     * TextUtils.equals gives false when the resolved package is null, so an unresolved default
     * never counts as this app.
     */
    private boolean isDefaultBrowser() {
        return TextUtils.equals(DefaultBrowserUtils.getDefaultBrowserPackage(mContext), mContext.getPackageName());
    }

    @Override
    public void finish() {
        super.finish();
    }
}
