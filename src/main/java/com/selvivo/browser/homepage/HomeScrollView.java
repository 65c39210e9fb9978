package com.selvivo.browser.homepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.selvivo.browser.newsfeed.twitterfeed.ui.HomePageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.FullScreenState;

/**
 * The scrolling home page (search bar over speed dial, most visited and news). The browser screen
 * drives it through these calls; its thumbnail is what it shows.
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
    private boolean voiceSupported;

    public HomeScrollView(Context context) {
        super(context);
    }

    public HomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A part of the page that resumes with it. */
    public interface ChildView {
        void onResume();
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        setBackgroundColor(nightMode ? 0xff000000 : 0xffffffff);
    }

    public void setVoiceSupport(boolean supported) {
        voiceSupported = supported;
    }

    public void updateThumbnail() {
        if (getWidth() > 0 && getHeight() > 0) {
            thumbnail = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            draw(new Canvas(thumbnail));
        }
    }

    public Bitmap getThumbnail() {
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
        return getContentTop(incognito);
    }

    public int getContentTop(boolean incognito) {
        return searchBar == null ? 0 : searchBar.getBottom() - getScrollY();
    }

    public int getSearchBarPosition() {
        return searchBar == null ? 0 : searchBar.getTop() - getScrollY();
    }

    public int getTopSiteViewY() {
        return homePageView == null || homePageView.hotSiteView == null ? 0 : homePageView.hotSiteView.getTop() - getScrollY();
    }

    public List<FullScreenState> getHomeHotSizeListData() {
        return new ArrayList<>();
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

    public void refresh() {
        thumbnail = null;
        invalidate();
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
        if (searchBar != null) {
            searchBar.invalidate();
        }
    }

    public void onShown() {
        setVisibility(View.VISIBLE);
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

    public void onTabSwitched() {
        resetScroll();
    }

    /** A screen opened from the home page returned a result (4104, 4105): the page reloads. */
    public void handleActivityResult(int requestCode) {
        refresh();
    }
}
