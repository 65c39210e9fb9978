/*
 * Places one loaded ad at a time into a news RecyclerView. The scroll listener tells
 * insertListener when the row just below the visible ones is an ad slot. Before the first ad,
 * slots come from the fixed header count and defaultPosition; afterwards they come from the last
 * inserted position. The caller then supplies pendingAd, and insertAd adds it when scrolling is
 * idle and insertion is allowed. Spacing comes from three remote-configurable values read once
 * when the class loads.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selvivo.browser.app.SuperBrowserApplication;

public final class NewsAdInserter {
    public int insertPosition = -1;
    private int lastVisiblePosition = -1;
    private LinearLayoutManager layoutManager;
    public AdResponse pendingAd;
    public AdInsertListener insertListener;
    public RecyclerView recyclerView;
    private NewsFeedAdapter adapter;
    public boolean canInsertOnScroll = false;
    public boolean adLoading = false;
    public boolean initialInsertDone = false;
    public boolean firstAdPending = true;
    public int lastInsertedPosition = -1;
    private static final int insertOffset;
    private static final int adInterval;
    private static final int defaultPosition;

    static {
        FeedAdConfig insertOffsetTriggle = FeedAdConfig.getInstance(SuperBrowserApplication.appContext);
        int offsetValue = insertOffsetTriggle.getInt(insertOffsetTriggle.properties, "main.news.ad.insert.count", "kPH65iH", 1);
        // A negative offset falls back to 1.
        insertOffset = offsetValue >= 0 ? offsetValue : 1;

        FeedAdConfig adIntervalTriggle = FeedAdConfig.getInstance(SuperBrowserApplication.appContext);
        int intervalValue = adIntervalTriggle.getInt(adIntervalTriggle.properties, "main.news.ad.between.ad", "ZatrVLw", 6);
        // A configured spacing below 5 becomes 6; otherwise it gains one, so 6 gives 7 and 4 gives
        // 6.
        adInterval = intervalValue < 5 ? 6 : intervalValue + 1;

        FeedAdConfig positionTriggle = FeedAdConfig.getInstance(SuperBrowserApplication.appContext);
        int position = positionTriggle.getInt(positionTriggle.properties, "main.news.ad.default.position", "SaFChBz", 3);
        // A zero or negative default position falls back to 3.
        defaultPosition = position <= 0 ? 3 : position;
    }

    public NewsAdInserter(Context context, RecyclerView recyclerView) {
        SuperBrowserApplication.appContext =context;
        this.recyclerView = recyclerView;
        // The RecyclerView must already have a LinearLayoutManager and a NewsFeedAdapter; other
        // types fail these casts.
        this.layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        this.adapter = (NewsFeedAdapter) this.recyclerView.getAdapter();
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is the idle scroll state, so a waiting ad goes in only once scrolling
                // stops.
                if (newState == 0 && NewsAdInserter.this.pendingAd != null && NewsAdInserter.this.canInsertOnScroll) {
                    NewsAdInserter.this.insertAd();
                }
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls are checked, and only when the row after the last visible
                // one changes.
                if (dy > 0) {
                    int lastVisibleItem = NewsAdInserter.this.layoutManager.findLastVisibleItemPosition();
                    if (NewsAdInserter.this.lastVisiblePosition != lastVisibleItem + 1) {
                        NewsAdInserter.this.lastVisiblePosition = lastVisibleItem + 1;
                        int[] anchorAdPositions;
                        int pos;
                        int maxAdCount;
                        // Notifies the listener when the next ad slot becomes visible.
                        if (NewsAdInserter.this.firstAdPending) {
                            anchorAdPositions = null;
                            // With no fixed items no slots are computed, so the listener is never
                            // called before the first ad.
                            if (NewsAdInserter.this.adapter.getFixedItemCount() > 0) {
                                // Example: 2 fixed items, defaultPosition 3, adInterval 7 and 30
                                // items give startPos 5 and four slots: 5, 12, 19 and 26.
                                int startPos = NewsAdInserter.this.adapter.getFixedItemCount() + defaultPosition;
                                int maxCount = (NewsAdInserter.this.adapter.items.size() - startPos) / adInterval + 1;
                                if (maxCount > 0) {
                                    anchorAdPositions = new int[maxCount];
                                    for (pos = 0; pos < maxCount; pos++) {
                                        anchorAdPositions[pos] = (adInterval * pos) + startPos;
                                    }
                                }
                            }
                            if (anchorAdPositions != null) {
                                for (int pos2 : anchorAdPositions) {
                                    if (NewsAdInserter.this.layoutManager.findLastVisibleItemPosition() + 1 == pos2 && NewsAdInserter.this.insertListener != null) {
                                        NewsAdInserter.this.insertListener.onAdPositionReached();
                                    }
                                }
                            }
                            return;
                        }
                        anchorAdPositions = null;
                        // After an ad is placed, slots continue every adInterval rows from it.
                        // With few items the count can be zero or negative, and then no slot is
                        // computed.
                        int startPos = NewsAdInserter.this.lastInsertedPosition + adInterval;
                        maxAdCount = (NewsAdInserter.this.adapter.items.size() - startPos) / adInterval + 1;
                        if (maxAdCount > 0) {
                            anchorAdPositions = new int[maxAdCount];
                            for (pos = 0; pos < maxAdCount; pos++) {
                                anchorAdPositions[pos] = (adInterval * pos) + startPos;
                            }
                        }
                        if (anchorAdPositions != null) {
                            for (int anchorPos : anchorAdPositions) {
                                if (NewsAdInserter.this.layoutManager.findLastVisibleItemPosition() + 1 == anchorPos && NewsAdInserter.this.insertListener != null) {
                                    NewsAdInserter.this.insertListener.onAdPositionReached();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    public final void insertAd() {
        // The target row starts insertOffset rows past the last visible one.
        this.insertPosition = this.layoutManager.findLastVisibleItemPosition() + insertOffset;
        int deltaWithLastAd;
        // A target too close to, or above, the previous ad moves to lastInsertedPosition +
        // adInterval. With a last ad at 12, adInterval 7 and target 15, the delta of 3 gives 19; a
        // delta of 7 or more is kept.
        if (this.initialInsertDone && this.lastInsertedPosition != -1) {
            deltaWithLastAd = this.insertPosition - this.lastInsertedPosition;
            if (deltaWithLastAd < 0 || deltaWithLastAd >= adInterval) {
                if (deltaWithLastAd < adInterval && deltaWithLastAd < 0) {
                    this.insertPosition = this.lastInsertedPosition + adInterval;
                }
            } else {
                this.insertPosition = this.lastInsertedPosition + adInterval;
            }
        }
        // The ad may not land within defaultPosition rows after the fixed items: with 2 fixed
        // items, defaultPosition 3 and target 4, it moves to 5.
        if (this.adapter.getFixedItemCount() >= this.insertPosition - defaultPosition) {
            this.insertPosition = this.adapter.getFixedItemCount() + defaultPosition;
        }
        // An out-of-range target leaves pendingAd in place for a later try.
        if (this.insertPosition > 0 && this.insertPosition < this.adapter.items.size()) {
            AdResponse pendingAd = this.pendingAd;
            NewsFeedAdapter adapter = this.adapter;
            AdItemModel adItemModel = new AdItemModel();
            adItemModel.ad = pendingAd;
            adapter.items.add(this.insertPosition, adItemModel);
            adapter.notifyItemInserted(this.insertPosition);
            // After a successful insert the state records the row, clears the ad and switches slot
            // detection to spacing from this ad.
            this.pendingAd = null;
            this.initialInsertDone = true;
            this.firstAdPending = false;
            this.lastInsertedPosition = this.insertPosition;
            this.insertPosition = -1;
        }
    }

    public static void reset() {
    }

    /**
     * An immediate insert depends only on no load in progress, idle scrolling and a waiting ad;
     * the stored flag gates later inserts from the scroll listener.
     */
    public final void setCanInsertOnScroll(boolean canInsertOnScroll) {
        this.canInsertOnScroll = canInsertOnScroll;
        if (!this.adLoading && this.recyclerView.getScrollState() == 0 && this.pendingAd != null) {
            insertAd();
        }
    }
}
