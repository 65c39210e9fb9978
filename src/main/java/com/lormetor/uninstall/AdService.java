package com.lormetor.uninstall;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.lormetor.uninstall.ui.CleanActivity;

import java.lang.ref.WeakReference;

import unnamed.UninstallConfig;
import unnamed.CleanReporter;
import unnamed.CleanAdManager;
import unnamed.PreferenceStore;
import unnamed.RemoteConfigParser;
import unnamed.ConfigMap;
import unnamed.AdResponse;
import unnamed.NativeAdLoader;
import unnamed.AdRequestOptions;

/**
 * For the package named in the start intent, either opens the cleaner screen at once or requests
 * an ad first and opens the screen 2 s later.
 */
public class AdService extends Service {

    public static boolean isRunning;
    private String packageName;
    private AppUninstalledReceiver uninstallReceiver;
    private Handler handler = new ServiceHandler(this);
    boolean skipNextStart;

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // A non-zero flag marks a redelivered or retried start. Such starts stop the service
        // instead of showing the screen again.
        if (flags != 0) {
            stopSelf();
            return START_NOT_STICKY;
        }

        if (skipNextStart) {
            // The first start after onCreate is skipped
            skipNextStart = false;

            return super.onStartCommand(intent, flags, startId);
        }

        // The class lock serializes starts. packageName is a field read later by launchCleaner, so
        // a newer start changes which package a pending delayed launch shows.
        synchronized (AdService.class) {
            packageName = intent.getStringExtra("package_name");
            if (!TextUtils.isEmpty(packageName)) {
                CleanAdManager strategy = CleanAdManager.getInstance(this);
                // 1: launch the cleaner now, 0: launch it shortly after the ad request, -1: do nothing
                int action;
                if (strategy.isAdReady()) {
                    action = 1;
                } else if (strategy.adLoader != null && strategy.adLoader.isLoading()) {
                    action = -1;
                } else {
                    // The last request time is stored under the hash of "count_request". When it
                    // is absent it reads 0, so the first request always passes the interval check.
                    long preTime = PreferenceStore.getLong(strategy.context, "uninstall_clean_prefs", String.valueOf("count_request".hashCode()), 0L);
                    long currentTime = System.currentTimeMillis();
                    UninstallConfig cleanerRc = UninstallConfig.getInstance(strategy.context);
                    // Minutes between requests: the local value, overridden by the remote one; a
                    // negative value falls back to 5. With 5 the gap is 5 * 60 * 1000 = 300000 ms.
                    long intervalDefault = cleanerRc.getLong("interval.min", 5);
                    long interval = cleanerRc.remoteConfig.getLong(cleanerRc.context, "fbuF1C", intervalDefault);
                    if (interval < 0) interval = 5;
                    if ((currentTime - preTime) > interval * 60 * 1000) {
                        // Request an ad only when the minimum interval has passed since the last request
                        UninstallConfig goRcHelper = UninstallConfig.getInstance(strategy.context);
                        String strategyKey = "stark.ad.id.strategy";
                        // The strategy default comes from the parser, then from ConfigMap when
                        // that is empty. The remote value read next takes precedence over both.
                        String defaultStrategy = RemoteConfigParser.getValue(goRcHelper, strategyKey, "");
                        if (TextUtils.isEmpty(defaultStrategy)) {
                            defaultStrategy = ConfigMap.getDefaults(goRcHelper.context).get(strategyKey);
                        }
                        String adSequence = goRcHelper.remoteConfig.getString(goRcHelper.context, "TsUFc4", "smaPxg", defaultStrategy);
                        UninstallConfig goRcHelper2 = UninstallConfig.getInstance(strategy.context);
                        long timeoutDefault = goRcHelper2.getLong("stark.ad_source.timeout.second", 20);
                        long timeout = goRcHelper2.remoteConfig.getLong(goRcHelper2.context, "SPg5pIi", timeoutDefault);
                        // Seconds converted to milliseconds, and a negative value resets to 20 s.
                        // For example, 20 becomes 20000 ms.
                        if (timeout < 0) timeout = 20;
                        timeout *= 1000;
                        UninstallConfig goRcHelper3 = UninstallConfig.getInstance(strategy.context);
                        long waitTimeDefault = goRcHelper3.getLong("stark.ad.best.waiting.second", 5);
                        long waitTime = goRcHelper3.remoteConfig.getLong(goRcHelper3.context, "mHtZhl3", waitTimeDefault);
                        // Same rule for the best waiting time: negative becomes 5 s, so 5 becomes
                        // 5000 ms.
                        if (waitTime < 0) waitTime = 5;
                        waitTime *= 1000;
                        UninstallConfig goRcHelper4 = UninstallConfig.getInstance(strategy.context);
                        int requestTypeDefault = goRcHelper4.getInt("stark.ad.request.type", 0);
                        int requestTypeInt = goRcHelper4.remoteConfig.getInt(goRcHelper4.context, "BaVFXGZ", requestTypeDefault);
                        // Any value outside 0..1 falls back to 0, meaning not single request type.
                        if (requestTypeInt > 1 || requestTypeInt < 0) requestTypeInt = 0;
                        boolean isSingleRequestType = (requestTypeInt == 1);
                        UninstallConfig goRcHelper5 = UninstallConfig.getInstance(strategy.context);
                        int checkFbDefault = goRcHelper5.getInt("stark.ad.check.fb", 1);
                        int checkFbInt = goRcHelper5.remoteConfig.getInt(goRcHelper5.context, "WjXrYH", checkFbDefault);
                        // Out-of-range values become 0, which turns the check off, even though the
                        // default is 1.
                        if (checkFbInt > 1 || checkFbInt < 0) checkFbInt = 0;
                        boolean checkFacebook = (checkFbInt == 1);
                        UninstallConfig goRcHelper6 = UninstallConfig.getInstance(strategy.context);
                        String strategyDefault = goRcHelper6.getString("stark.ad.expire.strategy", "");
                        String expireStrategy = goRcHelper6.remoteConfig.getString(goRcHelper6.context, "sugaO3", strategyDefault);
                        // The old loader and response are detached from their listeners before
                        // being destroyed, so their late callbacks cannot reach the manager.
                        if (strategy.adLoader != null) {
                            strategy.adLoader.setAdListener(null);
                            strategy.adLoader.destroy();
                        }
                        if (strategy.adResponse != null) {
                            strategy.adResponse.setListener((AdResponse.Listener) null);
                            strategy.adResponse.destroy();
                        }

                        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(strategy.context, "M-UninstallClean-S-0033").setAdStrategy(adSequence, timeout);
                        AdRequestOptions.Builder requestOptionBuilder = new AdRequestOptions.Builder();
                        requestOptionBuilder.isAutoLoopRequest = true;
                        requestOptionBuilder.isCacheEnabled = true;
                        requestOptionBuilder.isSingleRequestType = isSingleRequestType;
                        requestOptionBuilder.bestWaitingTime = waitTime;
                        requestOptionBuilder.checkFacebook = checkFacebook;
                        strategy.adLoader = builder.setRequestOptions(requestOptionBuilder.setExpireStrategy(expireStrategy).build()).build();
                        strategy.adLoader.setAdListener(new CleanAdManager.LoadListener(strategy));

                        // The timestamp is written before load(), so a failed load still counts
                        // toward the minimum interval.
                        PreferenceStore.putLong(strategy.context, "uninstall_clean_prefs", String.valueOf("count_request".hashCode()), System.currentTimeMillis());
                        CleanReporter.report(strategy.context, 2);
                        strategy.adLoader.load();
                        action = 0;
                    } else {
                        // Do not launch clean, due to frequently request
                        action = -1;
                    }
                }

                // Only one delayed launch stays queued when starts arrive close together.
                if (action == 0) {
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 2000);
                } else if (action == 1) {
                    launchCleaner();
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Does nothing when no package name has been received.
     */
    final void launchCleaner() {
        if (!TextUtils.isEmpty(packageName)) {
            CleanActivity.launch(this, packageName);
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        isRunning = true;

        // Makes the start that created the service a no-op; only later starts are handled.
        skipNextStart = true;
        uninstallReceiver = new AppUninstalledReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI. Without this scheme the filter would not
        // match them.
        filter.addDataScheme("package");
        registerReceiver(uninstallReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;

        if (uninstallReceiver != null) {
            unregisterReceiver(uninstallReceiver);
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Holds the service weakly, so a queued message does not keep a destroyed service alive.
     * onDestroy also clears all pending messages.
     */
    static final class ServiceHandler extends Handler {

        WeakReference<AdService> serviceRef;

        ServiceHandler(final AdService service) {
            super();
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public final void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (serviceRef != null && serviceRef.get() != null) {
                serviceRef.get().launchCleaner();
            }
        }
    }
}
