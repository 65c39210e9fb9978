package com.lormetor.uninstall.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.lormetor.uninstall.R;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.UninstallConfig;
import unnamed.AdLoadedEvent;
import unnamed.CleanedEvent;
import unnamed.CleanDialog;
import unnamed.RemindDialog;
import unnamed.CleanClickListener;
import unnamed.PreferenceStore;

/**
 * Shows a remind dialog with a size, then on click a clean dialog whose animation ends in a result
 * text and an ad.
 */
public class CleanActivity extends Activity {

    String packageName;

    List<String> cleanedPackages;
    boolean cleanStarted;
    CleanDialog cleanDialog;
    private RemindDialog remindDialog;
    View.OnClickListener closeClickListener;
    private BroadcastReceiver closeReceiver;
    DialogInterface.OnCancelListener cancelListener;
    private String sizeText;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }

        // Listeners are nulled before dismissing, so no callback reaches this activity after it is
        // destroyed.
        if (remindDialog != null) {
            remindDialog.setOnCancelListener(null);
            remindDialog.onCleanListener = null;
            remindDialog.dismiss();
            remindDialog = null;
        }

        if (cleanDialog != null) {
            cleanDialog.setOnCancelListener(null);
            cleanDialog.closeListener = null;
            cleanDialog.dismiss();
            cleanDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleaned(CleanedEvent event) {
        // Cleared so that a later cleaning tap can start a new round.
        cleanStarted = false;
        if (this.cleanDialog != null) {
            String sizeStr = this.sizeText;

            CleanDialog dialog = this.cleanDialog;
            // The cleaning loop stops. Then, over 600 ms in parallel, the vacuum view flips 0→180
            // and fades out while the cleaned view flips 180→0 and fades in.
            if (dialog.vacuumView.cleaningAnimator != null) {
                dialog.vacuumView.cleaningAnimator.stop();
            }

            ObjectAnimator toWhite = ObjectAnimator.ofFloat(dialog.vacuumView, "rotationX", 0, 180);
            ObjectAnimator toWhiteAlpha = ObjectAnimator.ofFloat(dialog.vacuumView, "alpha", 1, 0);
            ObjectAnimator anim = ObjectAnimator.ofFloat(dialog.cleanedView, "rotationX", 180, 0);
            ObjectAnimator animAlpha = ObjectAnimator.ofFloat(dialog.cleanedView, "alpha", 0, 1);
            toWhite.setDuration(600);
            toWhiteAlpha.setDuration(600);
            anim.setDuration(600);
            animAlpha.setDuration(600);
            toWhite.start();
            toWhiteAlpha.start();
            anim.start();
            animAlpha.start();

            dialog.resultView.setVisibility(View.VISIBLE);

            String currentClass = "<font color='#5CBFF9'>" + sizeStr + "</font>";
            dialog.contentText.setText(Html.fromHtml(String.format(dialog.getContext().getString(R.string.uninstall_cleaner_content_remind_cleaned), currentClass)));

            this.cleanDialog.showAd();
        }
    }

    /**
     * The caller may be a Service, and starting an activity from a non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void launch(final Context context, final String packageName) {
        if (context != null) {
            Intent intent = new Intent(context, CleanActivity.class);
            intent.putExtra("package_name", packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adLoaded(AdLoadedEvent event) {
        // An ad that loads before cleaning starts goes into an already showing dialog. After
        // cleaning, onCleaned shows the ad itself.
        if (!cleanStarted) {
            if (cleanDialog != null && cleanDialog.isShowing()) {
                cleanDialog.showAd();
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            this.packageName = getIntent().getStringExtra("package_name");
        }

        this.closeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        };

        this.cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                finish();
            }
        };

        // Posted to the decor view so the dialogs are built and shown after the activity's window
        // is set up.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                long cacheSize = 0;
                if (!TextUtils.isEmpty(packageName)) {
                    // The stored entry has the form "name:bytes", kept under the hash of the
                    // package name. A non-numeric size leaves cacheSize at 0.
                    String cacheSizeStr = PreferenceStore.getString(CleanActivity.this, "uninstall_clean_prefs", String.valueOf(packageName.hashCode()), "");
                    if (!TextUtils.isEmpty(cacheSizeStr)) {
                        String[] info = cacheSizeStr.split(":");
                        String cleanedPackageName = info[0];
                        try {
                            cacheSize = Long.parseLong(info[1]);
                        } catch (NumberFormatException ignored) {
                        }
                        if (cleanedPackages == null) {
                            cleanedPackages = new ArrayList<>();
                        }
                        cleanedPackages.add(cleanedPackageName);
                    }
                }

                // With no stored size, a random value in [0, 1 MiB) bytes is shown instead.
                if (cacheSize == 0) {
                    int max = 1024 * 1024;
                    cacheSize = (long) (Math.random() * max);
                }

                String sizeStr;
                // Binary units, rounded up to 2 decimals using locale separators. For example,
                // 1536 gives "1.5 KB" and 5000000 gives "4.77 MB".
                if (cacheSize < 1024) {
                    sizeStr = cacheSize + " B";
                } else {
                    NumberFormat numberFormat = NumberFormat.getNumberInstance();
                    numberFormat.setMaximumFractionDigits(2);
                    numberFormat.setRoundingMode(RoundingMode.UP);
                    if (cacheSize < 1024 * 1024) {
                        double size = (double) cacheSize / 1024d;
                        sizeStr = numberFormat.format(size) + " KB";
                    } else if (cacheSize < 1024 * 1024 * 1024) {
                        double size = (double) cacheSize / (1024d * 1024);
                        sizeStr = numberFormat.format(size) + " MB";
                    } else {
                        double size = (double) cacheSize / (1024d * 1024 * 1024);
                        sizeStr = numberFormat.format(size) + " GB";
                    }
                }

                CleanActivity.this.sizeText = sizeStr;

                // No dialog is created or shown once the activity is finishing.
                if (!isFinishing()) {
                    if (remindDialog == null) {
                        remindDialog = new RemindDialog(CleanActivity.this);

                        boolean isDialogCancelable = UninstallConfig.getInstance(getApplicationContext()).isDialogCancelable();
                        remindDialog.setCanceledOnTouchOutside(isDialogCancelable);
                        remindDialog.setOnCancelListener(cancelListener);

                        remindDialog.onCloseListener = closeClickListener;
                        remindDialog.onCleanListener = new CleanClickListener() {

                            @Override
                            public void onClick() {
                                // The flag ignores repeated taps. The thread still starts even if
                                // the activity is finishing.
                                if (!cleanStarted) {
                                    cleanStarted = true;
                                    if (!isFinishing()) {
                                        if (cleanDialog == null) {
                                            cleanDialog = new CleanDialog(CleanActivity.this);
                                            cleanDialog.setCanceledOnTouchOutside(UninstallConfig.getInstance(getApplicationContext()).isDialogCancelable());
                                            cleanDialog.setOnCancelListener(cancelListener);
                                            cleanDialog.closeListener = closeClickListener;
                                        }
                                        // Errors from showing the dialog, for example when the
                                        // window is gone, are swallowed.
                                        try {
                                            cleanDialog.show();
                                        } catch (Throwable ignored) {
                                        }
                                    }

                                    new CacheClearThread(getApplicationContext(), packageName, cleanedPackages).start();
                                }
                            }

                        };
                    }

                    try {
                        remindDialog.show();

                        String currentClass = "<font color='#E96F7A'><big>" + sizeStr + "</big></font>";
                        remindDialog.contentText.setText(Html.fromHtml(
                                String.format(remindDialog.getContext().getString(R.string.uninstall_cleaner_content_remind), currentClass)));
                    } catch (Throwable ignored) {
                    }
                }

                // Closes the screen when system dialogs are dismissed, such as when the home or
                // recents key is pressed.
                closeReceiver = new BroadcastReceiver() {

                    @Override
                    public void onReceive(final Context context, final Intent intent) {
                        finish();
                    }
                };
                registerReceiver(closeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            }
        });

        // 触发消息延迟弹出功能
        Intent intent = new Intent("scene.tool.POPUP_DELAYED");
        sendBroadcast(intent);
    }

    /**
     * Removes this package's stored size entry, waits the configured keep-UI duration, then hands
     * a CleanedEvent to the bus.
     */
    static final class CacheClearThread extends Thread {

        private List<String> pendingPackages;
        private String packageName;
        private Context context;

        @Override
        public final void run() {
            super.run();
            try {
                if (this.context != null
                        && !TextUtils.isEmpty(this.packageName)) {
                    PreferenceStore.remove(this.context, "uninstall_clean_prefs", String.valueOf(this.packageName.hashCode()));
                }

                UninstallConfig goRcHelper = UninstallConfig.getInstance(this.context);
                long keepUiDuration = goRcHelper.getKeepUiDuration();
                Thread.sleep(keepUiDuration);
            } catch (Exception ignored) {
            } finally {
                // In finally, so the CleanedEvent is still posted when the wait is interrupted or
                // the config read throws.
                EventBus.getDefault().post(new CleanedEvent());
            }
        }

        CacheClearThread(final Context context, final String packageName, final List<String> pendingPackages) {
            super();
            // Only the application context is kept, so the activity is not held during the sleep.
            this.context = context.getApplicationContext();
            this.packageName = packageName;
            this.pendingPackages = pendingPackages;
        }
    }

}
