/*
 * The constructor builds a RecyclerView news list wrapped in a FeedView. Once inflation finishes,
 * the two site views are found by id and the feed is appended below them. The feed flag is read
 * once from the settings at construction. FeedController.refresh asks FeedPresenter to load
 * currentChannel; the presenter shows or hides the feed by that flag, fetches the news on
 * TaskExecutor, and posts it back into the adapter on the UI thread. scrollDistance sums the
 * list's vertical scrolling.
 */
package com.selvivo.browser.newsfeed.twitterfeed.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selvivo.browser.R;
import com.selvivo.browser.homepage.HomeHotSiteView;
import com.selvivo.browser.homepage.HomeMostVisitView;

import java.util.List;

import unnamed.BrowserSettings;
import unnamed.NewsFeedAdapter;
import unnamed.NewsFeedClient;
import unnamed.NewsItem;
import unnamed.TaskExecutor;

/**
 * The content of the scrolling home page: speed dial, most visited and, while the settings keep
 * it on, the news feed of the current channel.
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
    public FeedController feedController = new FeedController();
    public NewsFeedAdapter feedAdapter;

    public HomePageView(Context context) {
        this(context, null);
    }

    public HomePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        // Read once, so a later settings change takes effect only in a newly built view.
        feedEnabled = BrowserSettings.getInstance(context).feedEnabled;
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off, the enclosing scroll view moves the page instead of the list
        // catching the flings.
        recyclerView.setNestedScrollingEnabled(false);
        feedAdapter = new NewsFeedAdapter(context);
        recyclerView.setAdapter(feedAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy is positive downward, so 50 down and then 20 up leaves 30.
                scrollDistance += dy;
            }
        });
        feedView = new FeedView(context);
        feedView.addView(recyclerView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hotSiteView = findViewById(R.id.home_hot_sites);
        mostVisitView = findViewById(R.id.home_most_visit);
        // Added after the inflated children, so the feed sits last, below the sites.
        addView(feedView);
    }

    /** The news list; it stops scrolling when the page pauses. */
    public final class FeedView extends FrameLayout {
        public FeedView(Context context) {
            super(context);
        }

        public void onPause() {
            recyclerView.stopScroll();
        }
    }

    /** Loads the news of a channel into the list, on a worker thread; none while the feed is off. */
    public final class FeedPresenter {
        public String channel;

        public void load(final String channel) {
            // The channel is recorded even while the feed is off and nothing loads.
            this.channel = channel;
            feedView.setVisibility(feedEnabled ? VISIBLE : GONE);
            if (!feedEnabled) {
                return;
            }
            // The worker holds the application context rather than the activity.
            final Context appContext = context.getApplicationContext();
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    final List<NewsItem> news = NewsFeedClient.load(appContext, 0, channel, 20);
                    // post runs the result on the UI thread, where the adapter may be changed.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // An empty result leaves the news already shown in place instead of
                            // clearing it.
                            if (!news.isEmpty()) {
                                feedAdapter.setNews(news);
                            }
                        }
                    });
                }
            });
        }
    }

    /** Pulls new news for the current channel. */
    public final class FeedController {
        public void refresh() {
            // Loads whatever currentChannel holds at the moment of the call.
            feedPresenter.load(currentChannel);
        }
    }
}
