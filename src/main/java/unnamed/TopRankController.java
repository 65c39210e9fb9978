/*
 * Keeps the cleaned, rank-sorted list of ranking categories and pushes it to a TopRankListener.
 * Categories come from the host through TopRankHostRef, either on demand in getCategories or when
 * the search broadcast arrives. Each source goes through processCategories, which filters, trims
 * and sorts, then calls onCategoriesLoaded or onEmpty. The constructor registers the broadcast
 * receiver, and release unregisters it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.solrirel.searchprotocol.lib.model.TopRankCategory;
import org.solrirel.searchprotocol.lib.model.TopRankDetail;
import org.talvivio.trends.libhotboard.view.HotBoardRootLayout;

public final class TopRankController
{
    private int selectedIndex;
    private Context context;
    TopRankHostRef hostRef;
    List<TopRankCategory> categories;
    public TopRankListener listener;
    /** The board that shows the categories; loadData makes it the listener. */
    public HotBoardRootLayout rootLayout;
    private final BroadcastReceiver receiver;
    private final DetailComparator comparator;
    
    {
        // The receiver is built in the instance initializer, which runs before the constructor
        // body, so it exists by the time the constructor registers it.
        this.receiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(final Context context, final Intent intent) {
                if (TextUtils.equals(intent.getAction(), "search_local_broadcast") && TextUtils.equals(intent.getStringExtra("search_local_broadcast"), "search_broadcast_type_top_rank")) {
                    boolean b = false;
                    // An init broadcast never counts as a fresh result; only a non-init broadcast
                    // flagged as a successful parse forces a reload from the host. With categories
                    // cached and no such flag, the cached list is just processed again and sent to
                    // the listener once more.
                    if (!intent.getBooleanExtra("search_broadcast_init", false)) {
                        b = intent.getBooleanExtra("search_broadcast_request_and_parse_success", false);
                    }
                    if (TopRankController.this.categories == null || b) {
                        final List<TopRankCategory> categories = TopRankController.this.hostRef.getCategories();
                        TopRankController.this.processCategories(categories);
                        return;
                    }
                    TopRankController.this.processCategories(TopRankController.this.categories);
                }
            }
        };
    }
    
    public TopRankController(final Context context, final TopRankHostRef hostRef) {
        this.selectedIndex = -1;
        // Registration and unregistration both use this application context, so the controller
        // does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.hostRef = hostRef;
        try {
            // Registration failures are swallowed, and the controller then gets data only through
            // getCategories.
            this.context.getApplicationContext().registerReceiver(this.receiver, new IntentFilter("search_local_broadcast"));
        } catch (Exception ignored) {
        }
        this.comparator = new DetailComparator();
    }

    /** Unregisters the broadcast receiver; called when the owning screen is destroyed. */
    public final void release() {
        try {
            this.context.unregisterReceiver(this.receiver);
        } catch (Exception ignored) {
        }
    }
    
    /**
     * Tells the listener first, then asks the host, if it is still alive, to refresh its UI.
     * TopRankFragment calls this with false on pull to refresh.
     */
    public final void notifyVisibility(final boolean visible) {
        if (this.listener != null) {
            this.listener.onVisibilityChanged(visible);
        }
        if (this.hostRef != null) {
            final TopRankHostRef hostRef = this.hostRef;
            Object o;
            if (hostRef.host == null || hostRef.host.get() == null) {
                o = null;
            }
            else {
                o = hostRef.host.get();
            }
            if (o != null) {
                ((TopRankHost)o).refreshUi();
            }
        }
    }

    /**
     * A category whose details are rank 3 "a", rank 1 "" and rank 2 "b" ends up with "b" then "a".
     * A category with a null name, or with only empty texts, is dropped. Tags and image URLs are
     * trimmed on the original detail objects, and each category's own list is replaced.
     */
    final void processCategories(final List<TopRankCategory> categories) {
        List<TopRankCategory> list;
        if (categories != null && !categories.isEmpty()) {
            list = new ArrayList<TopRankCategory>();
            for (final TopRankCategory topRankCategory : categories) {
                if (topRankCategory != null && topRankCategory.getName() != null) {
                    final List<TopRankDetail> detailList = topRankCategory.getDetailList();
                    if (detailList != null && !detailList.isEmpty()) {
                        final List<TopRankDetail> list2 = new ArrayList<TopRankDetail>();
                        for (final TopRankDetail topRankDetail : detailList) {
                            if (!TextUtils.isEmpty(topRankDetail.getText())) {
                                if (!TextUtils.isEmpty(topRankDetail.getTag())) {
                                    topRankDetail.setTag(topRankDetail.getTag().trim());
                                }
                                if (!TextUtils.isEmpty(topRankDetail.getImageUrl())) {
                                    topRankDetail.setImageUrl(topRankDetail.getImageUrl().trim());
                                }
                                list2.add(topRankDetail);
                            }
                        }
                        if (!list2.isEmpty()) {
                            Collections.sort(list2, this.comparator);
                            topRankCategory.setDetailList(list2);
                            list.add(topRankCategory);
                        }
                    }
                }
            }
        }
        else {
            list = null;
        }
        // An empty result leaves the previous categories in place and only reports onEmpty; null
        // input also ends here.
        if (list != null && !list.isEmpty()) {
            this.categories = list;
            if (this.listener != null) {
                this.listener.onCategoriesLoaded(this.categories);
            }
        }
        else if (this.listener != null && this.listener != null) {
            this.listener.onEmpty();
        }
    }

    /**
     * Makes the board the listener; with refresh the host asks the search service for new
     * categories, which come back as its broadcast.
     */
    public final void loadData(final boolean refresh) {
        // From here on the root layout receives every callback, replacing any earlier listener.
        this.listener = this.rootLayout;
        if (refresh) {
            this.notifyVisibility(true);
        }
    }

    public final List<TopRankCategory> getCategories() {
        // Processing here also fires the listener callbacks, so the first call can trigger
        // onCategoriesLoaded or onEmpty.
        if ((this.categories == null || this.categories.size() == 0) && this.hostRef != null) {
            this.processCategories(this.hostRef.getCategories());
            return this.categories;
        }
        return this.categories;
    }

    /**
     * Orders details by ascending rank, with null entries placed before all others.
     */
    public static final class DetailComparator implements Comparator
    {
        @Override
        public final int compare(final Object o, final Object o2) {
            final TopRankDetail topRankDetail = (TopRankDetail)o;
            final TopRankDetail topRankDetail2 = (TopRankDetail)o2;
            if (topRankDetail == null && topRankDetail2 == null) {
                return 0;
            }
            if (topRankDetail == null) {
                return -1;
            }
            if (topRankDetail2 == null) {
                return 1;
            }
            return topRankDetail.getRank() - topRankDetail2.getRank();
        }
    }

    public interface TopRankListener
    {
        void onVisibilityChanged(boolean visible);

        void onCategoriesLoaded(List<TopRankCategory> categories);

        void onEmpty();
    }
}
