/*
 * A vertical stack of a 200 dp ViewPager of SuggestionPages, a 1 px divider, a RecordView of
 * recent history, and a BrowserAdView. Every section's SuggestionSection is kept in sections, so
 * clear can empty them all in one pass. Each time the view is made VISIBLE, the first page and the
 * history list are read again. adListener binds a loaded ad into the slot unless adDisabled is
 * set, and hides the slot when the ad closes. setMainController hands the UiController to the
 * first page and the history list so their taps can load pages.
 */
package com.selvivo.browser.bookmark;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.ad.BrowserAdView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdManager;
import unnamed.AdResponse;
import unnamed.BookmarkManager;
import unnamed.BrowserCallback;
import unnamed.SuggestionPage;
import unnamed.SuggestionSection;
import unnamed.UiController;

/**
 * The overlay under the focused address bar while the input is empty: recent searches (in a
 * pager), the last visited pages, and an ad slot. A tap searches again or opens the page.
 */
public class WebSuggestionView extends LinearLayout {
    public Context context;
    public UiController uiController;
    public BrowserCallback listener;
    public ViewPager viewPager;
    /**
     * The adapter reads this list directly, so changing its contents needs notifyDataSetChanged on
     * the adapter.
     */
    public List<SuggestionPage> pages = new ArrayList<>();
    /**
     * The sections of every page and of the history list, in the order added, for clear to walk.
     */
    public List<SuggestionSection> sections = new ArrayList<>();
    public View dividerView;
    public RecordView recordView;
    public BrowserAdView adView;
    public AdManager adManager;
    public AdManager.AdListener adListener;
    /**
     * When true, loaded ads are ignored and the slot keeps whatever it showed.
     */
    public boolean adDisabled;
    public boolean isShowing;
    private BrowserCallback searchCallback;
    private boolean restore;
    private boolean nightMode;

    public WebSuggestionView(Context context) {
        this(context, null);
    }

    public WebSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        setBackgroundColor(0xffffffff);
        // Exactly one page is created here, so pages.get(0) in setMainController and setVisibility
        // has an element to return.
        SuggestionPage page = new SuggestionPage(context);
        pages.add(page);
        sections.add(page.section);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page itself as the key, so an identity comparison is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are added when the pager asks and removed in destroyItem, so each page has
                // at most one parent at a time.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Full width and 200 dp high: 400 px at density 2.
        addView(viewPager, new LayoutParams(-1, (int) (200 * getResources().getDisplayMetrics().density)));
        dividerView = new View(context);
        addView(dividerView, new LayoutParams(-1, 1));
        recordView = new RecordView(context);
        sections.add(recordView.section);
        addView(recordView);
        adView = new BrowserAdView(context);
        addView(adView);
        adManager = new AdManager(context);
        adListener = new AdManager.AdListener() {
            @Override
            public void onAdLoaded(AdResponse ad) {
                // A null ad is ignored, and the slot keeps what it showed before.
                if (!adDisabled && ad != null) {
                    adView.bind(ad);
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdClosed() {
                // Only the ad slot hides; the rest of the overlay stays.
                adView.setVisibility(GONE);
            }
        };
    }

    public void setSearchCallback(BrowserCallback callback) {
        this.searchCallback = callback;
    }

    public void setMainController(UiController uiController) {
        this.uiController = uiController;
        pages.get(0).setUiController(uiController);
        recordView.uiController = uiController;
    }

    /** True when the browser opened on the home page and restores it on back. */
    public void setRestore(boolean restore) {
        this.restore = restore;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only a change to VISIBLE refreshes. It reloads the first page, using the nightMode
        // field, and the history list, so the data is current every time the overlay appears.
        // super runs first, so the view is already visible while the rows load.
        if (visibility == VISIBLE && !pages.isEmpty()) {
            pages.get(0).refresh(nightMode);
            recordView.refresh();
        }
    }

    /** Hides the ad slot until a new ad is loaded. */
    public void hide() {
        adView.setVisibility(GONE);
    }

    /** Forgets the rows shown; they are read again the next time the overlay shows. */
    public void clear() {
        // Each section gets its own new empty list.
        for (SuggestionSection section : sections) {
            section.setRows(new ArrayList<String[]>());
        }
    }

    /** The last visited pages, or a line saying there are none. */
    public static class RecordView extends LinearLayout {
        /**
         * Also held in the outer view's sections list, so the outer clear empties it too.
         */
        final SuggestionSection section;
        private final View topDivider;
        private final TextView emptyView;
        /**
         * Pairs of {shown text, url}, newest first, at most five. Row index n in the section is
         * element n here.
         */
        private final List<String[]> pages = new ArrayList<>();
        UiController uiController;

        public RecordView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            topDivider = new View(context);
            topDivider.setBackgroundColor(0x1a000000);
            topDivider.setVisibility(GONE);
            addView(topDivider, new LayoutParams(-1, 1));
            section = new SuggestionSection(context, R.string.suggestion_history);
            addView(section);
            emptyView = new TextView(context);
            emptyView.setText(R.string.suggestion_history_empty);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            emptyView.setPadding(padding, padding, padding, padding);
            addView(emptyView);
            section.setOnRowClickListener(new SuggestionSection.OnRowClickListener() {
                @Override
                public void onRowClick(int index) {
                    if (uiController != null) {
                        // Element [1] of the pair is the url, whatever text the row shows.
                        uiController.loadUrl(pages.get(index)[1]);
                    }
                }
            });
        }

        void refresh() {
            pages.clear();
            // Reads the provider rows with bookmark = 0, that is, history rather than bookmarks,
            // newest _id first.
            Cursor cursor = getContext().getContentResolver().query(BookmarkManager.BOOKMARKS_URI,
                    new String[]{"title", "url"}, "bookmark = ?", new String[]{"0"}, "_id DESC");
            if (cursor != null) {
                try {
                    // Stops after five rows, or earlier when the cursor runs out.
                    while (cursor.moveToNext() && pages.size() < 5) {
                        String title = cursor.getString(0);
                        String url = cursor.getString(1);
                        // A null or empty title falls back to the url, so such a row shows its
                        // address.
                        pages.add(new String[]{title == null || title.isEmpty() ? url : title, url});
                    }
                } finally {
                    cursor.close();
                }
            }
            section.setRows(pages);
            // The "no history" line shows only when nothing was read, which includes a null
            // cursor.
            emptyView.setVisibility(pages.isEmpty() ? VISIBLE : GONE);
        }

        public void setTopDividerVisiable(boolean visible) {
            topDivider.setVisibility(visible ? VISIBLE : GONE);
        }

        public void setNightMode(boolean nightMode) {
            section.setNightMode(nightMode);
        }

        public void setEmptyViewColor(boolean nightMode) {
            emptyView.setTextColor(nightMode ? 0xff757575 : 0xff9e9e9e);
        }
    }
}
