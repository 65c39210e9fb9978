/*
 * Runs a two-stage battery optimization screen: first a cleaning animation fed with app icons,
 * then a result layout that shows an estimated prolong value. onCreate wires both layouts, hides
 * the result layout and registers a battery-change receiver. It then waits for the first global
 * layout before starting the scan and progress animators. When the cleaning callback fires, the
 * layouts swap and the result animators start, while the receiver computes the prolong value once
 * from the battery level. onDestroy cancels the animators and recycles the shape bitmaps that the
 * result view holds, and onStop finishes the activity.
 */
package com.selvivo.browser.cleananimation.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import com.selvivo.browser.R;
import com.selvivo.browser.app.SuperBrowserApplication;
import com.selvivo.browser.cleananimation.base.TransparentActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppIconHolder;
import unnamed.BitmapUtils;
import unnamed.DefaultIcons;
import unnamed.IconItem;
import unnamed.ProlongCalculator;
import unnamed.WindowUtils;

public class BatteryOptimizationActivity extends TransparentActivity {
	private static String logTag = "BatteryOptimizationActivity";
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Gate for the battery receiver: while false, broadcasts are ignored, so the prolong value is
	 * computed from the first handled broadcast only.
	 */
	private boolean receiving = false;
	/**
	 * Prolong value from ProlongCalculator for the reduced battery level; it stays 0 until a
	 * broadcast is handled.
	 */
	public long prolongValue = 0;
	/**
	 * Reset to false when the cleaning animators are started and set to true when the result
	 * animation reports it has finished.
	 */
	private boolean resultShown;
	private BatteryCleaningLayout cleaningLayout;
	private BatteryCleanResultLayout resultLayout;
	/**
	 * Launch origin from the "battery_from" extra, defaulting to 1, passed to both layouts so each
	 * can adapt to it.
	 */
	private int fromSource;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_battery_optimization);
		WindowUtils.setupWindow(getWindow(), findViewById(R.id.root_view));

		Intent intent = getIntent();

		fromSource = intent.getIntExtra("battery_from", 1);

		WindowUtils.setupWindow(getWindow(), findViewById(R.id.root_view));
		rootView = findViewById(R.id.root_view);
		cleaningLayout = (BatteryCleaningLayout) findViewById(R.id.cleaning_root_view);
		// Icons are loaded on the main thread before the first frame; loadAppIcons decides how
		// many there are and where they come from.
		cleaningLayout.setBatteryOptimizationApp(loadAppIcons());
		resultLayout = (BatteryCleanResultLayout) findViewById(R.id.clean_result_root_view);
		// INVISIBLE rather than GONE keeps the result layout in the layout pass, so its children
		// are measured before it is shown.
		resultLayout.setVisibility(View.INVISIBLE);

		cleaningLayout.setFromSource(fromSource);
		resultLayout.setFromSource(fromSource);
		// Must be true before registerReceiver, because the receiver does nothing while the flag
		// is false.
		receiving = true;
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		//监听电池优化结果
		resultLayout.setAnimatorCallback(new BatteryCleanResultLayout.ResultAnimatorCallback() {
			@Override
			public void onFinished() {
				resultShown = true;
			}
		});
		//监听电池优化动画回调
		cleaningLayout.setAnimatorCallback(new BatteryCleaningLayout.CleaningAnimatorCallback() {
			// Swaps the layouts, then starts the optimization and content animators only if they
			// are not already started, so a repeated callback does not restart them; the null
			// checks cover an optimization view whose layout listener has not yet created its
			// animator.
			@Override
			public void onFinished() {
				if (null != cleaningLayout) {
					cleaningLayout.setVisibility(View.INVISIBLE);
				}
				if (null != resultLayout) {
					resultLayout.setVisibility(View.VISIBLE);
					BatteryCleanResultLayout layout = resultLayout;
					if (layout.optimizationView != null) {
						BatteryOptimizationView optimizationView = layout.optimizationView;
						if (optimizationView.animator != null && !optimizationView.animator.isStarted()) {
							optimizationView.animator.start();
						}
					}
					if (layout.contentAnimator != null && !layout.contentAnimator.isStarted()) {
						layout.contentAnimator.start();
					}
				}
			}
		});

		// The scan and progress animators start only after the first layout pass, once the views
		// have sizes.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

    private View rootView = null;

    /**
     * One-shot listener: it removes itself on its first call and posts the animator start to the
     * main handler, so the start runs after the current layout pass.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
	    @Override
	    public final void onGlobalLayout() {
			if (null == rootView) {
				return;
			}
			rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (cleaningLayout != null) {
						resultShown = false;

						BatteryCleaningLayout layout = cleaningLayout;
						if (layout.scanView != null) {
							HorizontalScanView scanView = layout.scanView;
							if (scanView.scanAnimator != null && !scanView.scanAnimator.isStarted()) {
								// A repeat count of 1 plays the scan twice in total.
								scanView.scanAnimator.setRepeatCount(1);
								scanView.scanAnimator.start();
							}
						}
						if (layout.progressAnimator != null && !layout.progressAnimator.isStarted()) {
							layout.progressAnimator.start();
						}
					}
				}
			});
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the layout listener in case no layout pass ever happened, then unregisters the
		// receiver that onCreate registered.
		rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		handler.removeCallbacks(null);
		unregisterReceiver(batteryReceiver);
		if (cleaningLayout != null) {
			BatteryCleaningLayout layout = cleaningLayout;
			if (layout.progressAnimator != null && layout.progressAnimator.isStarted()) {
				layout.progressAnimator.cancel();
			}
			if (layout.progressAnimator != null) {
				layout.progressAnimator.cancel();
			}
			if (layout.scanView != null) {
				HorizontalScanView scanView = layout.scanView;
				if (scanView.scanAnimator != null && scanView.scanAnimator.isStarted()) {
					scanView.scanAnimator.cancel();
				}
			}
			// Drops the callback, an inner object that refers to this activity and its layouts.
			layout.animatorCallback = null;
		}

		if (resultLayout != null) {
			BatteryCleanResultLayout layout = resultLayout;
			if (layout.contentAnimator != null && layout.contentAnimator.isStarted()) {
				layout.contentAnimator.cancel();
				layout.contentAnimator = null;
			}
			if (layout.footerAnimator != null && layout.footerAnimator.isStarted()) {
				layout.footerAnimator.cancel();
				layout.footerAnimator = null;
			}
			if (layout.optimizationView != null) {
				BatteryOptimizationView optimizationView = layout.optimizationView;
				if (optimizationView.animator != null && optimizationView.animator.isStarted()) {
					optimizationView.animator.cancel();
					optimizationView.animator = null;
				}
				// Both shape kinds are built as BitmapDrawable, so every small icon's bitmap is
				// recycled here.
				if (optimizationView.icons != null) {
					for (IconItem icon : optimizationView.icons) {
						Drawable drawable = icon.drawable;
						if (drawable instanceof BitmapDrawable) {
							BitmapUtils.recycle(((BitmapDrawable) drawable).getBitmap());
						}
					}
				}
			}
		}
	}

	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (receiving) {
				int v = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
				int t = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
				int l = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				int s = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
				// Keeps only the last digit of the level and maps 0 to 10, so the value passed on
				// is 1 to 10; e.g. level 87 gives 7, level 40 gives 10, and a missing level extra
				// (0) gives 10.
				l = l % 10;
				if (l == 0) {
					l = 10;
				}

				prolongValue = ProlongCalculator.getThrottledTime(SuperBrowserApplication.getAppContext(), l);
				// This relies on resultLayout already being assigned: onCreate registers only after
				// assigning it, as a host may deliver the sticky broadcast while registering.
				resultLayout.setProlongValue(prolongValue);

				receiving = false;
			}

		}
	};

	/**
	 * Takes the icons of up to 12 non-system packages in the order the package manager lists them.
	 * If fewer than 12 are found, the whole default icon set is added twice, so the list can hold
	 * more than 12; e.g. 5 user apps give 5 plus 2 × DefaultIcons.ICONS.length.
	 */
	private List<Drawable> loadAppIcons() {
		List<Drawable> drawables = new ArrayList<>();
		AppIconHolder holder = new AppIconHolder();
		PackageManager pm = getPackageManager();
		List<PackageInfo> list = pm.getInstalledPackages(0);
		final int iconCount = 12;
        int count = 0;
		DefaultIcons.chooseRandom(list.size(), Math.min(list.size(), iconCount));
		for (int i = 0; i < list.size(); i++) {
			PackageInfo info = list.get(i);
			if (count >= iconCount) {
				break;
			}
			// A clear FLAG_SYSTEM bit marks a user-installed app.
			if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				holder.icon = info.applicationInfo.loadIcon(pm);
				drawables.add(holder.icon);
				++count;
			}
		}
		if (count < iconCount) {
			drawables.addAll(DefaultIcons.getDefaultIcons(this, DefaultIcons.ICONS.length));
			drawables.addAll(DefaultIcons.getDefaultIcons(this, DefaultIcons.ICONS.length));
		}
		list.clear();
		return drawables;
	}


	@Override
	protected void onStop() {
		super.onStop();
		// Finishing here ends the screen as soon as it is no longer visible, so it is never
		// resumed partway through its animation.
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
