/*
 * Shows three tappable rows: internal storage, external storage and the current download location.
 * Each row is a StorageInfoView filled from the volumes that StorageManager reports. The
 * constructor inflates the layout, sets up the rows, routes their clicks to this view and then
 * calls refreshStorages, which shows only the storage rows whose volume type was found. Clicks go
 * to an optional StorageClickListener and are always reported to StatsReporter. The
 * current-location row's text is filled only when refreshCurrentSummary or setCurrentSelectedPath
 * is called.
 */
package com.selvivo.browser.download_v2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.selvivo.browser.R;

import unnamed.StatsReporter;
import unnamed.CacheSizeFormatter;
import unnamed.StorageManager;
import unnamed.StorageManager.StorageVolume;
import unnamed.StorageUtils;

public class StorageMainView extends LinearLayout implements
        View.OnClickListener {

    /**
     * Application-level context, used only for the StatsReporter calls in onClick.
     */
    private Context appContext;

    private StorageInfoView internalStorageView;
    private StorageInfoView externalStorageView;
    private StorageInfoView currentPathView;

    /**
     * The last volume of each type seen by refreshStorages. These stay null until such a volume is
     * reported, and a later refresh that lacks the type does not clear them.
     */
    private StorageVolume internalStorage;
    private StorageVolume externalStorage;

    /**
     * May be null. Clicks are then only reported to stats.
     */
    private StorageClickListener itemClickListener;

    public StorageMainView(Context context) {
        this(context, null);
    }

    public StorageMainView(Context context, AttributeSet attrs) {
        super(context, attrs);

        appContext = context.getApplicationContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the layout's rows to this LinearLayout, so the
        // findViewById calls below find them.
        inflater.inflate(R.layout.storage_main_view, this);

        setOrientation(LinearLayout.VERTICAL);

        internalStorageView = (StorageInfoView) findViewById(R.id.internal_storage);
        internalStorageView.setStorageIcon(R.drawable.internal_storage_icon);
        internalStorageView.setStorageTitle(context
                .getString(R.string.internal_storage_title));
        internalStorageView.setOnClickListener(this);

        externalStorageView = (StorageInfoView) findViewById(R.id.external_storage);
        externalStorageView.setStorageIcon(R.drawable.external_storage_icon);
        externalStorageView.setStorageTitle(context
                .getString(R.string.external_storage_title));
        externalStorageView.setOnClickListener(this);

        currentPathView = (StorageInfoView) findViewById(R.id.current_download_path);
        currentPathView.setStorageIcon(R.drawable.download_icon_folder);
        currentPathView.setStorageTitle(context
                .getString(R.string.current_download_location_title));
        currentPathView.setOnClickListener(this);
        // The current-location row shows text only, with no usage bar.
        currentPathView.setProgressBarVisible(false);
        // Two fixed lines give a long download path room to wrap.
        if (currentPathView.summaryView != null) {
            currentPathView.summaryView.setMaxLines(2);
            currentPathView.summaryView.setLines(2);
        }

        // Fills the storage rows at once. The current-location summary stays empty until
        // refreshCurrentSummary runs.
        refreshStorages(context);
    }

    public final void refreshStorages(Context context) {
        if (internalStorageView == null || externalStorageView == null) {
            return;
        }

        // Both rows start hidden, so a volume type missing from the list stays hidden. If two
        // volumes of one type are listed, the later one overwrites the stored volume and the row's
        // content.
        internalStorageView.setVisibility(View.GONE);
        externalStorageView.setVisibility(View.GONE);

        for (StorageVolume volume : StorageManager.getStorageVolumes(context)) {
            if (volume == null) {
                continue;
            }
            if (volume.type == StorageVolume.VolumeType.INTERNAL) {
                internalStorage = volume;
                bindStorageInfo(context, volume.type, volume.totalSize, volume.freeSize);
                internalStorageView.setVisibility(View.VISIBLE);
            } else if (volume.type == StorageVolume.VolumeType.EXTERNAL) {
                externalStorage = volume;
                bindStorageInfo(context, volume.type, volume.totalSize, volume.freeSize);
                externalStorageView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void refreshCurrentSummary(Context context) {
        if (currentPathView == null) {
            return;
        }
        // The summary text comes from StorageUtils for the given context. This view passes in no
        // path of its own.
        String currentSpaceSummary = StorageUtils.getSpaceSummary(context);
        currentPathView.setStorageSummary(currentSpaceSummary);
    }

    /**
     * Fills one row's summary and usage bar from byte counts. A non-positive total hides the row's
     * summary and bar, but the caller still makes the row itself visible. That check also rules
     * out dividing by zero below.
     */
    private void bindStorageInfo(Context context, StorageVolume.VolumeType type, long totalSize,
            long freeSize) {
        if (totalSize <= 0) {
            if (type == StorageVolume.VolumeType.INTERNAL) {
                internalStorageView.setStorageSummaryVisible(false);
                internalStorageView.setProgressBarVisible(false);
            } else if (type == StorageVolume.VolumeType.EXTERNAL) {
                externalStorageView.setStorageSummaryVisible(false);
                externalStorageView.setProgressBarVisible(false);
            }
        } else {
            CharSequence totalSizeFormatted = CacheSizeFormatter.format(totalSize, "--");
            CharSequence freeSizeFormatted = CacheSizeFormatter.format(freeSize, "--");
            // Used percentage in long arithmetic, multiplied before dividing. Example: total
            // 64,000 and free 16,000 give 48,000 × 100 / 64,000 = 75.
            int progress = (int) ((totalSize - freeSize) * 100L / totalSize);
            if (type == StorageVolume.VolumeType.INTERNAL) {
                internalStorageView.setStorageSummary(context
                        .getString(R.string.storage_space_summary, freeSizeFormatted,
                                totalSizeFormatted));
                internalStorageView.setStorageProgress(progress);
                internalStorageView.setStorageSummaryVisible(true);
                internalStorageView.setProgressBarVisible(true);
            } else if (type == StorageVolume.VolumeType.EXTERNAL) {
                externalStorageView.setStorageSummary(context
                        .getString(R.string.storage_space_summary, freeSizeFormatted,
                                totalSizeFormatted));
                externalStorageView.setStorageProgress(progress);
                externalStorageView.setStorageSummaryVisible(true);
                externalStorageView.setProgressBarVisible(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.internal_storage:
                    if (itemClickListener != null) {
                        itemClickListener.onStorageSelected(false);
                    }
                    StatsReporter.report(appContext, 11648, 1);
                    break;
                case R.id.external_storage:
                    if (itemClickListener != null) {
                        itemClickListener.onStorageSelected(true);
                    }
                    StatsReporter.report(appContext, 11649, 1);
                    break;
                case R.id.current_download_path:
                    if (itemClickListener != null) {
                        itemClickListener.onCurrentPathSelected();
                    }
                    StatsReporter.report(appContext, 11650, 1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only recomputes the location summary from the context. No path is passed in or stored.
     */
    public void setCurrentSelectedPath(Context context) {
        refreshCurrentSummary(context);
    }

    /**
     * Returns null until refreshStorages has seen an internal volume.
     */
    public String getInternalStoragePath() {
        return internalStorage != null ? internalStorage.path : null;
    }

    public String getExternalStoragePath() {
        return externalStorage != null ? externalStorage.path : null;
    }

    public void setItemClickListener(StorageClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The boolean in onStorageSelected is true for the external row and false for the internal
     * row.
     */
    public interface StorageClickListener {
        void onStorageSelected(boolean externalStorage);

        void onCurrentPathSelected();
    }
}
