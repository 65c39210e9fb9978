package org.talvivio.trends.libhotboard.view;

import static org.junit.Assert.assertEquals;
import static unnamed.NewsFeedServer.waitFor;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.solrirel.searchprotocol.lib.model.TopRankCategory;
import org.talvivio.trends.libhotboard.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SearchInfoManager;
import unnamed.SearchServer;
import unnamed.TaskExecutor;
import unnamed.TopRankController;
import unnamed.TopRankHost;
import unnamed.TopRankHostRef;
import unnamed.TopRankReporter;

@RunWith(RobolectricTestRunner.class)
public class HotBoardRootLayoutTest {
    /** The browser home's part as the board's host: one controller, data from the search service. */
    static final class Home implements TopRankHost {
        final List<String> wordClicks = new ArrayList<>();
        TopRankHostRef ref;
        TopRankController controller;

        @Override
        public void reportWordClick(String word, String category) {
            wordClicks.add(word + "/" + category);
        }

        @Override
        public void reportItemClick(String category, String type, int rank) {
        }

        @Override
        public List<TopRankCategory> getCategories() {
            return SearchInfoManager.getInstance(RuntimeEnvironment.getApplication()).getTopRankCategories("homepage");
        }

        @Override
        public void refreshUi() {
            TaskExecutor.getInstance().execute(new TopRankReporter.RefreshTask(TopRankReporter.getInstance(RuntimeEnvironment.getApplication()), "homepage"));
        }

        @Override
        public TopRankController getController() {
            if (controller == null) {
                controller = new TopRankController(RuntimeEnvironment.getApplication(), ref);
            }
            return controller;
        }
    }

    private static MotionEvent touch(int action, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0);
    }

    @Test
    public void showsTheRanksOfTheSearchServiceReportsTapsAndRefreshesOnPull() throws Exception {
        SearchServer server = new SearchServer(RuntimeEnvironment.getApplication());
        try {
            FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
            HotBoardRootLayout board = new HotBoardRootLayout(activity, null);
            activity.setContentView(board);
            Home home = new Home();
            home.ref = new TopRankHostRef(home);
            // as the browser home shows the board
            TopRankController controller = home.ref.getController();
            controller.rootLayout = board;
            controller.loadData(true);
            board.categories = controller.getCategories();
            board.adapter.hostRef = home.ref;
            board.refreshViews();

            ViewPager pager = (ViewPager) board.findViewById(R.id.hot_words_board_pager);
            waitFor(() -> board.b.size() == 2 && pager.getChildCount() > 0);
            RecyclerView films = (RecyclerView) board.b.get(0).getView().findViewById(R.id.hot_board_recycler_view);
            waitFor(() -> films.getChildCount() == 3); // the pull header and the two entries with text, by rank
            assertEquals("First film", ((TextView) films.getChildAt(1).findViewById(R.id.title_view)).getText().toString());
            assertEquals("Second film", ((TextView) films.getChildAt(2).findViewById(R.id.title_view)).getText().toString());
            assertEquals(View.VISIBLE, board.findViewById(R.id.update_tip).getVisibility());

            films.getChildAt(1).performClick();
            assertEquals("First film/films", home.wordClicks.get(0));
            waitFor(() -> "id=10".equals(server.lastClick));

            server.info = server.info.replace("First film", "New film");
                        films.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
            films.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200));
            films.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 400));
            films.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 400));
            waitFor(() -> films.getChildCount() == 3 && "New film".equals(((TextView) films.getChildAt(1).findViewById(R.id.title_view)).getText().toString()));
        } finally {
            server.stop();
        }
    }
}
