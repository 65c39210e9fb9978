/*
 * Shows recent images in a four-column grid and opens a viewer for a tapped image. loadPhotos
 * checks READ_EXTERNAL_STORAGE and gets the items from RecentCardDataLoader.loadRecentImages on a
 * background thread. On the UI thread it then stores them in photoItems and calls updateAdapter to
 * rebuild the grid. Slot 2 events trigger a load and register a ContentObserver on external
 * images, and each change it sees reloads. A RecentCardStateListener, if set, hears about the
 * permission, loading and whether the list is empty.
 */
package com.lorvovia.org.recentcard.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import bolts.Continuation;
import bolts.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.ActivityLauncher;
import unnamed.DisplayUtils;
import android.support.v4.content.PermissionChecker;
import unnamed.RecentCardClickListener;
import unnamed.RecentCardDataLoader;
import unnamed.RecentCardGridAdapter;
import unnamed.RecentCardHolder;
import unnamed.RecentCardItem;
import unnamed.RecentCardStateListener;
import unnamed.StatEvent;
import unnamed.StatsTracker;

public class RecentPhotoView extends GridView implements AdapterView.OnItemClickListener, RecentCardHolder.CardStateListener {
    /**
     * Static and overwritten by each constructor. Four columns share the screen width minus 62dp;
     * at 1080px and density 3 that is (1080 - 186) / 4 = 223px after integer division.
     */
    private static int columnWidth;
    private List<RecentCardItem> photoItems;
    private boolean registered = false;
    /**
     * Bound to the looper of the constructing thread, so photoObserver's onChange, and the reload
     * it starts, begin on that thread.
     */
    private Handler handler = new Handler(Looper.myLooper());
    private ContentObserver photoObserver = new ContentObserver(handler) {
        @Override
        public final void onChange(boolean selfChange, Uri uri) {
            loadPhotos();
        }
    };
    public Context context;
    private RecentCardClickListener clickListener;
    private RecentCardStateListener acquireDataCallBack;

    public RecentPhotoView(Context context) {
        this(context, null);
    }

    public RecentPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecentPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        columnWidth = (DisplayUtils
                .getScreenWidth() - DisplayUtils.dpToPx(context, 62)) / 4;
        this.setNumColumns(4);
        this.setGravity(17);
        this.setStretchMode(1);
        this.setColumnWidth(columnWidth);
        // A transparent selector, so tapping a photo draws no highlight.
        this.setSelector(new ColorDrawable(0));
        this.setOnItemClickListener(this);
        this.photoItems = new ArrayList();
    }

    public void setIClickListener(RecentCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setRecentCardAcquireDataCallBack(RecentCardStateListener callBack) {
        this.acquireDataCallBack = callBack;
    }

    public final void loadPhotos() {
        if (PermissionChecker.checkSelfPermission(this.context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {

            if (this.acquireDataCallBack != null) {
                this.acquireDataCallBack.onPicturesPermissionChanged(true);
                // This view uses the WhenHidden and WhenShown loading callbacks, where the
                // call-log view uses onLoadingBegin and onLoadingEnd.
                this.acquireDataCallBack.onLoadingBeginWhenHidden();
            }

            Task.call(new Callable() {
                @Override
                public final Object call() throws Exception {
                    return RecentCardDataLoader.loadRecentImages(context);
                }
            }, Task.BACKGROUND_EXECUTOR).onSuccess(new Continuation<List<RecentCardItem>, Object>() {
                @Override
                public final Object then(Task task) throws Exception {
                    if (acquireDataCallBack != null) {
                        acquireDataCallBack.onLoadingEndWhenShown();
                    }

                    // A null or empty result still replaces the list; updateAdapter then keeps the
                    // previous adapter, and onPhotoStateChanged(true) reports the empty state.
                    photoItems = (List) task.getResult();
                    boolean isEmpty = false;
                    if (photoItems == null || photoItems.size() == 0) {
                        isEmpty = true;
                    }
                    updateAdapter();
                    if (acquireDataCallBack != null) {
                        acquireDataCallBack.onPhotoStateChanged(isEmpty);
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        } else if (this.acquireDataCallBack != null) {
            this.acquireDataCallBack.onPicturesPermissionChanged(false);
        }
    }

    /**
     * Returns true only when READ_EXTERNAL_STORAGE is granted and photoItems is non-empty, in
     * which case a new adapter replaces the old one. The listener hears the permission state on
     * every call.
     */
    public final boolean updateAdapter() {
        boolean result = true;
        if (PermissionChecker.checkSelfPermission(this.context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            if (this.acquireDataCallBack != null) {
                this.acquireDataCallBack.onPicturesPermissionChanged(true);
            }
            if (this.photoItems == null || this.photoItems.size() == 0) {
                result = false;
            } else {
                this.setAdapter(new RecentCardGridAdapter(this.context, this.photoItems, 2));
            }
        } else {
            if (this.acquireDataCallBack != null) {
                this.acquireDataCallBack.onPicturesPermissionChanged(false);
            }
            result = false;
        }
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        if (this.photoItems != null && this.photoItems.size() != 0) {
            // An item without a uri ignores the tap completely, including the click listener and
            // the statistics line.
            Uri uri = this.photoItems.get(position).uri;
            if (uri != null) {
                if (this.clickListener != null) {
                    this.clickListener.onClick();
                }
                Intent photoIntent = new Intent("android.intent.action.VIEW");
                photoIntent.setDataAndType(uri, "image/*");
                try {
                    // When no viewer activity exists, the exception is swallowed and the
                    // statistics line below still runs.
                    ActivityLauncher.start(this.context, photoIntent, false);
                } catch (ActivityNotFoundException ignored) {
                }

                /** 统计启动图片查看操作的使用次数 */
                StatEvent.createEvent("recent_card").setFromSource("spread_screen").setContainer("recent_card")
                        .setCategory("pictures").setPosition(position + 1);
                /** 发送统计事件 */
                StatsTracker.getInstance();
            }
        }
    }

    public final void registerObserver() {
        if (!this.registered) {
            // With notifyForDescendants false, only changes reported for the external images URI
            // itself trigger a reload.
            this.context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, this.photoObserver);
            this.registered = true;
        }
    }

    public final void unregisterObserver() {
        if (this.registered) {
            this.context.getContentResolver().unregisterContentObserver(this.photoObserver);
            this.registered = false;
        }
    }

    @Override
    public final void onItemStateChanged(int position, boolean enabled) {
        // Slot 2 matches the number the settings screen posts for the photo switch. Enabling loads
        // first and then observes; disabling only stops observing and keeps the shown photos.
        if (position == 2) {
            if (enabled) {
                this.loadPhotos();
                this.registerObserver();
            } else {
                this.unregisterObserver();
            }
        }
    }
}
