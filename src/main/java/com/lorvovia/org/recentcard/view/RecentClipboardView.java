/*
 * Keeps the two most recent distinct clipboard texts, each with its capture time, and shows them
 * as two list rows; tapping a row copies its text back to the clipboard and shows a toast. While
 * listening, onPrimaryClipChanged reads the new primary clip as text. It ignores a repeat of a
 * kept text, starts over when the latest entry has expired, and otherwise shifts the latest entry
 * down to previous before calling refreshViews. Entries expire ten minutes after capture on the
 * elapsed-realtime clock; wall-clock times are used only for the row titles. Slot 3 turns
 * listening on and off.
 */
package com.lorvovia.org.recentcard.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvovia.recentcard.R;
import com.wx.widget.ListItem;

import unnamed.CustomToast;
import unnamed.DisplayUtils;
import unnamed.RecentCardClickListener;
import unnamed.RecentCardHolder;
import unnamed.RecentCardStateListener;
import unnamed.StatEvent;
import unnamed.StatsTracker;
import unnamed.TimeFormatter;

public class RecentClipboardView extends LinearLayout
        implements ClipboardManager.OnPrimaryClipChangedListener, View.OnClickListener, RecentCardHolder.CardStateListener {
    public Context context;

    /**
     * Newest and second-newest captured texts; null or empty means no entry.
     */
    private String latestText;
    private String previousText;

    /**
     * Capture times on SystemClock.elapsedRealtime, which wall-clock changes do not affect, used
     * only for the expiry checks.
     */
    private long latestElapsedTime;
    private long previousElapsedTime;

    /**
     * Capture times on the wall clock, used only to format the row titles.
     */
    private long latestWallTime;
    private long previousWallTime;

    private RecentCardClickListener clickListener;
    private RecentCardStateListener acquireDataCallBack;

    private ListItem newerItem;
    private ListItem previousItem;

    private ClipboardManager clipboardManager;

    private boolean listening = false;

    public RecentClipboardView(Context context) {
        this(context, null);
    }

    public RecentClipboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecentClipboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.recent_clipboard_view, this);

        this.newerItem = (ListItem) this.findViewById(R.id.list_item_newer);
        this.previousItem = (ListItem) this.findViewById(R.id.list_item_previous);
        this.newerItem.setOnClickListener(this);
        this.previousItem.setOnClickListener(this);

        // Both icons get a single shared params object: 34dp square, 13dp left margin and 17dp
        // above and below; at density 2 that is 68px square with 26px and 34px margins.
        int size = DisplayUtils.dpToPx(context, 34);
        LayoutParams params = new LayoutParams(size, size);
        int margin = DisplayUtils.dpToPx(context, 17);
        params.setMargins(DisplayUtils.dpToPx(context, 13), margin, 0, margin);

        this.newerItem.getIcon().setLayoutParams(params);
        this.previousItem.getIcon().setLayoutParams(params);

        this.newerItem.getTitle().setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        this.newerItem.getTitle().setPadding(0, 0, 0, DisplayUtils.dpToPx(context, 4));
        this.newerItem.getSummary().setMaxLines(1);
        this.newerItem.getSummary().setEllipsize(TextUtils.TruncateAt.END);
        this.newerItem.getSummary().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        this.previousItem.getTitle().setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        this.previousItem.getSummary().setMaxLines(1);
        this.previousItem.getSummary().setEllipsize(TextUtils.TruncateAt.END);
        this.previousItem.getSummary().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);

        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void setIClickListener(RecentCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setRecentCardAcquireDataCallBack(RecentCardStateListener callBack) {
        this.acquireDataCallBack = callBack;
    }

    /**
     * Covers three states. With no latest text it only reports empty and leaves both rows as they
     * are. With a latest text only, it fills the newer row and hides the previous one. With both
     * texts it shows and fills both rows. Each title is the clipboard label, a separator string
     * and the capture time as formatted by TimeFormatter.
     */
    public final void refreshViews() {
        if (TextUtils.isEmpty(this.latestText)) {
            if (acquireDataCallBack != null) {
                acquireDataCallBack.onClipboardStateChanged(true);
            }
        } else if (TextUtils.isEmpty(this.previousText)) {
            if (acquireDataCallBack != null) {
                acquireDataCallBack.onClipboardStateChanged(false);
            }
            this.newerItem.setSummary(this.latestText);
            this.newerItem.setTitle(this.context.getString(R.string.smart_screen_recent_card_first_start_clipboard) + this.context.getString(R.string.smart_screen_recent_card_space_of_two_words) + TimeFormatter.formatHourTime(this.context, this.latestWallTime));
            if (this.previousItem.getVisibility() == View.VISIBLE) {
                this.previousItem.setVisibility(View.GONE);
            }
        } else {
            if (acquireDataCallBack != null) {
                acquireDataCallBack.onClipboardStateChanged(false);
            }
            if (this.previousItem.getVisibility() == View.GONE) {
                this.previousItem.setVisibility(View.VISIBLE);
            }
            this.newerItem.setSummary(this.latestText);
            this.newerItem.setTitle(this.context.getString(R.string.smart_screen_recent_card_first_start_clipboard) + this.context.getString(R.string.smart_screen_recent_card_space_of_two_words) + TimeFormatter.formatHourTime(this.context, this.latestWallTime));
            this.previousItem.setSummary(this.previousText);
            this.previousItem.setTitle(this.context.getString(R.string.smart_screen_recent_card_first_start_clipboard) + this.context.getString(R.string.smart_screen_recent_card_space_of_two_words) + TimeFormatter.formatHourTime(this.context, this.previousWallTime));
        }
    }

    private static final long DURATION_OF_EXPIRATION = 600000L;

    /**
     * For example, a clip captured at elapsed time 1,000,000 ms is expired at 1,700,000 ms, since
     * 700,000 > 600,000; a stored time later than now also counts as expired.
     */
    private static boolean isExpired(long elapsedTime) {
        long diff = SystemClock.elapsedRealtime() - elapsedTime;
        return diff > DURATION_OF_EXPIRATION || diff < 0L;
    }

    /**
     * Clears at most one entry per call. A missing or expired latest text is cleared and
     * previousText is left as it is; otherwise a missing or expired previous text is cleared. No
     * view is refreshed here.
     */
    public final void expireOldClips() {
        if (!TextUtils.isEmpty(this.latestText) && !isExpired(this.latestElapsedTime)) {
            if (!TextUtils.isEmpty(this.previousText) && !isExpired(this.previousElapsedTime)) {
                return;
            }

            this.previousText = "";
        } else {
            this.latestText = "";
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        String text = "";
        if (id == R.id.list_item_newer) {
            text = this.latestText;

            /** 统计剪贴板第一条内容复制操作的使用次数 */
            StatEvent.createEvent("recent_card").setFromSource("spread_screen").setContainer("recent_card")
                    .setCategory("clipboard").setPosition(1);
            /** 发送统计事件 */
            StatsTracker.getInstance();
        } else if (id == R.id.list_item_previous) {
            text = this.previousText;

            /** 统计剪贴板第二条内容复制操作的使用次数 */
            StatEvent.createEvent("recent_card").setFromSource("spread_screen").setContainer("recent_card")
                    .setCategory("clipboard").setPosition(2);
            /** 发送统计事件 */
            StatsTracker.getInstance();
        }

        // The copied text becomes the primary clip, which while listening calls back into
        // onPrimaryClipChanged; because it equals a kept text, that pass only refreshes and keeps
        // the original times.
        ClipData clip = ClipData.newPlainText("simple text", text);
        clipboardManager.setPrimaryClip(clip);
        CustomToast toast = CustomToast.show(this.context, this.getResources().getString(R.string.smart_screen_recent_card_clipboard_copy_success_tip));
        // A counter of 1 gives a 3000 ms hide delay; any other value gives 2000 ms.
        switch (CustomToast.counter) {
            case 0:
                toast.hideDelay = 2000L;
                break;
            case 1:
                toast.hideDelay = 3000L;
                break;
            default:
                toast.hideDelay = 2000L;
                break;
        }
        toast.textView.setText(CustomToast.text);
        // hiding is set before the toast is shown, so a toast already in that state is not shown
        // again. When fadeOutOnHide is set, fadeInAnimator starts; otherwise the view is added to
        // the window and a HideTask runs on a new thread.
        if (!toast.hiding) {
            toast.hiding = true;
            if (toast.fadeOutOnHide) {
                toast.fadeInAnimator.start();
            } else {
                toast.windowManager.addView(toast.view, toast.layoutParams);
                new Thread(toast.new HideTask()).start();
            }
        }
    }

    @Override
    public void onPrimaryClipChanged() {
        // A cleared clipboard only reports the empty state; the kept texts stay.
        if (clipboardManager.getPrimaryClip() == null) {
            if (acquireDataCallBack != null) {
                acquireDataCallBack.onClipboardStateChanged(true);
            }
        } else {
            // Only the first item is read, and coerceToText turns a non-text item into text so
            // that it can be compared and stored.
            ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
            String updatedText = item.coerceToText(this.context).toString();
            if (TextUtils.isEmpty(updatedText)) {
                this.expireOldClips();
            } else {
                if (TextUtils.isEmpty(this.latestText)) {
                    this.latestText = updatedText;
                    this.latestElapsedTime = SystemClock.elapsedRealtime();
                    this.latestWallTime = System.currentTimeMillis();
                } else {
                    // A repeat of either kept text changes nothing but the views, so copying it
                    // again does not renew its capture time.
                    if (updatedText.equals(this.latestText) || updatedText.equals(this.previousText)) {
                        this.refreshViews();
                        return;
                    }

                    // For example, with "a" as the latest entry, copying "b" five minutes later
                    // gives previous "a" and latest "b". Copying "c" twelve minutes after "b"
                    // finds "b" expired, so "c" becomes the only entry.
                    if (isExpired(this.latestElapsedTime)) {
                        this.previousText = "";
                        this.latestText = updatedText;
                        this.latestElapsedTime = SystemClock.elapsedRealtime();
                        this.latestWallTime = System.currentTimeMillis();
                    } else {
                        this.previousText = this.latestText;
                        this.previousElapsedTime = this.latestElapsedTime;
                        this.latestText = updatedText;
                        this.latestElapsedTime = SystemClock.elapsedRealtime();
                        this.previousWallTime = this.latestWallTime;
                        this.latestWallTime = System.currentTimeMillis();
                    }
                }
            }

            this.refreshViews();
        }
    }

    public final void startListening() {
        if (!this.listening) {
            clipboardManager.addPrimaryClipChangedListener(this);
            this.listening = true;
        }
    }

    public final void stopListening() {
        if (this.listening) {
            clipboardManager.removePrimaryClipChangedListener(this);
            this.listening = false;
        }
    }

    @Override
    public final void onItemStateChanged(int position, boolean enable) {
        // Enabling does not read the current clipboard; the rows fill on the next clipboard
        // change.
        if (position == 3) {
            if (enable) {
                this.startListening();
            } else {
                this.stopListening();
            }
        }
    }
}
