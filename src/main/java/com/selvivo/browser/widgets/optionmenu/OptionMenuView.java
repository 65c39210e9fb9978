/*
 * Menu panel whose buttons toggle speed mode or open the download list, settings, bookmarks and
 * history, memory cleaning and battery screens, and which also paces and shows a menu-bar ad. The
 * host wires it with setUiController, setCallback, setActivity and setFragment. Each of these is
 * null-checked where used, so a missing one only skips its step. onClick performs the button's
 * action, reports statistics and then dismisses the menu through the fragment. The
 * AdRequestLimiter methods set the minimum gap between ad requests from remote config and keep the
 * last request time in BrowserSettings, while the ad listener asks the UiController to show or
 * hide the menu ad.
 */
package com.selvivo.browser.widgets.optionmenu;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvivo.browser.R;
import com.selvivo.browser.app.SuperBrowserApplication;
import com.selvivo.browser.bookmark.BookMarkAndHistoryActivity;
import com.selvivo.browser.cleananimation.battery.BatteryOptimizationActivity;
import com.selvivo.browser.cleananimation.turbine.CleanTurbineResultActivity;
import com.selvivo.browser.download_v2.DownloadListActivity;
import com.selvivo.browser.settings.SettingsActivity;

import unnamed.AdManager;
import unnamed.AdRequestLimiter;
import unnamed.AdResponse;
import unnamed.AddressBarUpdater;
import unnamed.Analytics;
import unnamed.BrowserSettings;
import unnamed.DisplayUtils2;
import unnamed.OptionMenuFragment;
import unnamed.RemoteConfig;
import unnamed.SharedPrefsHelper;
import unnamed.StatsReporter;
import unnamed.UiController;

public class OptionMenuView extends LinearLayout implements View.OnClickListener, AdRequestLimiter {
    private OptionMenuTextView speedModeItem; // 极速模式

    private ImageView markIcon; // mark图标

    private ImageView downloadIcon; // 下载

    private ImageView settingIcon;

    private OptionMenuFragment.OptionMenuListener menuListener; // 菜单监听器

    private Activity activity;

    public Context context; // 资源上下文

    private OptionMenuTextView cleanRamItem; // 清除内存
    private OptionMenuTextView savePowerItem; // 省电
    /**
     * Set by refreshMenu: 3 normally, 1 when night mode is on.
     */
    private int menuMode; // 菜单模式
    private boolean animate; // 是否使用动画

    private OptionMenuFragment menuFragment;

    private final int defaultDuration = 350; // 动画时常
    /**
     * Starts at the 350 ms default and is replaced through setDuration.
     */
    private int duration = defaultDuration; // 动画时常
    private boolean adLoading = false;
    /**
     * A loaded ad is shown only while both expanded and autoRequestAd are true.
     */
    public boolean expanded = false;
    public boolean autoRequestAd = true;
    /**
     * True between onAdShown and onAdClosed; while set, a throttled request leaves the ad on
     * screen.
     */
    private boolean interacting = false;
    public boolean visibleFlag = true;
    public boolean enabledFlag = true;

    private UiController uiController;
    /** The menu-bar ad: its style, whether it shows, whether the screen leaves room for it. */
    public int adStyle;
    public boolean adVisible;
    public boolean hasRoomForAd;
    /** hasRoomForAd is still to be worked out, on the first layout. */
    public boolean needsMeasure = true;
    /** Set by the browser screen when the orientation changes: true in portrait. */
    public boolean nightMode;

    public void setUiController(UiController mUiController) {
        uiController = mUiController;
    }

    public OptionMenuView(Context resContext) {
        this(resContext, null);
    }

    public OptionMenuView(Context resContext, AttributeSet attrs) {
        this(resContext, attrs, 0);
    }

    public OptionMenuView(Context resContext, AttributeSet attrs, int defStyle) {
        super(resContext, attrs, defStyle);
        initView(resContext);
    }

    @TargetApi(21)
    public OptionMenuView(Context resContext, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(resContext, attrs, defStyle, defStyleRes);
        initView(resContext);
    }

    /**
     * 获取视图
     *
     * @param resContext 上下文
     */
    private void initView(Context resContext) {
        context = resContext;
        LayoutInflater.from(context).inflate(R.layout.option_menu_view, this);
        // 极速模式图标以及文字
        speedModeItem = findViewById(R.id.menu_speed_mode);
        speedModeItem.setOnClickListener(this);

        // 清理内存
        cleanRamItem = findViewById(R.id.menu_clean_ram);
        cleanRamItem.setOnClickListener(this);

        // 省电
        savePowerItem = findViewById(R.id.menu_save_power);
        savePowerItem.setOnClickListener(this);

        // Icons must be set before refreshMenu below, because setState loads the drawable from the
        // stored icon id and applies the colour lists that setIconResource builds.
        cleanRamItem.setIconResource(R.drawable.menu_icon_rom_clean);
        savePowerItem.setIconResource(R.drawable.menu_icon_power_save);

        // bookMark图标以及文字
        markIcon = findViewById(R.id.menu_mark);
        markIcon.setOnClickListener(this);

        // 下载
        downloadIcon = findViewById(R.id.menu_download);
        downloadIcon.setOnClickListener(this);

        // 设置图标
        settingIcon = findViewById(R.id.menu_setting);
        settingIcon.setOnClickListener(this);

        // 夜间模式
        findViewById(R.id.menu_night_mode).setOnClickListener(this);

        // Syncs the items with the current settings once every view is found.
        refreshMenu(true);
    }

    /**
     * 设置监听
     *
     * @param listener 菜单监听器
     */
    public void setCallback(OptionMenuFragment.OptionMenuListener listener) {
        menuListener = listener;
    }

    /**
     * 设置activity
     *
     * @param mainActivity activity
     */
    public void setActivity(Activity mainActivity) {
        this.activity = mainActivity;
    }


    /**
     * 设置动画时间
     *
     * @param time 时间
     */
    public void setDuration(int time) {
        duration = time;
    }

    /**
     * 刷新状态
     */
    public final void refreshMenu(boolean enableAnimation) {
        // Night mode is read once for menuMode, while speedModeEnabled is read on each use, so the
        // speed item's icon and state follow the stored setting.
        boolean mMode = BrowserSettings.getInstance(context).nightMode;
        menuMode = 3;
        animate = enableAnimation;
        if (mMode) {
            menuMode = 1;
        }
        // The clean and save-power items are always reset to the off look.
        cleanRamItem.setState(false);
        savePowerItem.setState(false);
        // The icon is swapped before setState so that the new drawable is the one placed on the
        // item.
        speedModeItem.setIconResource(BrowserSettings.getInstance(context).speedModeEnabled ? R.drawable.menu_icon_speed_on : R.drawable.menu_icon_speed_off);
        speedModeItem.setState(BrowserSettings.getInstance(context).speedModeEnabled);

        if (mMode) {
            menuMode = 1;
        }

    }

    /**
     * @param view view
     */
    @Override
    public void onClick(View view) {
        // Toasts and statistics use the application context; screens are started from activity or
        // from this view's context, depending on the button.
        Context applicationContext = SuperBrowserApplication.appContext;
        switch (view.getId()) {
            case R.id.menu_download: // 下载
                if (menuListener != null) {
                    menuListener.onMenuShown();
                }
                if (activity != null) {
                    Intent intent = new Intent(activity, DownloadListActivity.class);
                    activity.startActivity(intent);
                }
                BrowserSettings.getInstance(context).setHasNewDownload(false);
                StatsReporter.report(applicationContext, 11054, 1);
                Analytics.logMenuClick("download");
                break;
            case R.id.menu_setting: // 设置
                if (menuListener != null) {
                    menuListener.onMenuShown();
                }
                if (activity != null) {
                    activity.startActivity(new Intent(activity, SettingsActivity.class));
                }
                break;
            case R.id.menu_clean_ram:
                // Uses the view's own context, set in initView, so this button works without
                // setActivity.
                Intent cleanIntent = new Intent(context, CleanTurbineResultActivity.class);
                if (context != null) {
                    context.startActivity(cleanIntent);

                }
                break;
            case R.id.menu_save_power:
                // 跳转至电池页面
                Intent savePowerIntent = new Intent(context, BatteryOptimizationActivity.class);
                if (context != null) {
                    context.startActivity(savePowerIntent);

                }
                break;
            case R.id.menu_speed_mode: // 极速模式
                // The new value is the inverse of the stored flag and is saved first, then the
                // icon, toast and listener follow it: a stored false gives true, the on icon and
                // the quick_mode_on toast.
                boolean adMode = !BrowserSettings.getInstance(context).speedModeEnabled;
                BrowserSettings.getInstance(context).setSpeedModeEnabled(adMode);
                if (adMode) {
                    // 打开极速模式的toast
                    DisplayUtils2.showToast(applicationContext, applicationContext.getString(R.string.quick_mode_on_toast), 0);
                    speedModeItem.setIconResource(R.drawable.menu_icon_speed_on);
                } else {
                    speedModeItem.setIconResource(R.drawable.menu_icon_speed_off);
                    // 关闭极速模式

                    DisplayUtils2.showToast(applicationContext, applicationContext.getString(R.string.quick_mode_off_toast), 0);
                }
                if (menuListener != null) {
                    // The listener receives the new value, not the old one.
                    menuListener.onAdModeChanged(adMode);
                }
                StatsReporter.report(applicationContext, 11185, 1);
                if (activity != null) {
                    AddressBarUpdater.getInstance(activity).update(activity);
                }
                break;
            case R.id.menu_mark: // 书签
                if (menuListener != null) {
                    menuListener.onMenuShown();
                }
                Intent markIntent = new Intent(context, BookMarkAndHistoryActivity.class);
                if (activity != null) {
                    // Started for a result, so the outcome returns to that activity under request
                    // code 4097.
                    activity.startActivityForResult(markIntent, 4097);
                }
                StatsReporter.report(applicationContext, 11052, 1);
                Analytics.logMenuClick("bookmark/history");

                break;
            case R.id.menu_night_mode: // 夜间模式
                if (menuListener != null) {
                    // The night-mode button only notifies the listener; no setting is changed
                    // here.
                    menuListener.onMenuClosed();
                }
                break;
            default:
                break;
        }
        // Runs after every case, including unknown ids, so any click handled here closes the menu
        // when a fragment is set.
        if (menuFragment != null) {
            menuFragment.dismissMenu();
        }

    }

    public void setFragment(OptionMenuFragment optionMenuFragment) {
        menuFragment = optionMenuFragment;
    }

    @Override
    public long getAdRequestInterval() {
        RemoteConfig mAdConfig = RemoteConfig.getInstance(context);
        // Remote config gives seconds with a default of 60; a negative value falls back to 60
        // while 0 is kept. Multiplying by 1000L works in long: 90 gives 90000 ms, and 3,000,000 s
        // gives 3,000,000,000 ms without int overflow.
        int intervalInSec = mAdConfig.getInt(mAdConfig.source, "menu.bar.request.ad.interval.second", "jGYyjrs", 60);
        if (intervalInSec < 0) {
            intervalInSec = 60;
        }
        return intervalInSec * 1000L;
    }

    @Override
    public long getLastRequestAdTime() {
        // Reads the in-memory time that setCurrentRequestAdTime updates.
        return BrowserSettings.getInstance(context).lastMenuBarAdRequestTime;
    }

    @Override
    public void setCurrentRequestAdTime(long time) {
        BrowserSettings browserSettings = BrowserSettings.getInstance(context);
        browserSettings.lastMenuBarAdRequestTime = time;
        // Besides the in-memory field, the time is written to preferences under
        // menu_bar_ad_last_request_time.
        SharedPrefsHelper.putLong(browserSettings.context, "menu_bar_ad_last_request_time", time);
    }

    @Override
    public final void onRequestThrottled() {
        // A throttled request hides the menu ad unless the user is interacting with it.
        if (!interacting) refreshUi();
    }

    private final AdManager.AdListener animationListener = new AdManager.AdListener() {
        @Override
        public final void onAdLoaded(AdResponse response) {
            // Without a UiController, or when the menu is not expanded or auto requests are off, a
            // loaded ad is not shown.
            if (expanded && autoRequestAd) {
                if (uiController != null) {
                    uiController.showMenuAd();
                    return;
                }
            }
        }

        @Override
        public final void onError() {
            // An error hides the ad whether or not the user is interacting with it.
            refreshUi();
        }

        @Override
        public final void onAdShown() {
            interacting = true;
        }

        @Override
        public final void onAdClosed() {
            interacting = false;
        }
    };

    /** The menu-bar ad goes away. */
    public final void hideAd() {
        // Clears the flag before asking the UiController to hide the ad.
        adVisible = false;
        refreshUi();
    }

    public final void refreshUi() {
        // Only hides the menu ad through the UiController; without one it does nothing.
        if (uiController != null) {
            uiController.hideMenuAd();
        }
    }

    /**
     * Taking an int makes this an overload beside View.setBackground(Drawable). It colours only
     * the zero_group child and leaves this layout's own background alone, and it does nothing if
     * that child is absent.
     */
    public void setBackground(int color) {
        View divider = findViewById(R.id.zero_group);
        if (divider != null) {
            divider.setBackgroundColor(color);
        }
    }
}
