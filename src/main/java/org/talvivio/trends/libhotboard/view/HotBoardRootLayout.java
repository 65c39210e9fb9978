/*
 * Builds the hot board from a layout file, adds a loading ring on top, and pages TopRankFragment
 * pages through a FragmentStatePagerAdapter. A tab strip names each page after its category. As
 * the controller's listener it stores the loaded categories, rebuilds the pages in refreshViews,
 * and shows a finished or failed tip, which hides again on a visibility report. A selected page is
 * reported as its category's id. Pages are built only once the adapter's hostRef has been set.
 */
package org.talvivio.trends.libhotboard.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvivo.plus.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.solrirel.searchprotocol.lib.model.TopRankCategory;
import org.talvivio.trends.libhotboard.R;
import org.talvivio.trends.libhotboard.common.LoadingShadeCircleView;

import unnamed.TopRankController;
import unnamed.TopRankFragment;
import unnamed.TopRankHostRef;

/**
 * The browser's hot board: a tab per rank category over a pager of rank pages, a loading ring
 * until the first categories come, and a tip when an update ends. It takes the controller's
 * results as its listener. Needs a FragmentActivity.
 */
public class HotBoardRootLayout extends FrameLayout implements TopRankController.TopRankListener {
    /**
     * Set by onCategoriesLoaded and null until then; read for tab titles and page selection.
     */
    public List<TopRankCategory> categories;
    /** The board's pages, one per category. */
    public List<TopRankFragment> b = new ArrayList<TopRankFragment>();
    public final PagesAdapter adapter;
    private final ViewPager pager;
    private final PagerSlidingTabStrip tabStrip;
    private final TextView updateTip;
    private final LoadingShadeCircleView loadingView;
    private VisibleChangedListener visibleChangedListener;

    public interface VisibleChangedListener {
        void onVisibilityChanged(int visibility);

        void onCategorySelected(String category);
    }

    public HotBoardRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.hot_board_root_layout, this);
        pager = (ViewPager) findViewById(R.id.hot_words_board_pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.hot_words_board_tab);
        updateTip = (TextView) findViewById(R.id.update_tip);
        View loading = LayoutInflater.from(context).inflate(R.layout.hot_board_loading_view, this, false);
        loadingView = (LoadingShadeCircleView) loading.findViewById(R.id.imageView_logo);
        addView(loading);
        // Spins until refreshViews sees at least one category.
        loadingView.animating = true;
        // A context that is not a FragmentActivity throws ClassCastException here.
        adapter = new PagesAdapter(((FragmentActivity) context).getSupportFragmentManager());
        pager.setAdapter(adapter);
        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The null and size checks skip selections reported before the categories arrive
                // or past their end.
                if (visibleChangedListener != null && categories != null && position < categories.size()) {
                    visibleChangedListener.onCategorySelected(categories.get(position).getId());
                }
            }
        });
    }

    public void setVisibleChangedListener(VisibleChangedListener listener) {
        this.visibleChangedListener = listener;
    }

    public void setRootViewVisible(int visibility) {
        setVisibility(visibility);
        if (visibleChangedListener != null) {
            visibleChangedListener.onVisibilityChanged(visibility);
        }
    }

    /**
     * Shows the categories: a page each (kept while their number stays), and their data. Pages
     * are made once the adapter has the host.
     */
    public void refreshViews() {
        int count = categories == null ? 0 : categories.size();
        // Pages are rebuilt only when the category count changes, so a reload with the same count
        // keeps the fragments and only refreshes their data. With hostRef null, nothing is built
        // and the pager stays empty.
        if (b.size() != count && adapter.hostRef != null) {
            // A new list makes getItemPosition report the old fragments as POSITION_NONE, so the
            // pager drops them on the notify below.
            b = new ArrayList<TopRankFragment>();
            for (int i = 0; i < count; i++) {
                b.add(TopRankFragment.newInstance(i, adapter.hostRef));
            }
            adapter.notifyDataSetChanged();
            // Rebinds the tabs so their number and titles follow the new pages.
            tabStrip.setViewPager(pager);
        }
        for (TopRankFragment page : b) {
            // Every page gets state 4 after each load, whether or not it was just rebuilt.
            page.onStateChanged(4);
        }
        // A null or empty category list leaves the loading ring spinning.
        if (count > 0) {
            loadingView.animating = false;
            ((View) loadingView.getParent()).setVisibility(GONE);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Any visibility report from the controller hides the last tip.
        updateTip.setVisibility(GONE);
    }

    @Override
    public void onCategoriesLoaded(List<TopRankCategory> list) {
        categories = list;
        refreshViews();
        showTip(R.string.search_hot_board_update_finish);
    }

    @Override
    public void onEmpty() {
        // Pages keep whatever they already show; each gets state 7, and the failure tip appears.
        for (TopRankFragment page : b) {
            page.onStateChanged(7);
        }
        showTip(R.string.search_hot_board_update_failed);
    }

    private void showTip(int text) {
        updateTip.setText(text);
        updateTip.setVisibility(VISIBLE);
    }

    /** The pages; the one shown allows pull to refresh. */
    public final class PagesAdapter extends FragmentStatePagerAdapter {
        public TopRankHostRef hostRef;

        PagesAdapter(android.support.v4.app.FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return b.get(position);
        }

        @Override
        public int getCount() {
            return b.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Fragments still in b keep their place; any other is removed when
            // notifyDataSetChanged runs.
            return b.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages exist only as many as categories when refreshViews built them, so each
            // position here has a category.
            return categories.get(position).getName();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Runs on every pager layout pass. The view check skips a fragment whose view is not
            // yet created, and the shown page gets state 5 each time.
            if (((Fragment) object).getView() != null) {
                ((TopRankFragment) object).onStateChanged(5);
            }
        }
    }
}
