/*
 * Shows the recently used apps in a four-column grid, or a guide to the usage-access settings when
 * access is missing. With access, inflation starts a background task that queries the last hour of
 * usage stats, sorts them, drops excluded, own and non-launchable packages, and keeps up to eight
 * distinct names in recentApps. refreshApps then runs on the UI thread and shows one row. The fold
 * button switches between that row and the full list. Each bind refreshes again while access is
 * granted.
 */
package unnamed;

import android.app.usage.UsageStats;
import bolts.Continuation;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Task;

import com.taldario.throne.card.usage.R;
import com.taldario.throne.card.usage.widget.BugFixedGridLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.af.cardlist.CardListApi;
import org.af.cardlist.core.BaseCardModel;

public class AppSuggestionsCardHolder extends CardViewHolder<AppSuggestionsCardModel> implements
        View.OnClickListener {

    private RecyclerView appsList;
    private TextView emptyText;
    private ImageView foldButton;
    private AppSuggestionsAdapter adapter;
    private View guideView;

    /**
     * The background task fills this list. It holds at most maxApps package names, in the order
     * set by UsageTimeComparator.
     */
    private List<String> recentApps = new ArrayList<>();
    /**
     * The apps shown while folded: all of recentApps when they fit in one row, otherwise its first
     * four.
     */
    private List<String> visibleApps = new ArrayList<>();

    /**
     * Upper bound on suggested apps, which is two full rows of the four-column grid.
     */
    private final int maxApps = 8;
    private final int columns = 4;
    private Context context;

    @Override
    public final void bindModel(AppSuggestionsCardModel cardModel, int position) {
        bindApps(cardModel, position);
    }

    @Override
    public void bindData(BaseCardModel cardModel, int position) {
        // Cast without a check, so the list must bind an AppSuggestionsCardModel here or a
        // ClassCastException is thrown.
        bindApps((AppSuggestionsCardModel) cardModel, position);
    }

    public AppSuggestionsCardHolder(Context context, CardListApi cardListApi) {
        super(context, cardListApi);
        this.context = context;
    }

    /**
     * The views and adapter are used without null checks, so onViewInflated must run first.
     * Example: six recent apps give four visible apps and a visible, selected fold button. Three
     * apps give all three visible apps and an invisible fold button with vertical padding.
     */
    private synchronized void refreshApps() {
        if (recentApps != null && recentApps.size() > 0) {
            visibleApps.clear();
            if (recentApps.size() <= columns) {
                visibleApps.addAll(recentApps);
                int padding = DimensionUtils.getPadding(context);
                foldButton.setPadding(0, padding, 0, padding);
                // INVISIBLE hides the button but keeps its layout space.
                foldButton.setVisibility(View.INVISIBLE);
            } else {
                foldButton.setSelected(true);
                foldButton.setVisibility(View.VISIBLE);
                visibleApps.addAll(recentApps.subList(0, columns));
            }
            adapter.setData(visibleApps);
            appsList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            int padding = DimensionUtils.getPadding(context);
            foldButton.setPadding(0, padding, 0, padding);
            foldButton.setVisibility(View.INVISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            appsList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_app_fold) {
            // Selected means folded. A long list starts selected, so the first click shows all of
            // recentApps and clears the selection. The next click folds back to visibleApps.
            boolean fold = foldButton.isSelected();
            foldButton.setSelected(!fold);
            if (fold) {
                adapter.setData(recentApps);
            } else {
                adapter.setData(visibleApps);
            }
        } else if (v.getId() == R.id.ll_guide) {
            // The settings screen opens only on supported devices that still lack access. The
            // click is reported and the handler attached only after startActivity returns.
            if (UsagePermissionHelper.isSupported()) {
                if (!UsagePermissionHelper.hasUsageAccess(context)) {
                    Intent intent;
                    intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // An exception from startActivity, for example when no activity handles the
                    // settings action, is swallowed and nothing is reported.
                    try {
                        context.startActivity(intent);
                        reportClick();
                        CardReporter.getInstance().attach(context);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.layout_throne_apps_item;
    }

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        guideView = view.findViewById(R.id.ll_guide);
        emptyText = (TextView) view.findViewById(R.id.tv_throne_app_desc);
        appsList = (RecyclerView) view.findViewById(R.id.throne_app_rv);
        foldButton = (ImageView) view.findViewById(R.id.img_app_fold);

        adapter = new AppSuggestionsAdapter(context);

        BugFixedGridLayoutManager gridLayoutManager = new BugFixedGridLayoutManager(context,
                columns);
        appsList.setItemAnimator(null);
        appsList.setLayoutManager(gridLayoutManager);
        appsList.setHasFixedSize(true);
        appsList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        appsList.setAdapter(adapter);

        foldButton.setOnClickListener(this);
        // Without access the guide replaces the grid and fold button and takes clicks, and no
        // usage stats are queried.
        if (!UsagePermissionHelper.hasUsageAccess(context)) {
            guideView.setVisibility(View.VISIBLE);
            guideView.setOnClickListener(this);
            foldButton.setVisibility(View.GONE);
            appsList.setVisibility(View.GONE);
        } else {
            // Usage stats are read off the main thread. The continuation ignores the task's
            // result, so refreshApps runs on the UI thread even if the query threw.
            Task.callInBackground(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    Context context = AppSuggestionsCardHolder.this.context;
                    List<String> apps = null;
                    // Access is checked again on the background thread. If it has gone, apps stays
                    // null and recentApps is left as it was.
                    if (UsagePermissionHelper.hasUsageAccess(context)) {
                        UsageStatsManager statsManager = (UsageStatsManager) context
                                .getSystemService(
                                        Context.USAGE_STATS_SERVICE);
                        long endTime = System.currentTimeMillis();
                        // The window is the last hour: 1000 * 60 * 60 = 3,600,000 ms before now.
                        long beginTime = endTime - 1000 * 60 * 60;
                        List<UsageStats> stats = statsManager.queryUsageStats(
                                UsageStatsManager.INTERVAL_DAILY, beginTime, endTime);
                        apps = new ArrayList<>();
                        if (stats != null && stats.size() > 0) {
                            PackageManager pm = context.getPackageManager();
                            List<String> excludedPackages = ExcludedPackages.load(context);
                            // The list is sorted in place before filtering, so the kept names
                            // follow the comparator's order.
                            Collections.sort(stats, new UsageTimeComparator());
                            for (UsageStats stat : stats) {
                                String packageName = stat.getPackageName();
                                if (excludedPackages.contains(packageName) ||
                                        TextUtils.equals(packageName, context.getPackageName()) ||
                                        pm.getLaunchIntentForPackage(packageName) == null) {
                                    //excluded, own or not launchable
                                    continue;
                                }
                                // A package can appear in several entries and only its first
                                // occurrence counts. Once maxApps names are collected the loop
                                // stops.
                                if (!apps.contains(packageName)) {
                                    //duplicated items processing.
                                    if (apps.size() >= maxApps) {
                                        break;
                                    }
                                    apps.add(packageName);
                                }
                            }
                            if (apps.size() > 8) {
                                apps = apps.subList(0, 8);
                            }
                        }
                    }
                    // recentApps is cleared and refilled in place, so it stays the same list
                    // object that onClick may already have handed to the adapter.
                    if (apps != null) {
                        recentApps.clear();
                        recentApps.addAll(apps);
                    }
                    return null;
                }
            }).continueWith(new Continuation<Object, Object>() {
                @Override
                public Object then(Task<Object> task) throws Exception {
                    refreshApps();
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * Without usage access nothing is refreshed, and the guide layout set up in onViewInflated
     * stays as it is.
     */
    private void bindApps(AppSuggestionsCardModel cardModel, int position) {
        super.bindModel(cardModel, position);
        if (UsagePermissionHelper.hasUsageAccess(context)) {
            refreshApps();
        }
    }
}
