/*
 * Shows the result of a memory boost. It loads up to six app icons off the UI thread for the track
 * animation, shows a provisional memory title, and 4.5 s later replaces that title with the size
 * the boost actually released. onCreate sets things up in this order: the layout, the icon task,
 * the delayed title, the home-key watcher, and last the boost, which runs only outside its
 * cool-down and reports into memorySize through a listener. A stop, a home press or a close tap
 * releases the receiver and finishes the screen. onDestroy recycles the icon bitmaps and cancels
 * the layout's animators.
 */
package com.selvivo.browser.cleananimation.turbine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;

import bolts.Continuation;
import bolts.Task;

import com.selvivo.browser.R;
import com.selvivo.browser.app.SuperBrowserApplication;
import com.selvivo.browser.cleananimation.base.TransparentActivity;
import com.selvivo.browser.cleananimation.clean.CleanIconAnimationLayout;
import com.selvivo.browser.main.SuperBrowserActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.AppIconHolder;
import unnamed.BoostHelper;
import unnamed.BitmapUtils;
import unnamed.DefaultIcons;
import unnamed.HomeKeyWatcher;
import unnamed.ProcessMonitor;
import unnamed.SharedPrefsHelper;
import unnamed.WindowUtils;

public class CleanTurbineResultActivity extends TransparentActivity implements HomeKeyWatcher.HomeKeyCallback, CleanTurbineResultLayout.CleanTurbineResultCallback {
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
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.clean_result_activity);
        fromSource = getIntent().getIntExtra("from", 0);

        WindowUtils.setupWindow(getWindow(), findViewById(R.id.clean_turbine_result_layout));

        layout = (CleanTurbineResultLayout) findViewById(R.id.clean_turbine_result_layout);

        // The callable loads the icons on a background thread and the continuation hands them to
        // the layout on the UI thread. The continuation does nothing if the screen is already
        // finishing.
        Task.call(new Callable() {
            @Override
            public final Object call() throws Exception {
                List<Drawable> drawables = new ArrayList<>();
                AppIconHolder iconHolder = new AppIconHolder();
                PackageManager pm = getPackageManager();
                List packages = pm.getInstalledPackages(0);
                final int size = packages.size();
                int choose = Math.min(size, 6);
                DefaultIcons.chooseRandom(size, choose);
                PackageInfo info = null;
                int chooseIndex = 0;
                for(int i = 0; i < packages.size(); i++) {
                    info = (PackageInfo)packages.get(i);
                    if(chooseIndex >= 6) {
                        break;
                    }
                    // Apps carrying FLAG_SYSTEM are skipped, so preinstalled packages never add
                    // icons.
                    if((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        iconHolder.icon = info.applicationInfo.loadIcon(pm);
                        drawables.add(iconHolder.icon);
                        ++chooseIndex;
                    }
                }
                // With fewer than six app icons, two full sets of default icons are appended
                // before filtering. For example, 4 app icons plus 2 × DefaultIcons.ICONS.length
                // defaults go to the filter.
                if(chooseIndex < 6) {
                    // 获取的图标不够，使用默认图标
                    drawables.addAll(DefaultIcons.getDefaultIcons(CleanTurbineResultActivity.this, DefaultIcons.ICONS.length));
                    drawables.addAll(DefaultIcons.getDefaultIcons(CleanTurbineResultActivity.this,DefaultIcons.ICONS.length));
                }
                // 过滤图标中的特殊图标
                memoryIcons = DefaultIcons.filterIcons(drawables);
                // If filtering leaves fewer than six, that shortfall of defaults is loaded and
                // filtered again, so the list can still end below six. A result above six is kept
                // as it is. Example: 4 icons after filtering gives left = 2.
                int left = 6 - memoryIcons.size();
                if(left > 0) {
                    List defaultIcons = DefaultIcons.getDefaultIcons(getApplicationContext(), left);
                    memoryIcons.addAll(DefaultIcons.filterIcons(defaultIcons));
                }
                return memoryIcons;
            }
        }, Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation() {
                    /**
                     * Gives the loaded icons to the track layout and starts the icon and track
                     * animations.
                     */
                    @Override
                    public final Object then(Task task) throws Exception {
                        if(isFinishing()) {
                            return null;
                        }
                        else {
                            layout.setCleanMemoryIconList((List)task.getResult());
                            //  设置动画信息
                            CleanTurbineResultLayout layout = CleanTurbineResultActivity.this.layout;
                            // Both child layouts are null-checked. The track animator starts only
                            // if it has not started yet, so a running animation is never
                            // restarted.
                            if(layout.iconAnimationLayout != null) {
                                CleanIconAnimationLayout animationLayout = layout.iconAnimationLayout;
                                animationLayout.pareScaleAnimator.start();
                                animationLayout.windmillRotateAnimator.start();
                            }
                            if(layout.trackLayout != null) {
                                CleanTurbineTrackLayout trackLayout = layout.trackLayout;
                                if(trackLayout.trackAnimator != null && !trackLayout.trackAnimator.isStarted()) {
                                    trackLayout.trackAnimator.start();
                                }
                            }
                            return null;
                        }
                    }
                }, Task.UI_THREAD_EXECUTOR);

        // A non-null result gives a provisional MB title. The runnable below replaces the title
        // 4.5 s later with the released size or the protect text.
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
            uiHandler.postDelayed(new Runnable() {
                /**
                 * Sets the final title and summary from the memory the boost released.
                 */
                @Override
                public final void run() {
                    if(isFinishing()) {
                        return;
                    }
                    else {
                        // memorySize is written by the boost listener, and dividing by 1024 gives
                        // the number shown in MB, e.g. 307200 → 300 → "300MB" with the normal
                        // summary. Any value below 1024, including 0 when no boost reported, gives
                        // sizeMb 0, which shows the upper-cased protect title and the protect
                        // summary instead.
                        int sizeMb = (int) (memorySize / 1024);
                        String summaryText = "";
                        if (sizeMb > 0) {
                            String memoryStr = String.valueOf(sizeMb) + "MB";
                            memoryTitle = memoryStr;
                            summaryText = String.valueOf(getResources().getText(R.string.clean_turbine_result_summary_text));
                        } else {
                            memoryTitle = String.valueOf(getResources().getText(R.string.clean_turbine_result_protect_title_text)).toUpperCase();
                            summaryText = String.valueOf(getResources().getText(R.string.clean_turbine_result_protect_summary_text));
                        }
                        if (layout != null) {
                            layout.setCleanMemoryTitleText(memoryTitle);
                            layout.setCleanMemorySummaryText(summaryText);
                        }
                        return;
                    }
                }
            }, 4500);
        }

        //监听Home键
        homeReceiver = new HomeKeyWatcher(this);
        // registered records that the receiver is registered. This skips a second registration and
        // tells releaseReceiver whether to unregister.
        homeReceiver.callback = this;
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
        // A missing last-success time reads as -1, which makes elapsed roughly the current epoch
        // time. That is far beyond any normal interval, so a first boost is not held back.
        long lastBoostTime = SharedPrefsHelper.getLong(appContext, "sp_key_last_boost_success_time", -1L);
        long elapsed = System.currentTimeMillis() - lastBoostTime;
        long interval = SharedPrefsHelper.getLong(appContext, "sp_key_boost_cd_interval", -1L);
        // A missing interval reads as -1 on the first lookup, so the second lookup with a 60000
        // default yields 60 s. A stored negative value survives both reads and is then treated as
        // 60 s by the check below.
        if (interval < 0L) {
            interval = SharedPrefsHelper.getLong(appContext, "sp_key_boost_cd_interval", 60000L);
        }
        // boost only after the cool-down since the last successful boost; intervals under 30s count as 60s
        boolean inCoolDown = elapsed >= 0L && elapsed < (interval < 30000L ? 60000L : interval);
        if (!inCoolDown) {
            // When this is skipped, nothing here sets memorySize, so it stays 0 and the delayed
            // runnable shows the protect texts.
            helper.processMonitor = new ProcessMonitor(helper.context, helper);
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
        // Raises the shared DefaultIcons animating flag while this screen is in the foreground.
        // onPause clears it.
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
        // Leaving the foreground ends this screen. A stop that is not already part of finishing
        // releases the home receiver and finishes, so the result is not shown again on return.
        if (!isFinishing()) {
            releaseReceiver();
            uiHandler.removeCallbacks(null);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // memoryIcons is assigned by the background task and may still be null if the screen dies
        // first. Each icon's bitmap is recycled here, so these drawables must not be drawn
        // afterwards.
        if (memoryIcons != null) {
            for (Drawable drawable : memoryIcons) {
                BitmapUtils.recycle(((BitmapDrawable) drawable).getBitmap());
            }
            memoryIcons.clear();
        }
        if (layout != null) {
            // The destroyed flag stops the card listener from inflating the card if trackAnimator
            // still starts.
            layout.destroyed = true;
            // cancel() still delivers onAnimationEnd, so onAnimationFinish is still called.
            if (layout.trackAnimator != null && layout.trackAnimator.isStarted()) {
                // Nulled only when it was running. Cancelling cardAnimator next fires its end
                // listener, which starts trackAnimator whenever this field is still non-null.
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
        // Requests a collection after the bitmaps are recycled. The runtime may ignore the
        // request.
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
        // Reached from the layout only after a back or close view has faded to an alpha of at
        // least 0.8.
        releaseReceiver();
        uiHandler.removeCallbacks(null);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onHomeKey() {
        // Same shutdown as onStop and onCloseClick. The isFinishing check keeps a repeated home
        // event from running it twice.
        if (!isFinishing()) {
            releaseReceiver();
            uiHandler.removeCallbacks(null);
            finish();
        }
    }

    /**
     * Detaches this activity as the watcher's callback and unregisters only a registered receiver,
     * ignoring failures. It then drops the watcher, so any further call does nothing.
     */
    private void releaseReceiver() {
        if (homeReceiver != null) {
            homeReceiver.callback = null;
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
