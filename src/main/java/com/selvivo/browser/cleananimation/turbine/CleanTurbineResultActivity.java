package com.selvivo.browser.cleananimation.turbine;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;

import bolts.Task;

import com.selvivo.browser.R;
import com.selvivo.browser.app.SuperBrowserApplication;
import com.selvivo.browser.cleananimation.base.TransparentActivity;
import com.selvivo.browser.main.SuperBrowserActivity;

import java.util.List;

import unnamed.BoostHelper;
import unnamed.BoostHelper$1;
import unnamed.BitmapUtils;
import unnamed.DefaultIcons;
import unnamed.HomeKeyWatcher;
import unnamed.ProcessMonitor;
import unnamed.SharedPrefsHelper;
import unnamed.WindowUtils;

/**
 * Result screen shown after a clean. It watches the home key, relays layout callbacks and starts a
 * memory boost unless the last boost is still in cool-down.
 */
public class CleanTurbineResultActivity extends TransparentActivity implements HomeKeyWatcher.Listener, CleanTurbineResultLayout.CleanTurbineResultCallback {
    private HomeKeyWatcher homeReceiver;

    private final boolean enabled = false;
    private int fromSource;
    private Handler uiHandler = new Handler();
    private boolean animationFinished;
    private long startTime;

    CleanTurbineResultLayout layout;
    String memoryTitle;
    long memorySize;
    List<Drawable> memoryIcons;

    private BoostHelper boostHelper;
    private BoostHelper.BoostListener boostListener;
    private SuperBrowserActivity browserActivity;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.clean_result_activity);
        fromSource = getIntent().getIntExtra("from", 0);

        WindowUtils.setupTransparentWindow(getWindow(), findViewById(R.id.clean_turbine_result_layout));

        layout = (CleanTurbineResultLayout) findViewById(R.id.clean_turbine_result_layout);

        // $3 loads the icons on a background thread and $2 hands them to the layout on the UI
        // thread. $2 does nothing if the screen is already finishing.
        Task.call(new CleanTurbineResultActivity$3(this), Task.BACKGROUND_EXECUTOR)
                .continueWith(new CleanTurbineResultActivity$2(this), Task.UI_THREAD_EXECUTOR);

        // A non-null result gives a provisional MB title. $4 replaces the title 4.5 s later with
        // the released size or the protect text.
        int[] ints = DefaultIcons.chooseRandom(20, 1);
        if (ints != null) {
            memoryTitle = String.valueOf(ints[0]) + "MB";
        } else {
            memoryTitle = String.valueOf(getResources().getText(R.string.clean_turbine_result_protect_title_text));
        }
        layout.setCleanMemoryTitleText(String.valueOf(memoryTitle));

        layout.setCleanTurbineResultCallback(this);

        // step4.5s显示提示文案
        if (uiHandler != null) {
            // The boost listener has 4.5 s to report memorySize before $4 reads it. A later report
            // is not shown.
            uiHandler.postDelayed(new CleanTurbineResultActivity$4(this), 4500);
        }

        //监听Home键
        homeReceiver = new HomeKeyWatcher(this);
        homeReceiver.listener = this;
        // The registered flag keeps the receiver from being registered twice. releaseReceiver
        // clears it after unregistering.
        if (homeReceiver.receiver != null && !homeReceiver.registered) {
            homeReceiver.registered = true;
            homeReceiver.context.registerReceiver(homeReceiver.receiver, homeReceiver.filter);
        }

        browserActivity = new SuperBrowserActivity();
        //启动加速
        boostListener = new BoostHelper.BoostListener() {
            @Override
            public void onMemoryReleased(long releasedSize) {
                memorySize = releasedSize;
            }
        };

        boostHelper = new BoostHelper(SuperBrowserApplication.getAppContext());
        BoostHelper helper = boostHelper;
        helper.listener = boostListener;
        Context appContext = helper.context.getApplicationContext();
        // With no stored success time the default is -1, so elapsed is huge and the boost runs.
        long lastBoostTime = SharedPrefsHelper.getLong(appContext, "sp_key_last_boost_success_time", -1L);
        long elapsed = System.currentTimeMillis() - lastBoostTime;
        long interval = SharedPrefsHelper.getLong(appContext, "sp_key_boost_cd_interval", -1L);
        // A missing interval is re-read with a 60 s default. A stored negative value stays
        // negative and is treated as 60 s below.
        if (interval < 0L) {
            interval = SharedPrefsHelper.getLong(appContext, "sp_key_boost_cd_interval", 60000L);
        }
        // boost only after the cool-down since the last successful boost; intervals under 30s count as 60s
        boolean inCoolDown = elapsed >= 0L && elapsed < (interval < 30000L ? 60000L : interval);
        if (!inCoolDown) {
            helper.processMonitor = new ProcessMonitor(helper.context, new BoostHelper$1(helper));
            helper.processMonitor.start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Animating is set true only while the screen is resumed; onPause clears it.
        DefaultIcons.setAnimating(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DefaultIcons.setAnimating(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen without finishing closes it. If it is already finishing, the path
        // that called finish() has done the cleanup.
        if (!isFinishing()) {
            releaseReceiver();
            uiHandler.removeCallbacks(null);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (memoryIcons != null) {
            for (Drawable drawable : memoryIcons) {
                // Every icon in memoryIcons must be a BitmapDrawable, or this cast throws.
                BitmapUtils.recycle(((BitmapDrawable) drawable).getBitmap());
            }
            memoryIcons.clear();
        }
        if (layout != null) {
            // The destroyed flag stops $1 from inflating the card if trackAnimator still starts.
            layout.destroyed = true;
            // cancel() still delivers onAnimationEnd, so $1 still calls onAnimationFinish.
            if (layout.trackAnimator != null && layout.trackAnimator.isStarted()) {
                layout.trackAnimator.cancel();
                layout.trackAnimator = null;
            }
            if (layout.cardAnimator != null && layout.cardAnimator.isStarted()) {
                layout.cardAnimator.cancel();
                layout.cardAnimator = null;
            }
            if (layout.trackLayout != null) {
                layout.trackLayout.release();
            }
        }
        System.gc();
    }

    // no transition animation
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
    }

    @Override
    public void onAnimationFinish() {
        animationFinished = true;
    }

    @Override
    public void onCloseClick() {
        releaseReceiver();
        uiHandler.removeCallbacks(null);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDismissRequested() {
        // Does nothing once finishing, so a dismiss that arrives late does not call finish again.
        if (!isFinishing()) {
            releaseReceiver();
            uiHandler.removeCallbacks(null);
            finish();
        }
    }

    /**
     * Safe to call repeatedly: the watcher is dropped after the first call. The registered flag is
     * cleared even if unregistering throws.
     */
    private void releaseReceiver() {
        if (homeReceiver != null) {
            homeReceiver.listener = null;
            if (homeReceiver.receiver != null && homeReceiver.registered) {
                try {
                    homeReceiver.context.unregisterReceiver(homeReceiver.receiver);
                } catch (Exception ignored) {
                }
                homeReceiver.registered = false;
            }
            homeReceiver = null;
        }
    }
}
