/*
 * Builds a vertical RecyclerView of news items and fills it once the feed has loaded. The load
 * runs through TaskExecutor off the main thread, and the result reaches the adapter on the UI
 * thread.
 */
package com.selvivo.nativenews.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import unnamed.NewsAdInserter;
import unnamed.NewsFeedAdapter;
import unnamed.NewsFeedClient;
import unnamed.NewsItem;
import unnamed.TaskExecutor;

/**
 * The news list: the feed's articles by title; a tap opens one (newsFrom 1).
 */
public class NewsActivity extends NewsBaseActivity {
    RecyclerView listView;
    NewsFeedAdapter adapter;
    NewsAdInserter adInserter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new RecyclerView(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsFeedAdapter(this);
        listView.setAdapter(adapter);
        // The ad SDK has no fill, so no ad is ever pending and the list stays as the feed gave it.
        adInserter = new NewsAdInserter(getApplicationContext(), listView);
        setContentView(listView);
        final Context appContext = getApplicationContext();
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<NewsItem> news = NewsFeedClient.load(appContext, 0, null, 20);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the activity is finishing by the time the feed arrives, the result is
                        // dropped.
                        if (!isFinishing()) {
                            adapter.setNews(news);
                        }
                    }
                });
            }
        });
    }
}
