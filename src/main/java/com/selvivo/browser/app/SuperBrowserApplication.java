package com.selvivo.browser.app;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;

import bolts.Task;

import cn.shuzilm.core.Main;

import com.hb.HummingBird;
import com.hb.proxy.IStatisticsLogger;
import com.lachesis.common.AlexListener;
import com.lachesis.gcm.daemon.GcmDaemon;
import com.lachesis.module.jobscheduler.daemon.JobSchedulerDaemon;
import com.dorvotix.rx.Rx;
import com.lormetor.uninstall.AdService;
import com.selvivo.browser.R;
import com.selvivo.browser.ad.locker.LockerSettingActivity;
import com.selvivo.browser.main.AppEnterActivity;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.privacy.ui.activity.PrivacyBaseActivity;
import com.selvivo.browser.receiver.NotificationReceiver;
import com.selvivo.browser.service.CoreService;
import com.selvivo.browser.shortcut.ShortcutEnterActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.pelrivel.PelriVel;
import org.lausanne.Lausanne;
import org.neptune.extention.PlanetNeptune;
import org.ellalor.account.ui.view.LoginActivity;
import org.ellalor.credit.core.CreditService;
import org.ellalor.credit.ui.CreditCenterActivity;
import org.saturn.stark.fbhelper.StarkFbHelper;
import org.solrirel.searchprotocol.lib.SearchProtocolInfo;

import unnamed.AccountPrefs;
import unnamed.AccountReporter;
import unnamed.AccountSdk;
import unnamed.AdEventStats;
import unnamed.AdNetStats;
import unnamed.AdStatsHub;
import unnamed.Analytics;
import unnamed.AppEventHandler;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import unnamed.BrowserLauncher;
import unnamed.BrowserResolver;
import unnamed.BuildInfo;
import unnamed.BundleListener;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.CardPreloader;
import unnamed.CardViewHolder;
import unnamed.ChannelReportListener;
import unnamed.ChannelReporter;
import unnamed.CircleTransformation;
import unnamed.ClassLoaderUtils;
import unnamed.CloudConfig;
import unnamed.CloudModule;
import unnamed.CloudSdkConfig;
import unnamed.CloudValues;
import unnamed.CodeListener;
import unnamed.ConfigPreloader;
import unnamed.ContextHolder;
import unnamed.CoreInit;
import unnamed.CrashConfig;
import unnamed.CrashEventLogger;
import unnamed.CrashReporter;
import unnamed.CreditConfig;
import unnamed.CreditSdkContext;
import unnamed.CreditTaskHelper;
import unnamed.DataPreloader;
import unnamed.DefaultUpdateManager;
import unnamed.DeviceInfo;
import unnamed.DeviceInfoProvider;
import unnamed.DexInstaller;
import unnamed.DownloadCenter;
import unnamed.DownloadConfig;
import unnamed.DownloadDialogPolicy;
import unnamed.DownloadDialogs;
import unnamed.DownloadPreloader;
import unnamed.EnableChecker;
import unnamed.EntranceSettings;
import unnamed.EntranceSettingsWriter;
import unnamed.EventCounter;
import unnamed.EventLoggers;
import unnamed.EventStats;
import unnamed.ExtensionSdk;
import unnamed.FbHelperConfig;
import unnamed.FeatureFlags;
import unnamed.FeatureKey;
import unnamed.GlobalConfig;
import unnamed.HomePageConfig;
import unnamed.HostVersion;
import com.bumptech.glide.Glide;
import unnamed.ImageLoader;
import unnamed.IntentChecker;
import unnamed.KeepAlive;
import unnamed.KeepAliveConfig;
import unnamed.LoadDetector;
import unnamed.LoadReporter;
import unnamed.LockerAdapter;
import unnamed.LockerRegistry;
import unnamed.LockerSdk;
import unnamed.LockerSettings;
import unnamed.LoginConfig;
import unnamed.LoginTypes;
import unnamed.ModuleInfo;
import unnamed.ModuleLoader;
import unnamed.NativeCrashListener;
import unnamed.NetHeaderProvider;
import unnamed.NetInitializer;
import unnamed.NetworkSdk;
import unnamed.NetworkSdkConfig;
import unnamed.NewsDataInit;
import unnamed.NewsImageInit;
import unnamed.NewsSdk;
import android.support.v4.app.NotificationCompat;
import unnamed.PackageMonitor;
import unnamed.PackageMonitorConfig;
import unnamed.PackageMonitorCounter;
import unnamed.PackageUtils;
import unnamed.PagePreloader;
import unnamed.PrivacyConfig;
import unnamed.ProcessGuard;
import unnamed.ProcessUtils;
import unnamed.ProductConfig;
import unnamed.RemoteValues;
import unnamed.RoundedCornersTransformation;
import unnamed.RulePreloader;
import unnamed.SceneRegistry;
import unnamed.ScreenLock;
import unnamed.SearchEventLogger;
import unnamed.SearchInfoManager;
import unnamed.SearchSdk;
import unnamed.SecretInit;
import unnamed.SecureConfig;
import unnamed.SecureSdk;
import unnamed.SecurityCallbacks;
import unnamed.SecurityCounter;
import unnamed.ServerConfig;
import unnamed.ServerUrls;
import unnamed.SharedCounter;
import unnamed.SharedCounterHub;
import unnamed.SharedPrefsProvider;
import unnamed.ShumengDelegate;
import unnamed.StartupGuard;
import unnamed.StatsAgent;
import unnamed.TaskExecutor;
import unnamed.TrafficSdkConfig;
import unnamed.TrafficSdkExtension;
import unnamed.UnlockScene;
import unnamed.UnlockTrigger;
import unnamed.UpdateEventLogger;
import unnamed.UpdateEvents;
import unnamed.UpdateManager;
import unnamed.UserSdk;
import unnamed.UserSdkConfig;
import unnamed.WebViewListeners;

public class SuperBrowserApplication extends Application {

    private static final String TAG = SuperBrowserApplication.class.getSimpleName();

    public static Context appContext = null;
    private static boolean sLaunchFlag = false;
    private static SuperBrowserApplication sInstance = null;
    public static String sChannel = "";
    public static String sDeviceId = "";
    public static boolean sNotifyEnabled = true;
    public static boolean sFinishOtherActivities = false;

    private ActivityLifecycleCallbacks lifecycleCallbacks;
    private Notification clearNotification;
    NotificationManager notificationManager;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * This runs before onCreate, so appContext is still null and nothing called here may rely on
     * it.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        DexInstaller.install(base);
        Rx.verify(base);
        StatsAgent.attach(this);
        ProcessGuard.init();
        StartupGuard.init();
        PlanetNeptune.a(this);
        HummingBird.get().attachBaseContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // appContext is assigned first because callbacks, static helpers and initUserSdk read it
        // later.
        appContext = getApplicationContext();
        ContextHolder.init(appContext);
        try {
            HostVersion.versionName = "1.0.5.1003";
        } catch (Exception ignore) {
        }
        sInstance = this;

        // 提前加载 AsyncTask
        try {
            // Loading AsyncTask on the main thread during startup makes its static initialization
            // happen on the main thread rather than on whichever thread first touches it.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }

        lifecycleCallbacks = new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            // Privacy activities are tracked by simple class name in a set. Two started instances
            // of the same class count once, and stopping either removes the entry.
            @Override
            public void onActivityStarted(Activity activity) {
                if (activity instanceof PrivacyBaseActivity) {
                    privacyActivities.add(activity.getClass().getSimpleName());
                    refreshPrivacyState();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Any resumed activity cancels the clear notification posted from onTrimMemory,
                // but only when that method marked it as shown.
                if (notificationShown) {
                    notificationShown = false;
                    if (notificationManager != null) {
                        notificationManager.cancel(1766);
                    }
                }

                // While the flag is set, every activity except SuperBrowserActivity finishes as
                // soon as it resumes. onTrimMemory clears it when the UI is hidden.
                if (sFinishOtherActivities) {
                    if (!(activity instanceof SuperBrowserActivity)) {
                        activity.finish();
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity instanceof PrivacyBaseActivity) {
                    privacyActivities.remove(activity.getClass().getSimpleName());
                    refreshPrivacyState();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroy also removes the name, covering activities destroyed without a prior
                // stop callback.
                if (activity instanceof PrivacyBaseActivity) {
                    privacyActivities.remove(activity.getClass().getSimpleName());
                    refreshPrivacyState();
                }

                // Leaving the main browser screen for good also removes the clear notification.
                if (activity instanceof SuperBrowserActivity) {
                    if (notificationManager != null) {
                        notificationManager.cancel(1766);
                    }
                }
            }
        };

        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        PrivacyConfig.getInstance();
        // Privacy screens start out locked in every process.
        PrivacyConfig.setLocked(true);

        // 初始化Humming Bird sdk
        HummingBird.get().init(this, hummingBirdCallbacks);

        String processName = ProcessUtils.getCurrentProcessName();
        // The same product id is passed as the int 20150 to the search config, so keep the two
        // values in step.
        final String ipInfoArea = "20150";
        ProductConfig.setProductId(ipInfoArea);
        try {
            Context applicationContext = getApplicationContext();
            NetworkSdkConfig.Builder netBuilder = new NetworkSdkConfig.Builder();
            netBuilder.initializer = new NetInitializer();
            netBuilder.headerProvider = new NetHeaderProvider(appContext);
            NetworkSdkConfig netConfig = new NetworkSdkConfig(netBuilder);
            // With a null application context, NetworkSdk.context stays unset and the initializer
            // receives it as is.
            if (applicationContext != null) {
                NetworkSdk.context = applicationContext.getApplicationContext();
            }
            NetworkSdk.config = netConfig;
            if (netConfig.builder.initializer != null) {
                NetworkSdk.config.builder.initializer.init(NetworkSdk.context);
            }
            ArrayList<ModuleInfo> modules = NetworkSdk.config.builder.modules;
            if (modules != null) {
                for (ModuleInfo module : modules) {
                    try {
                        // Each module is initialized in its own try, so one failing module does
                        // not stop the rest.
                        ModuleLoader.get(module.className).init(applicationContext);
                    } catch (Exception ignore) {
                    }
                }
            }
        } catch (Exception ignore) {
        }

        long lastVersion = PlanetNeptune.a(appContext);
        // A stored value of zero, or one equal to the installed versionCode, enables the secure
        // SDK. Any other nonzero value (e.g. 41 stored while 42 is installed) initializes it with
        // enabled set to false.
        if (lastVersion != 0 && lastVersion != PackageUtils.getPackageInfo(appContext).versionCode) {
            SecureConfig.Builder secureBuilder = new SecureConfig.Builder();
            secureBuilder.enabled = false;
            SecureSdk.init(getApplicationContext(), secureBuilder.build());
        } else {
            SecureConfig.Builder secureBuilder = new SecureConfig.Builder();
            secureBuilder.enabled = true;
            SecureSdk.init(getApplicationContext(), secureBuilder.build());
        }

        WebViewListeners.listener = new WebViewListeners.StateListener() {
            @Override
            public void onStart() {
                String stopped = HomePageConfig.get(appContext).getUrl();
                Context applicationContext = getApplicationContext();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(stopped));
                BrowserResolver.resolve(applicationContext);
                try {
                    // The browser choice goes primary, then secondary, then fallback. If none
                    // resolved, the intent has no explicit class and the system picks a handler.
                    if (BrowserResolver.primary != null) {
                        intent.setClassName(BrowserResolver.primary.packageName, BrowserResolver.primary.name);
                    } else if (BrowserResolver.secondary != null) {
                        intent.setClassName(BrowserResolver.secondary.packageName, BrowserResolver.secondary.name);
                    } else if (BrowserResolver.fallback != null) {
                        intent.setClassName(BrowserResolver.fallback.packageName, BrowserResolver.fallback.name);
                    }
                    applicationContext.startActivity(intent);
                } catch (Exception e) {
                    // 强制跳转
                    e.printStackTrace();
                    try {
                        // The retry sends a bare ACTION_VIEW for the same homepage URL, without
                        // the resolved class or flags.
                        applicationContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(stopped)));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public boolean isEnabled() {
                return EntranceSettings.isEnabled(appContext);
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
                EntranceSettingsWriter.setEnabled(appContext, visible);
            }

            @Override
            public void onStop() {
                // This writes the same key and file that initUserSdk reads, so the opt-in persists
                // for later launches. initUserSdk is then called with optIn true, so this launch
                // registers without waiting on the stored value.
                ContentValues values = new ContentValues();
                values.put("sp.key.user.enable", true);
                appContext.getContentResolver().update(Uri.parse(new StringBuilder(128)
                        .append("content://com.superai.lambda.sharepref/put/boolean/")
                        .append("user_sdk_file").toString()), values, null, null);
                initUserSdk(SuperBrowserApplication.this, true);
                Intent intent = new Intent(getApplicationContext(), SuperBrowserActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onReset() {
                Intent intent = new Intent(getApplicationContext(), AppEnterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        };

        WebViewListeners.codeListener = new CodeListener() {
            @Override
            public void onCode(Context context, int code) {
                EventCounter.increase(context, code, 1);
            }
        };

        ExtensionSdk.init(this);

        // An already initialized crash reporter ends onCreate here, so nothing after this check
        // runs in that case. That covers the secret, cloud, login, credit, load detect and user
        // SDK setup. A null process name only skips this block, and setup continues below it.
        if (processName != null) {
            if (CrashReporter.isInitialized()) {
                return;
            }

            // "1.0.5.1003" is repeated in HostVersion, here, the cloud config and
            // SdkConfigProvider, so a version change must touch all four.
            CrashConfig acraSdk = new CrashConfig(this, appContext.getString(R.string.app_name), "1.0.5.1003", "superai") {
                @Override
                protected String getUploadUrl() {
                    // The millisecond clock modulo 2, plus 1, always gives 1 or 2. This spreads
                    // uploads between "crash.upload.url1" and "crash.upload.url2", e.g. time 1001
                    // picks "crash.upload.url2".
                    return ServerUrls.get(appContext).get("crash.upload.url" + (System.currentTimeMillis() % 2L + 1L));
                }

                @Override
                public String getClientId() {
                    return DeviceInfo.getClientId(appContext);
                }

                @Override
                public String getChannel() {
                    return DeviceInfo.getChannel(appContext);
                }

                @Override
                protected CrashEventLogger createLogger() {
                    return new CrashEventLogger() {
                        @Override
                        public void log(int i, String s, Bundle bundle) {
                            EventLoggers.get(s).log(i, bundle);
                        }
                    };
                }
            };
            // Counter failures are swallowed so crash handling continues. onCrash always returns
            // false.
            acraSdk.nativeCrash.nativeCrashListener = new NativeCrashListener() {

                @Override
                public boolean onCrash() {
                    try {
                        EventCounter.increase(appContext, 11731, 1);
                    } catch (Exception ignore) {
                    }
                    return false;
                }

                @Override
                public void onReported() {
                    try {
                        EventCounter.increase(appContext, 11732, 1);
                    } catch (Exception ignore) {
                    }
                }
            };
            CrashReporter.init(this, acraSdk);

            List<Class<? extends Activity>> privateActivitees = new ArrayList<>();
            privateActivitees.add(AppEnterActivity.class);
            privateActivitees.add(ShortcutEnterActivity.class);
            privateActivitees.add(LoginActivity.class);
            CardViewHolder.setPrivateActivities(privateActivitees);

            // 统计相关
            StatsAgent.setCommonInfo(new Analytics.CommonInfoAdapter());
            SceneRegistry.setCommonParams(new Analytics.CommonSdkParams());

            // Any nonzero "alex.stat.enable" turns the feature on, and the default of 0 leaves it
            // off.
            final boolean isOpenAlexStat = GlobalConfig.getInstance().getInt(
                    "alex.stat.enable", 0) != 0;
            if (isOpenAlexStat) {
                FeatureFlags.set(FeatureKey.ENABLE_ALEX, true);
            } else {
                FeatureFlags.set(FeatureKey.ENABLE_ALEX, false);
            }
            StatsAgent.register(this, Analytics.Reporter.class);

            LockerSdk lockerSdk = LockerSdk.with(this);
            // The main process is matched here by literal name and further down by
            // getPackageName(). Both checks agree only while the package is "com.superai.lambda".
            boolean isMainProcess = TextUtils.equals("com.superai.lambda", processName);
            boolean isCoreProcess = TextUtils.equals("com.superai.lambda:core", processName);
            lockerSdk.processName = processName;
            lockerSdk.mainProcess = isMainProcess;
            lockerSdk.coreProcess = isCoreProcess;
            lockerSdk.enableScreenOnEvents = true;
            lockerSdk.enableScreenOffEvents = true;
            LockerAdapter lockerAdapter = new LockerAdapter(appContext);
            LockerRegistry.getInstance().adapter = lockerAdapter;
            lockerSdk.enableScreenLock = true;
            lockerSdk.enableLockerSettings = true;
            if (LockerSdk.isReady()) {
                Context lockerContext = LockerSdk.getContext();
                try {
                    if (lockerSdk.enableScreenLock) {
                        ScreenLock.init(lockerContext);
                        ScreenLock.setListener(LockerRegistry.getInstance().lockListener);
                    }
                } catch (Exception ignore) {
                }
                // Only the core process registers the screen on/off receiver, and only when at
                // least one of those event kinds is enabled.
                if (lockerSdk.coreProcess) {
                    try {
                        if (lockerSdk.enableScreenOnEvents || lockerSdk.enableScreenOffEvents) {
                            IntentFilter filter = new IntentFilter();
                            filter.addAction("android.intent.action.SCREEN_ON");
                            filter.addAction("android.intent.action.SCREEN_OFF");
                            lockerContext.registerReceiver(lockerSdk.screenReceiver, filter);
                        }
                    } catch (Exception ignore) {
                    }
                }
                try {
                    if (lockerSdk.enableLockerSettings) {
                        LockerSettings.init(lockerContext, false);
                        LockerSettings.callback = LockerRegistry.getInstance().settingsCallback;
                    }
                } catch (Exception ignore) {
                }
            }
            // The settings activity is set even when the locker SDK is not ready.
            LockerSettings.settingActivity = LockerSettingActivity.class;

            // The default is 1, so the ad stat listeners are installed unless the cloud value is
            // set to something other than 1.
            if (CloudConfig.get(appContext).getInt("xal.alex.starksdk.enable", 1) == 1) {
                AdStatsHub.setListener(new AdStatsHub.Listener() {
                    @Override
                    public void onEvent(int i, Bundle bundle) {
                        AdEventStats.log(i, bundle);
                    }

                    @Override
                    public void onRealtimeEvent(int i, Bundle bundle) {
                        AdEventStats.logRealtime(i, bundle);
                    }
                });

                AdNetStats.setListener(new AdNetStats.Listener() {
                    @Override
                    public void onEvent(int i, Bundle bundle) {
                        AdEventStats.log(i, bundle);
                    }

                    @Override
                    public void onReport(Bundle bundle) {
                        AdEventStats.logRealtime(67245685, bundle);
                    }
                });
            }

            final String pkgName = getPackageName();
            // 仅仅在主进程初始化
            if (pkgName.equals(processName)) {
                // Each runnable runs its three preloads in order, but nothing here orders one
                // runnable against the other.
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        DataPreloader.init(appContext);
                        ConfigPreloader.init(appContext);
                        DownloadPreloader.init(appContext);
                    }
                });

                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        RulePreloader.init(appContext);
                        CardPreloader.init(appContext);
                        PagePreloader.init(appContext);
                    }
                });
            }

            if (pkgName.equals(processName)) {
                sChannel = BuildInfo.getChannel();
                sDeviceId = BuildInfo.getDeviceId();
                CookieSyncManager.createInstance(this);

                final Intent coreIntent = new Intent(appContext, CoreService.class);

                appContext.startService(coreIntent);
                StarkFbHelper helper = StarkFbHelper.a(appContext);
                // This needs both the cloud switch set to 1 and a nonempty package list. The empty
                // string is excluded here, so split always yields at least one entry.
                if (FbHelperConfig.get(helper.a).getInt("c.fb.hp.e", 0) == 1
                        && !TextUtils.isEmpty(FbHelperConfig.get(helper.a).getPackages())) {
                    helper.b = new ArrayList<>(5);
                    helper.c = new StarkFbHelper.FbHelperPackageReceiver(helper);
                    // Entries are kept as written. "a,,b" yields three entries including an empty
                    // one, while trailing commas are dropped by split.
                    String[] packages = FbHelperConfig.get(helper.a).getPackages().split(",");
                    if (packages != null && packages.length > 0) {
                        List<String> packageList = Arrays.asList(packages);
                        if (packageList != null && !packageList.isEmpty()) {
                            // The list is replaced, not merged, so only the current cloud package
                            // list is watched.
                            helper.b.clear();
                            helper.b.addAll(packageList);
                        }
                    }
                    helper.a();
                    if (helper.c != null) {
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("android.intent.action.PACKAGE_ADDED");
                        filter.addAction("android.intent.action.PACKAGE_REMOVED");
                        filter.addDataScheme("package");
                        try {
                            helper.a.registerReceiver(helper.c, filter);
                        } catch (Exception ignore) {
                        }
                    }
                }
            }

            // processName is non-null inside this block, so calling equals on it is sound.
            if (processName.equals(getPackageName() + ":news")) {
                NewsSdk.getInstance();
                NewsDataInit.init(this);
                NewsImageInit.init(this);
                NewsSdk.getInstance().counter = new NewsSdk.CounterListener() {
                    @Override
                    public void onCount(Context context, int code, int requestCount) {
                        EventCounter.increase(context, code, requestCount);
                    }

                    @Override
                    public void onEvent(Context context, int code) {
                        EventCounter.increase(context, code, 1);
                    }
                };
            }

            if (processName.equals(getPackageName() + ":core")) {

                try {
                    KeepAlive.setProcessName(processName);
                    KeepAlive.setListener(new AlexListener() {
                        @Override
                        public void log(int i, Bundle bundle) {
                            EventStats.log(i, bundle);
                        }
                    });
                    // Keep-alive is switched off unless the cloud sets "xal.lachesis.enable" to 1.
                    // Init still runs either way.
                    KeepAlive.setEnabled(CloudConfig.get(appContext).getInt("xal.lachesis.enable", 0) == 1);

                    final KeepAliveConfig baseConfig = new KeepAliveConfig();
                    // 1800000 ms is 30 minutes.
                    baseConfig.interval = 1800000L;
                    final KeepAliveConfig config = baseConfig
                            .addDaemon(new JobSchedulerDaemon.a())
                            .addDaemon(new GcmDaemon.a());
                    config.services.add(CoreService.class.getName());

                    // Any failure in the keep-alive setup is swallowed, and CoreService is still
                    // started below.
                    KeepAlive.init(this, config);
                } catch (Exception ignore) {
                }

                // CoreService is started from both the main and the core process.
                final Intent coreIntent = new Intent(appContext, CoreService.class);

                appContext.startService(coreIntent);
                // The uninstall cleaner's service watches package installs and removals from here.
                appContext.startService(new Intent(appContext, AdService.class));

                ProcessGuard.init();
                SecurityCallbacks.deviceInfoProvider = new DeviceInfoProvider() {

                    @Override
                    public List<String> getDeviceIds() {
                        return DeviceInfo.getDeviceIds(appContext);
                    }

                    @Override
                    public String getChannel() {
                        return DeviceInfo.getChannel(appContext);
                    }

                    @Override
                    public String getDeviceId() {
                        return DeviceInfo.getDeviceId(appContext);
                    }

                    @Override
                    public byte[] getSecretKey() {
                        return Lausanne.b().c();
                    }

                    @Override
                    public String getClientId() {
                        return DeviceInfo.getClientId(appContext);
                    }
                };

                SecurityCallbacks.launcher = new BrowserLauncher() {
                    @Override
                    public void launch() {
                        Context context = appContext;
                        Intent intent = new Intent(context, SuperBrowserActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                };

                SecurityCallbacks.counter = new SecurityCounter() {
                    @Override
                    public void onCount(Context context, int i) {
                        EventCounter.increase(context, i, 1);
                    }
                };

                CoreInit.init(this);

                EnableChecker unlockChecker = new EnableChecker() {
                    @Override
                    public boolean isEnabled() {
                        return EntranceSettings.isEnabled(appContext);
                    }
                };
                if (this != null) {
                    // The static context and checker are set before the handler is registered and
                    // the trigger started.
                    UnlockScene.context = getApplicationContext();
                    UnlockScene.checker = unlockChecker;
                    SceneRegistry.register("unlock_scene", new UnlockScene.Handler());
                    UnlockTrigger.init();
                }

                UnlockScene.start();

                PackageMonitorConfig.Builder monitorBuilder = new PackageMonitorConfig.Builder();
                monitorBuilder.counter = new PackageMonitorCounter() {
                    @Override
                    public void onCount(Context context, int code) {
                        EventCounter.increase(context, code, 1);
                    }
                };
                PackageMonitor.init(appContext, monitorBuilder.build());

                DownloadCenter.listener = new BundleListener() {
                    @Override
                    public void onBundle(Bundle bundle) {
                        EventLoggers.get("default").log(67295349, bundle);
                    }
                };
                final DownloadCenter inst = DownloadCenter.get(appContext);
                inst.start();
            }

            // The channel reporter and shared counter are set up in every process with a known
            // name, not only the main one.
            ChannelReporter.get(this).init(new ChannelReportListener() {
                        @Override
                        public void onReport(String alexKey, Bundle bundle) {
                            EventLoggers.get(alexKey).log(67247477, bundle);
                        }
                    }
                    , getPackageName());

            SharedCounterHub.setCounter(new SharedCounter() {
                @Override
                public void onCount(Context context, int requestCount) {
                    EventCounter.increase(context, requestCount, 1);
                }
            });
        }

        // From here on, setup runs in every process, including one whose name could not be read.
        SecretInit.prepare();
        SecretInit.init(appContext);
        // The core process name is a literal here, while the traffic SDK builds it from
        // getPackageName(). Both must name the same process.
        CloudSdkConfig cloudConfig = new CloudSdkConfig("com.superai.lambda:core") {
            @Override
            protected UpdateEventLogger createEventLogger() {
                return new UpdateEventLogger() {
                    @Override
                    public void log(int i, String s, Bundle bundle) {
                        EventLoggers.get(s).log(i, bundle);
                    }
                };
            }

            @Override
            public String getVersionName() {
                return "1.0.5.1003";
            }

            @Override
            public String getExtraId() {
                return null;
            }

            @Override
            public ServerConfig getServerConfig() {
                return new ServerConfig("https://r.files.example", "https://u.files.example",
                        "/v1/r/ra", "/v2/c/u", "/v2/f/u");
            }

            @Override
            protected UpdateManager createUpdateManager() {
                return DefaultUpdateManager.getInstance();
            }
        };

        PelriVel.setShumengDelegate(new MainBridge());
        PlanetNeptune.a(Arrays.asList("Trade_SkConfig",
                "g_trade_locker_v5",
                "g_trade_locker_v5_ad",
                "g_popup_scene",
                "NotifyClean",
                "Trade_NotifyAds",
                "Trade_CallShow",
                "Trade_AppExit",
                "Trade_Splash",
                "Trade_BackFull",
                "Trade_Exit_Clean",
                "g_trade_browser_v2",
                "Trade_Uninstall"
                ));
        ClassLoaderUtils.register(CloudModule.class);
        PlanetNeptune.a(new AppEventHandler());
        UpdateManager updateManager = cloudConfig.getUpdateManager();
        if (updateManager != null) {
            // 收到 .bdl 文件更新后检查 Humming Bird 更新
            updateManager.addListener(new UpdateEvents.Listener() {
                @Override
                public void onFileUpdated(long time, String fileName) {
                    // Only names ending in ".bdl" (case-sensitive) trigger a Humming Bird update
                    // check. Null or empty names are ignored.
                    if (!TextUtils.isEmpty(fileName) && fileName.endsWith(".bdl")) {
                        HummingBird.get().checkUpdate(HummingBird.getContext(), true);
                    }
                }
            });
        }
        PlanetNeptune.a(this, cloudConfig);
        DownloadDialogs.init(this, new DownloadDialogPolicy() {
            @Override
            public long getMinIntervalMillis() {
                // The cloud value is in seconds and is converted to milliseconds. The default of 4
                // hours is 14400 s, or 14,400,000 ms between download dialog popups.
                return DownloadConfig.get(appContext)
                        .getLong("xal.download.dialog.popup.min.interval.in.s", TimeUnit.HOURS.toSeconds(4L)) * 1000L;
            }
        });
        RemoteValues.provider = new RemoteValues.Provider() {
            @Override
            public String getString(Context context, String key, String defVal) {
                return CloudValues.getString(key, defVal);
            }

            @Override
            public long getLong(Context context, String key, long defVal) {
                return CloudValues.getLong(key, defVal);
            }

            @Override
            public int getInt(Context context, String key, int defVal) {
                // The long result is narrowed by a cast, so values outside the int range wrap. For
                // example, 4294967297 becomes 1.
                long longDefVal = defVal;
                int result;
                try {
                    result = (int) CloudValues.getLong(key, longDefVal);
                } catch (Exception e) {
                    result = (int) CloudValues.getLong(key, defVal);
                }
                return result;
            }

            @Override
            public double getDouble(Context context, String key, double defVal) {
                return CloudValues.getDouble(key, defVal);
            }
        };

        // Login sdk setup
        initLoginIfNeeded();

        // credit task
        initCreditIfNeeded();

        // load detect
        initLoadDetectIfNeeded();

        initUserSdk(this, false);
    }

    private void refreshPrivacyState() {
        PrivacyConfig.getInstance();
        boolean locked = PrivacyConfig.isLocked();
        // This only ever sets the lock and never clears it. It relocks when no privacy activity is
        // started or when the guard is already locked.
        if (privacyActivities.isEmpty() || locked) {
            PrivacyConfig.getInstance();
            PrivacyConfig.setLocked(true);
        }
    }

    public static boolean getLaunchFlag() {
        return sLaunchFlag;
    }

    public static void setLaunchFlag(boolean launchFlag) {
        sLaunchFlag = launchFlag;
    }

    /**
     * The platform calls onTerminate only in emulated processes, so on devices the callbacks stay
     * registered for the process lifetime.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();

        unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * IntentChecker sees every intent first. Any exception from the actual start is swallowed, so
     * callers get no signal that nothing was launched. The startActivities overrides below have no
     * such wrapping and still throw.
     */
    @Override
    public void startActivity(Intent intent) {
        IntentChecker.check(this, intent);
        try {
            super.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        IntentChecker.check(this, intent);
        try {
            super.startActivity(intent, options);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void startActivities(Intent[] intents) {
        super.startActivities(intents);
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        super.startActivities(intents, options);
    }

    @Override
    public boolean startInstrumentation(ComponentName className,
                                        String profileFile, Bundle arguments) {
        return super.startInstrumentation(className, profileFile, arguments);
    }

    /**
     * Initialize the login sdk
     */
    private void initLoginIfNeeded() {
        try {
            AccountSdk.Config config = AccountSdk.config(this);
            config.loginConfig = new LoginConfig(this);
            int[] loginTypes = LoginConfig.LOGIN_TYPES;
            ((LoginTypes.Holder) null).get().setTypes(loginTypes);
            config.errorCallback = new LoginConfig.ErrorCallback();
            config.imageLoader = new ImageLoader() {
                @Override
                public void loadImage(Context context, ImageView view, String url, Drawable placeholder) {
                    // A null view returns without starting any load.
                    if (view == null) {
                        return;
                    }
                    Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .dontAnimate().placeholder(placeholder).into(view);
                }

                @Override
                public void loadCircleImage(Context context, ImageView view, String url) {
                    if (view == null) {
                        return;
                    }
                    Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .bitmapTransform(new BitmapTransformation[]{new CircleTransformation(context)}).into(view);
                }

                @Override
                public void loadRoundImage(Context context, ImageView view, String url) throws Exception {
                    if (view == null) {
                        return;
                    }
                    Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .bitmapTransform(new BitmapTransformation[]{new RoundedCornersTransformation(context)}).into(view);
                }
            };
            config.loginLayoutId = R.layout.account_login_view_layout;
            LoginConfig.ResultReporter resultReporter = new LoginConfig.ResultReporter(appContext);
            Context accountContext = config.context;
            // The same app id, 26000, is saved in the background under "a_b_c" and given to the
            // reporter, so keep both in step.
            Integer appId = 26000;
            Task.callInBackground(new AccountPrefs.SaveIntTask(accountContext, "a_b_c", appId));
            config.reporter = new AccountReporter(26000, resultReporter);
            config.bundleCallback = new LoginConfig.BundleCallback("account");
            AccountSdk.init();
        } catch (Exception ignore) {
        }
    }

    /**
     * Initialize the credit sdk
     */
    private void initCreditIfNeeded() {
        // Unlike the other init methods, this one throws when appContext is null instead of
        // swallowing the error.
        Context context = appContext;
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (context instanceof Application) {
            CreditSdkContext.context = context;
        } else {
            CreditSdkContext.context = context.getApplicationContext();
        }
        CreditService.a(context);
        CreditConfig config = ((CreditConfig.Holder) null).instance;

        config.taskValues.put(19, -1);
        String simpleName = CreditCenterActivity.class.getSimpleName();
        CreditTaskHelper.SpreeTipHandler handler = new CreditTaskHelper.SpreeTipHandler();
        // The handler map is created lazily, and the put replaces any earlier handler keyed by the
        // same simple name.
        if (config.tipHandlers == null) {
            config.tipHandlers = new HashMap<>();
        }
        config.tipHandlers.put(simpleName, handler);

        config.bundleCallback = new LoginConfig.BundleCallback("Credit");
    }

    /**
     * Initialize the load detect sdk
     */
    private void initLoadDetectIfNeeded() {
        LoadDetector.reporter = new LoadReporter();
        // Search setup runs on the executor, so the protocol info may not be set yet when onCreate
        // returns.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SearchSdk.Config searchConfig = ((SearchSdk.Config) null).newConfig();
                searchConfig.packageName = getPackageName();
                searchConfig.channel = DeviceInfo.getChannel(appContext);
                searchConfig.productId = 20150;
                searchConfig.clientId = DeviceInfo.getClientId(appContext);
                searchConfig.reportEnabled = true;
                searchConfig.logger = new SearchEventLogger() {
                    @Override
                    public void log(int code, Bundle bundle) {
                        Analytics.logEvent(code, bundle);
                    }
                };
                // This overwrites the package name set above, so the literal is the value applied.
                searchConfig.packageName = "com.superai.lambda";
                searchConfig.apply(appContext);
                SearchProtocolInfo.a infoBuilder = new SearchProtocolInfo.a();
                infoBuilder.b = true;
                infoBuilder.a = true;
                infoBuilder.c = true;
                infoBuilder.d = true;
                SearchProtocolInfo info = infoBuilder.a();
                info.pos = "homepage";
                SearchInfoManager.getInstance(appContext).setProtocolInfo(info);
            }
        });
    }

    static void initUserSdk(Application app, boolean optIn) {
        // When optIn is true, the short-circuit skips the content provider read entirely.
        // Otherwise the stored "sp.key.user.enable" flag in "user_sdk_file" decides.
        final boolean sdkEnable = optIn
                || SharedPrefsProvider.getBoolean(appContext, "sp.key.user.enable", "user_sdk_file");

        // UserSdk.init always runs; only registration of the config provider depends on the flag.
        UserSdk.init(app);
        if (sdkEnable) {
            UserSdk.register(app, SdkConfigProvider.class);
        }
    }

    /**
     * Registered by class rather than by instance.
     */
    public static class SdkConfigProvider extends UserSdkConfig {
        @Override
        public final long getLong(String key, long defVal) {
            return CloudValues.getLong(key, defVal);
        }

        @Override
        public final int getInt2(String key, int defVal) {
            // Same narrowing as RemoteValues.getInt: out-of-range longs wrap rather than clamp.
            return (int) CloudValues.getLong(key, defVal);
        }

        @Override
        public final String getString(String key, String defVal) {
            return CloudValues.getString(key, defVal);
        }

        @Override
        public final String getVersionName() {
            return "1.0.5.1003";
        }

        @Override
        public final String getChannel() {
            return DeviceInfo.getChannel(ContextHolder.context);
        }

        @Override
        public final String getUid() {
            return DeviceInfo.getClientId(ContextHolder.context);
        }

        @Override
        public final String getSecret() {
            return DeviceInfo.getClientId(ContextHolder.context);
        }
    }

    static final class MainBridge extends ShumengDelegate {
        private MainBridge() {
        }

        @Override
        public final void setData(String key, String value) {
            Main.setData(key, value);
        }

        @Override
        public final void go(Context context, String data) {
            // The third argument is always null here.
            Main.go(context, data, null);
        }
    }

    /**
     * Field initializers run while the object is constructed, before attachBaseContext and
     * onCreate. The package name is therefore read lazily in getCoreProcessName rather than stored
     * here.
     */
    TrafficSdkConfig hummingBirdCallbacks = new TrafficSdkConfig(this) {
        @Override
        public TrafficSdkExtension createExtension() {
            return new TrafficSdkExtension() {
            };
        }

        @Override
        public String getCoreProcessName() {
            return SuperBrowserApplication.this.getPackageName() + ":core";
        }

        @Override
        public IStatisticsLogger getStatisticsLogger() {
            return new IStatisticsLogger() {
                @Override
                public void logEvent(int eventID, Bundle bundle) {
                    EventStats.log(eventID, bundle);
                }
            };
        }
    };

    /**
     * This set is created at construction, so it already exists when the lifecycle callbacks are
     * registered in onCreate.
     */
    Set<String> privacyActivities = new HashSet<>();
    boolean notificationShown = false;
    /**
     * API 22 and above get a separate notification drawable, while API 21 and below use the app
     * logo.
     */
    private final int notifyIcon = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP ? R.drawable.logo_notify : R.drawable.logo;

    /**
     * TRIM_MEMORY_UI_HIDDEN means every activity of this process has left the screen. This clears
     * the finish-others mode and marks the notification as shown, even when it ends up not being
     * posted.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            sFinishOtherActivities = false;
            notificationShown = true;
            // The clear notification is built once and then reused for every later UI_HIDDEN
            // event.
            if (clearNotification == null) {
                // Returning here leaves notificationShown true with nothing posted. The next
                // resume then cancels a notification that is not showing.
                if (TextUtils.isEmpty(getPackageName())) {
                    return;
                }
                Intent intent = new Intent(SuperBrowserApplication.this, NotificationReceiver.class);
                intent.setAction("notify_click_clear");
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one broadcast PendingIntent and
                // refreshes its extras rather than creating a new one.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext()
                        , 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(SuperBrowserApplication.this)
                        .setSmallIcon(notifyIcon).setContentTitle(appContext.getString(R.string.app_name))
                        .setContentText(appContext.getString(R.string.notify_app_clear_date));
                notifyBuilder.setContentIntent(pendingIntent);
                // With both flags set, the notification cannot be swiped away but is dismissed
                // when tapped.
                notifyBuilder.setAutoCancel(true);
                notifyBuilder.setOngoing(true);
                clearNotification = notifyBuilder.build();
            }

            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // The notification is posted only while sNotifyEnabled is false. It uses the same id
            // that onActivityResumed cancels.
            if (!sNotifyEnabled && notificationManager != null && clearNotification != null) {
                notificationManager.notify(1766, clearNotification);
            }
        }
    }
}
