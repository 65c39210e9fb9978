package com.selvivo.browser.newsfeed.twitterfeed.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selvivo.browser.R;
import com.selvivo.browser.homepage.HomeHotSiteView;
import com.selvivo.browser.homepage.HomeMostVisitView;

/**
 * The content of the scrolling home page: speed dial, most visited and the news feed of the
 * current channel.
 */
public class HomePageView extends LinearLayout {
    public Context context;
    public HomeHotSiteView hotSiteView;
    public HomeMostVisitView mostVisitView;
    public RecyclerView recyclerView;
    public int scrollDistance;
    public boolean feedEnabled;
    public String currentChannel;
    public FeedView feedView;
    public FeedPresenter feedPresenter = new FeedPresenter();
    public FeedController feedController;

    public HomePageView(Context context) {
        this(context, null);
    }

    public HomePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hotSiteView = findViewById(R.id.home_hot_sites);
        mostVisitView = findViewById(R.id.home_most_visit);
    }

    /** The news list; it pauses with the page. */
    public static class FeedView extends FrameLayout {
        public FeedView(Context context) {
            super(context);
        }

        public void onPause() {
        }
    }

    /** Loads the news of a channel into the list. */
    public static class FeedPresenter {
        public String channel;

        public void load(String channel) {
            this.channel = channel;
        }
    }

    /** Pulls new news. */
    public static class FeedController {
        public void refresh() {
        }
    }
}
