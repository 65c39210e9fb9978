package org.ralmeno.hotwordrank.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static unnamed.NewsFeedServer.waitFor;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralmeno.hotwordrank.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.solrirel.searchprotocol.lib.model.TopRankDetail;

import java.util.ArrayList;
import java.util.List;

import unnamed.BundleCallback;
import unnamed.ConfigHolder;
import unnamed.RankDetailCallback;
import unnamed.SearchInfoManager;
import unnamed.SearchServer;

@RunWith(RobolectricTestRunner.class)
public class SearchHotWordRankViewTest {

    @Test
    public void showsTheRankListsByCategoryAndATabTapSwitchesTheList() throws Exception {
        SearchServer server = new SearchServer(RuntimeEnvironment.getApplication());
        try {
            server.load(RuntimeEnvironment.getApplication());
            Activity activity = Robolectric.setupActivity(Activity.class);
            SearchHotWordRankView rankView = new SearchHotWordRankView(activity);
            final List<TopRankDetail> tapped = new ArrayList<>();
            rankView.setHotWordRankCallback(new RankDetailCallback() {
                @Override
                public void onDetailClick(TopRankDetail detail) {
                    tapped.add(detail);
                }

                @Override
                public void onListScrolled() {
                }
            });
            final List<Bundle> reports = new ArrayList<>();
            ConfigHolder.ConfigBuilder.ensureInstance();
            ConfigHolder.ConfigBuilder.instance.callback = new BundleCallback() {
                @Override
                public void onResult(Bundle bundle) {
                    reports.add(bundle);
                }
            };
            ConfigHolder.instance = new ConfigHolder(ConfigHolder.ConfigBuilder.instance, (byte) 0);
            activity.setContentView(rankView);
            rankView.setHotWordRankData(SearchInfoManager.getInstance(activity).getTopRankCategories(""));

            RecyclerView tabs = (RecyclerView) rankView.findViewById(R.id.search_rank_tab_recycler);
            ViewPager pager = (ViewPager) rankView.findViewById(R.id.search_rank_viewpager);
            waitFor(() -> tabs.getChildCount() == 2 && pager.getChildCount() > 0);
            assertEquals("Songs", ((TextView) tabs.getChildAt(1).findViewById(R.id.search_rank_tab_title)).getText().toString());

            tabs.getChildAt(1).findViewById(R.id.search_rank_tab_layout).performClick();
            assertEquals(1, pager.getCurrentItem());
            assertEquals("ter_songs", reports.get(0).getString("category_s"));
            waitFor(() -> pager.getChildCount() == 2);
            RecyclerView songs = (RecyclerView) pager.getChildAt(1).findViewById(R.id.search_rank_recycler);
            waitFor(() -> songs.getChildCount() == 1);
            assertEquals("A song", ((TextView) songs.getChildAt(0).findViewById(R.id.title_view)).getText().toString());
            songs.getChildAt(0).performClick();
            assertNotNull(tapped.get(0));
            assertEquals("A song", tapped.get(0).getText());
        } finally {
            server.stop();
        }
    }
}
