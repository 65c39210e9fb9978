/*
 * Looks up pages that match the typed text off the main thread and shows them as rows inside one
 * scroll view, under a "search for" row and above an ad slot. Text sent as message 1 to
 * queryHandler is matched by findPages on the worker thread. The result goes back as message 1 to
 * handler, which on the main thread stores the query, updates the search row and replaces rows.
 * Row taps index into rows, so it must stay in step with what suggestionAdapter shows. The worker
 * thread starts in the constructor, quits on detach and starts again on the next attach.
 */
package com.selvivo.browser.widgets.addressbar;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvivo.browser.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdResponse;
import unnamed.BookmarkManager;
import unnamed.BrowserCallback;
import unnamed.BrowserHomeController;
import unnamed.SuggestionSection;
import unnamed.UiController;

/**
 * The suggestions under the address bar while the user types: a "search for" row and the
 * visited and bookmarked pages whose title or address holds the text. A query comes in as
 * message 1 on queryHandler (the screen posts it 150 ms after the last key), runs on a worker
 * thread and its rows come back as message 1 on handler.
 */
public class AddressSuggestionView extends FrameLayout {
    public Context context;
    public Handler queryHandler;
    public Handler handler;
    public SuggestionSection suggestionAdapter;
    public EngineBar engineBar;
    public SearchAdView searchAdView;
    private UiController uiController;
    private BrowserCallback searchCallback;
    /**
     * Each entry is {label, url}; the label is the title, or the url when the title is null or
     * empty, and row taps read index 1.
     */
    private final List<String[]> rows = new ArrayList<>();
    private String query;
    private String entrance;
    private long hiddenAt;
    private HandlerThread queryThread;

    public AddressSuggestionView(Context context) {
        this(context, null);
    }

    public AddressSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        engineBar = new EngineBar(context);
        content.addView(engineBar);
        suggestionAdapter = new SuggestionSection(context, R.string.suggestion_pages);
        content.addView(suggestionAdapter);
        searchAdView = new SearchAdView(context);
        content.addView(searchAdView);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);
        // -1 is MATCH_PARENT, so the scroll view fills this frame and the engine bar, page rows
        // and ad slot scroll together.
        addView(scroll, new LayoutParams(-1, -1));
        engineBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first answer arrives, query is null and a tap does nothing; after
                // that, the tap searches the text of the last answered query, which can lag behind
                // what is typed now.
                if (uiController != null && query != null) {
                    uiController.searchKeyword(query);
                }
            }
        });
        suggestionAdapter.setOnRowClickListener(new SuggestionSection.OnRowClickListener() {
            @Override
            public void onRowClick(int index) {
                if (uiController != null) {
                    // index is the row's position in rows, and [1] is its url.
                    uiController.loadUrl(rows.get(index)[1]);
                }
            }
        });
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                // Runs on the main looper, so query, rows and the adapter change only on the UI
                // thread; answer is the {text, list} pair that queryHandler built.
                if (msg.what == 1) {
                    Object[] answer = (Object[]) msg.obj;
                    query = (String) answer[0];
                    engineBar.setQuery(query);
                    // rows is cleared and refilled in place rather than replaced, and the same
                    // list object is handed to the adapter each time.
                    rows.clear();
                    rows.addAll((List<String[]>) answer[1]);
                    suggestionAdapter.setRows(rows);
                }
            }
        };
        startQueryThread();
    }

    private void startQueryThread() {
        queryThread = new HandlerThread("address-suggestions");
        queryThread.start();
        // Messages run one at a time on this thread, so queries are answered in the order they
        // were sent. Each answer carries its own text, so the search row always matches the rows
        // shown with it.
        queryHandler = new Handler(queryThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    String text = (String) msg.obj;
                    // The database query runs here, off the main thread; only the finished list is
                    // posted back.
                    handler.obtainMessage(1, new Object[]{text, findPages(text)}).sendToTarget();
                }
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach the old thread has quit, so a new thread and a new queryHandler are made
        // here; callers must read queryHandler again rather than keep the old handler, whose
        // looper has stopped.
        if (queryThread == null) {
            startQueryThread();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (queryThread != null) {
            // Quitting the looper discards queries that have not run yet.
            queryThread.quit();
            queryThread = null;
        }
    }

    public void init(UiController uiController, BrowserHomeController controller) {
        this.uiController = uiController;
    }

    public void setSearchCallback(BrowserCallback callback) {
        this.searchCallback = callback;
    }

    /** Visited and bookmarked pages whose title or address holds the text, at most ten. */
    private List<String[]> findPages(String text) {
        List<String[]> found = new ArrayList<>();
        // The text becomes a substring pattern, for example "new" gives "%new%", bound as a
        // selection argument for both url and title; a % or _ typed by the user acts as a LIKE
        // wildcard.
        String like = "%" + text + "%";
        Cursor cursor = context.getContentResolver().query(BookmarkManager.BOOKMARKS_URI,
                new String[]{"title", "url"}, "url LIKE ? OR title LIKE ?", new String[]{like, like}, "visite DESC");
        // A null cursor yields an empty list, which clears the rows shown.
        if (cursor != null) {
            try {
                while (cursor.moveToNext() && found.size() < 10) {
                    String url = cursor.getString(1);
                    String title = cursor.getString(0);
                    found.add(new String[]{title == null || title.isEmpty() ? url : title, url});
                }
            } finally {
                // The cursor is closed even if reading a row throws.
                cursor.close();
            }
        }
        return found;
    }

    /** Drops the rows of the last query until the next one answers. */
    public void hide() {
        rows.clear();
        suggestionAdapter.setRows(rows);
    }

    public void setAddressViewGone(long time) {
        hiddenAt = time;
    }

    /** Where the typing started (home page, result page, locker, notification). */
    public void setEntrance(String entrance, long time) {
        this.entrance = entrance;
    }

    public void setSearchAdViewVisiable(boolean visible) {
        searchAdView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The "search for" row. */
    public static class EngineBar extends TextView {
        public EngineBar(Context context) {
            super(context);
            // 12 dp of padding on every side, which is 36 px at density 3.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
        }

        void setQuery(String query) {
            setText(getContext().getString(R.string.suggestion_search_for, query));
        }

        public void setNightMode(boolean nightMode) {
            setTextColor(nightMode ? 0xffe0e0e0 : 0xff1e88e5);
        }
    }

    /** The place of a search ad among the suggestions; it shows only with an ad bound to it. */
    public static class SearchAdView extends FrameLayout {
        public SearchAdView(Context context) {
            super(context);
            setVisibility(GONE);
        }

        /**
         * The ad draws into this frame, which becomes visible only once an ad is bound;
         * setSearchAdViewVisiable can hide it again.
         */
        public void bind(AdResponse ad) {
            ad.attachView(this);
            setVisibility(VISIBLE);
        }
    }
}
