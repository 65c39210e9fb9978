/*
 * Shows up to four recent call-log entries in a four-column grid and opens the dialer for a tapped
 * entry. loadCallLogs checks READ_CALL_LOG and reads the call log newest first on a background
 * thread, collapsing consecutive repeats of the same number and call type. On the UI thread it
 * then stores the items in callLogItems and calls updateAdapter, which rebuilds the grid. A
 * RecentCardStateListener, if set, hears about the permission, the start and end of loading, and
 * whether the list is empty. onItemStateChanged for slot 1 starts or stops a ContentObserver on
 * the call log, and each change it sees reruns loadCallLogs.
 */
package com.lorvovia.org.recentcard.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import bolts.Continuation;
import bolts.Task;

import com.lorvovia.recentcard.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.ActivityLauncher;
import unnamed.DisplayUtils;
import android.support.v4.content.PermissionChecker;
import unnamed.PermissionRequester;
import unnamed.RecentCardClickListener;
import unnamed.RecentCardDataLoader;
import unnamed.RecentCardGridAdapter;
import unnamed.RecentCardHolder;
import unnamed.RecentCardItem;
import unnamed.RecentCardStateListener;
import unnamed.StatEvent;
import unnamed.StatsTracker;

public class RecentCallLogView extends GridView implements AdapterView.OnItemClickListener, RecentCardHolder.CardStateListener {
    /**
     * Static, so all instances share it, and each constructor overwrites it with the value for the
     * current screen.
     */
    private static int columnWidth;
    /**
     * Items from the latest completed load; updateAdapter builds the grid from this list, and
     * onItemClick indexes into it by grid position.
     */
    private List<RecentCardItem> callLogItems;
    /**
     * Tracks whether callLogObserver is registered, so repeated register or unregister calls reach
     * the content resolver only once.
     */
    private boolean registered = false;
    /**
     * Bound to the looper of the thread that builds the view, so the observer's onChange, and the
     * reload it starts, begin on that thread.
     */
    private Handler handler = new Handler(Looper.myLooper());
    private ContentObserver callLogObserver = new ContentObserver(handler) {
        @Override
        public final void onChange(boolean selfChange, Uri uri) {
            loadCallLogs();
        }
    };
    public Context context;
    private RecentCardClickListener clickListener;
    private RecentCardStateListener acquireDataCallBack;

    public RecentCallLogView(Context context) {
        this(context, null);
    }

    public RecentCallLogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecentCallLogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Four columns share the screen width minus 52dp; for a 1080px screen at density 3 that is
        // (1080 - 156) / 4 = 231px, and integer division drops any remainder.
        columnWidth = (DisplayUtils
                .getScreenWidth() - DisplayUtils.dpToPx(context, 52)) / 4;
        this.setNumColumns(4);
        this.setGravity(17);
        this.setColumnWidth(columnWidth);
        this.setStretchMode(1);
        this.setSelector(this.getResources().getDrawable(R.drawable.smart_screen_selector_round_rect_bg));
        this.setOnItemClickListener(this);
        this.callLogItems = new ArrayList();
    }

    public void setIClickListener(RecentCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setRecentCardAcquireDataCallBack(RecentCardStateListener callBack) {
        this.acquireDataCallBack = callBack;
    }

    /**
     * Returns true only when READ_CALL_LOG is granted, callLogItems is non-empty and context is
     * set; in that case a new adapter over callLogItems replaces the old one, with the trailing 0
     * passed to the adapter unchanged. On a false return the grid keeps whatever adapter it had.
     * The listener is told the permission state on every call.
     */
    public final boolean updateAdapter() {
        boolean result = true;
        if (PermissionChecker.checkSelfPermission(this.context, "android.permission.READ_CALL_LOG") == PackageManager.PERMISSION_GRANTED) {
            if (this.acquireDataCallBack != null) {
                this.acquireDataCallBack.onContactsPermissionChanged(true);
            }
            if (this.callLogItems == null || this.callLogItems.size() == 0 || this.context == null) {
                result = false;
            } else {
                this.setAdapter(new RecentCardGridAdapter(this.context, this.callLogItems, 0));
            }
        } else {
            if (this.acquireDataCallBack != null) {
                this.acquireDataCallBack.onContactsPermissionChanged(false);
            }
            result = false;
        }
        return result;
    }

    /**
     * Without READ_CALL_LOG nothing is queried, and the listener is only told that the permission
     * is missing. With it, onLoadingBegin fires on the calling thread and the query runs on the
     * Bolts background executor. The continuation runs on the UI thread, so callLogItems and the
     * adapter change only there.
     */
    public final void loadCallLogs() {
        if (PermissionChecker.checkSelfPermission(this.context, "android.permission.READ_CALL_LOG") == PackageManager.PERMISSION_GRANTED) {
            if (acquireDataCallBack != null) {
                acquireDataCallBack.onContactsPermissionChanged(true);
                acquireDataCallBack.onLoadingBegin();
            }
            Task.call(new Callable() {
                @Override
                public final Object call() throws Exception {
                    Context context = RecentCallLogView.this.context;
                    ArrayList<RecentCardItem> items;
                    if (context == null) {
                        items = null;
                    } else {
                        // The card list runs on the application context, where no one can be asked.
                        if (PermissionChecker.checkSelfPermission(context, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED
                                && context instanceof Activity) {
                            PermissionRequester.requestPermissions((Activity) context, new String[]{"android.permission.READ_CONTACTS"}, 0);
                        }
                        // A non-null empty list is returned when the query yields no cursor or no
                        // rows; only a null context makes the task return null.
                        items = new ArrayList<>();
                        Cursor cursor = context.getContentResolver()
                                .query(CallLog.Calls.CONTENT_URI, new String[]{"name", "number", "type"}, null, null,
                                        "date DESC");
                        if (cursor != null && cursor.getCount() > 0) {
                            String lastNumber = "";
                            int lastType = 0;
                            int count = 0;
                            // Decoded once per load and shared by every item that has no contact
                            // photo; the cast requires the resource to be a bitmap drawable.
                            Bitmap defaultPhoto = ((BitmapDrawable) context.getResources()
                                    .getDrawable(R.drawable.recent_card_call_log_default_user_photo)).getBitmap();
                            cursor.moveToFirst();
                            // count rises only when an item is added, so skipped rows do not use
                            // up the four slots.
                            while (!cursor.isAfterLast() && count < 4) {
                                String name = cursor.getString(0);
                                String rawNumber = cursor.getString(1);
                                int type = Integer.parseInt(cursor.getString(2));
                                String lookupNumber = "";
                                // Spaces and dashes are stripped first, so "0123 45-67" and
                                // "01234567" count as the same number for both the repeat check
                                // and the photo lookup.
                                String number = rawNumber.replace(" ", "").replace("-", "");
                                if (!TextUtils.isEmpty(number)) {
                                    // contact photos are looked up by the last 11 digits
                                    if (number.length() > 11) {
                                        // For example, "0012345678901" has 13 digits and keeps its
                                        // last 11, "12345678901".
                                        lookupNumber = (String) number.subSequence(number.length() - 11, number.length());
                                    } else {
                                        lookupNumber = number;
                                    }
                                }
                                if (!TextUtils.isEmpty(number)) {
                                    // skip consecutive entries with the same number and call type
                                    if (!lastNumber.equals(number) || lastType != type) {
                                        // The title is the cached name when present and the
                                        // stripped number otherwise; the number always goes into
                                        // subtitle, which onItemClick dials.
                                        RecentCardItem item = new RecentCardItem();
                                        item.subtitle = number;
                                        // When no photo is found for the lookup number, the shared
                                        // default bitmap is used.
                                        if (RecentCardDataLoader.loadContactPhoto(context, lookupNumber) == null) {
                                            item.bitmap = defaultPhoto;
                                        } else {
                                            item.bitmap = RecentCardDataLoader.loadContactPhoto(context, lookupNumber);
                                        }
                                        item.type = type;
                                        if (!TextUtils.isEmpty(name)) {
                                            item.title = name;
                                        } else {
                                            item.title = number;
                                        }
                                        items.add(item);
                                        count++;
                                    }
                                } else {
                                    // A row with a blank number adds nothing and carries the
                                    // previous number and type forward, so the repeat check
                                    // reaches across it: the rows A-outgoing, blank, A-outgoing
                                    // yield a single item.
                                    type = lastType;
                                    number = lastNumber;
                                }
                                // The current row's values are stored only after the cursor moves
                                // on, ready to be compared with the next row.
                                cursor.moveToNext();
                                lastType = type;
                                lastNumber = number;
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    return items;
                }
            }, Task.BACKGROUND_EXECUTOR).onSuccess(new Continuation<List<RecentCardItem>, Object>() {
                // Bolts runs this only if the background call returned without throwing; after a
                // failed load, callLogItems and the grid stay unchanged and no end or state
                // callback is sent.
                @Override
                public final Object then(Task task) throws Exception {
                    if (acquireDataCallBack != null) {
                        acquireDataCallBack.onLoadingEnd();
                    }
                    // The result replaces the list even when it is null or empty; in that case
                    // updateAdapter returns false and onCallLogStateChanged(true) reports the
                    // empty state.
                    callLogItems = (List) task.getResult();
                    boolean isEmpty = false;
                    if (callLogItems == null || callLogItems.size() == 0) {
                        isEmpty = true;
                    }

                    // updateAdapter checks the permission again, so a grant revoked during the
                    // load is still reported.
                    updateAdapter();
                    if (acquireDataCallBack != null) {
                        acquireDataCallBack.onCallLogStateChanged(isEmpty);
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        } else {
            if (acquireDataCallBack != null) {
                acquireDataCallBack.onContactsPermissionChanged(false);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        String number;
        // A tap is handled only when an item exists with a non-empty number; otherwise neither the
        // click listener nor the dialer is reached.
        if (this.callLogItems != null && this.callLogItems.size() != 0 && (number = this.callLogItems.get(position).subtitle) != null && !TextUtils.isEmpty(number)) {
            if (this.clickListener != null) {
                this.clickListener.onClick();
            }

            Uri uri = Uri.parse("tel:" + number);
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            Intent phoneIntent = new Intent("android.intent.action.DIAL", uri);
            try {
                // When no activity can handle the intent, the exception is swallowed and the
                // statistics line below still runs.
                ActivityLauncher.start(this.context, phoneIntent, false);
            } catch (ActivityNotFoundException ignored) {
            }

            /** 统计拨打电话次卡片使用次数 */
            StatEvent.createEvent("recent_card").setFromSource("spread_screen").setContainer("recent_card")
                    .setCategory("contacts").setPosition(position + 1);
            /** 发送统计事件 */
            StatsTracker.getInstance();
        }
    }

    public final void registerObserver() {
        if (!this.registered) {
            // With notifyForDescendants false, only changes reported for the call-log URI itself
            // reach the observer.
            this.context.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, false, this.callLogObserver);
            this.registered = true;
        }
    }

    public final void unregisterObserver() {
        if (this.registered) {
            this.context.getContentResolver().unregisterContentObserver(this.callLogObserver);
            this.registered = false;
        }
    }

    @Override
    public final void onItemStateChanged(int position, boolean enabled) {
        // Slot 1 is the number the settings screen posts for the call-log switch. Enabling loads
        // first and then starts observing; disabling only stops observing and leaves the current
        // items on screen.
        if (position == 1) {
            if (enabled) {
                this.loadCallLogs();
                this.registerObserver();
            } else {
                this.unregisterObserver();
            }
        }
    }
}
