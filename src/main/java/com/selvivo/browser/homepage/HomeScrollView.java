/*
 * A ScrollView around the search bar and a HomePageView, both found by id once inflation finishes.
 * It passes the controller on to the search bar and both site views. It keeps a cached bitmap of
 * the visible area, drawn lazily and dropped whenever theme, input, tab or content change. It
 * reports where the search bar, the content and the speed-dial grid sit, adjusted for the current
 * scroll. refresh rereads the sites and most visited pages and records whether news shows; most
 * other calls only set flags or reset the scroll.
 */
package com.selvivo.browser.homepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.selvivo.browser.R;
import com.selvivo.browser.newsfeed.twitterfeed.ui.HomePageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.FullScreenState;
import unnamed.HotSite;
import unnamed.UiController;

/**
 * The scrolling home page: its search bar over the page content (speed dial, most visited, news).
 * The browser screen drives it through these calls; its thumbnail is what it shows.
 */
public class HomeScrollView extends ScrollView {
    public HomeSearchBar searchBar;
    public HomePageView homePageView;
    public ChildView childView;
    public boolean nightMode;
    public boolean resumed;
    public boolean newsShowing;
    public int topColor;
    public boolean forceWhite;
    private Bitmap thumbnail;

    public HomeScrollView(Context context) {
        super(context);
    }

    public HomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Before this runs, searchBar and homePageView are null, and the position getters below
        // return 0 in that case.
        searchBar = findViewById(R.id.home_search_bar);
        homePageView = findViewById(R.id.home_page_content);
    }

    /** A part of the page that resumes with it. */
    public interface ChildView {
        void onResume();
    }

    /** The browser's controller, which the search bar and the sites open pages through. */
    public void setController(UiController controller) {
        // Must be called after inflation, because it reaches into the children found in
        // onFinishInflate.
        searchBar.setController(controller);
        homePageView.hotSiteView.controller = controller;
        homePageView.mostVisitView.controller = controller;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        setBackgroundColor(nightMode ? 0xff1b1b1b : 0xffffffff);
        searchBar.applyTheme(nightMode);
        // Dropping the cached thumbnail makes the next getThumbnail draw the page in the new
        // colors.
        thumbnail = null;
    }

    public void setVoiceSupport(boolean supported) {
        searchBar.setVoiceSupport(supported);
    }

    /** Draws the page as it shows now. */
    public void updateThumbnail() {
        // While the view has no size, nothing is drawn and the cached thumbnail stays as it was,
        // possibly null.
        if (getWidth() > 0 && getHeight() > 0) {
            // RGB_565 uses two bytes per pixel and has no alpha channel.
            thumbnail = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(thumbnail);
            // draw() places the content at its scrolled position, so translating by the scroll
            // brings the visible part to the top. At a scroll of 300, content y 300 lands at the
            // bitmap's row 0.
            canvas.translate(0, -getScrollY());
            draw(canvas);
        }
    }

    public Bitmap getThumbnail() {
        // A cache emptied by one of the invalidating calls is redrawn here; the result can still
        // be null while the view has no size.
        if (thumbnail == null) {
            updateThumbnail();
        }
        return thumbnail;
    }

    public Bitmap getThumbnailForIncognitoMode() {
        return getThumbnail();
    }

    /** Where the page content starts in the thumbnail. */
    public int getThumbnailTop(boolean incognito) {
        // The incognito flag makes no difference; both getters report the same offset.
        return getContentTop(incognito);
    }

    public int getContentTop(boolean incognito) {
        // Offsets are measured from the visible top: a search bar bottom of 120 at a scroll of 50
        // gives 70, and the value turns negative once the bar is scrolled past.
        return searchBar == null ? 0 : searchBar.getBottom() - getScrollY();
    }

    public int getSearchBarPosition() {
        return searchBar == null ? 0 : searchBar.getTop() - getScrollY();
    }

    public int getTopSiteViewY() {
        // The grid's top inside the page content, plus the content's top in this view, minus the
        // scroll. For example, 40 + 200 - 100 gives 140.
        return homePageView == null || homePageView.hotSiteView == null ? 0
                : homePageView.getTop() + homePageView.hotSiteView.getTop() - getScrollY();
    }

    /** The speed-dial sites as the page shows them. */
    public List<FullScreenState> getHomeHotSizeListData() {
        List<FullScreenState> list = new ArrayList<>();
        // Reads the manager's current sites rather than the grid adapter's copy.
        for (HotSite site : homePageView.hotSiteView.siteManager.sites) {
            FullScreenState state = new FullScreenState((byte) 0);
            state.title = site.title;
            state.url = site.url;
            state.iconUrl = site.iconUrl;
            list.add(state);
        }
        return list;
    }

    public void resetScroll() {
        scrollTo(0, 0);
    }

    public void resetScrollState(boolean animate) {
        if (animate) {
            smoothScrollTo(0, 0);
        } else {
            scrollTo(0, 0);
        }
    }

    /** Reads the sites and the most visited pages again. */
    public void refresh() {
        // loadHotSites reads the sites anew before they replace the grid's copy.
        homePageView.hotSiteView.onHotSitesLoaded(homePageView.hotSiteView.siteManager.loadHotSites(), true);
        homePageView.mostVisitView.refresh();
        // News counts as showing only when the feed view is visible and its adapter holds at least
        // one item.
        newsShowing = homePageView.feedView.getVisibility() == VISIBLE && homePageView.feedAdapter.getItemCount() > 0;
        thumbnail = null;
    }

    public void refreshViews() {
        refresh();
    }

    public void refreshLayout() {
        requestLayout();
    }

    public void updateLayout() {
        requestLayout();
    }

    public void refreshHotWords(boolean force) {
        searchBar.setHotWords(force);
    }

    /** Going home: the page shows, with its content read again. */
    public void onShown() {
        setVisibility(View.VISIBLE);
        refresh();
    }

    public void onPageShow() {
        resumed = true;
    }

    public void onPageHide() {
        resumed = false;
    }

    public void onPagePause() {
        resumed = false;
    }

    public void onInputShown() {
        thumbnail = null;
    }

    /**
     * A switched tab starts at the top, and the old thumbnail no longer matches what is shown.
     */
    public void onTabSwitched() {
        resetScroll();
        thumbnail = null;
    }

    /** A screen opened from the page returned a result (4104, a site added): the page reads its content again. */
    public void handleActivityResult(int requestCode) {
        // The request code is not checked; every result refreshes the page the same way.
        refresh();
    }
}
