/*
 * Loads a 20-story feed from NewsFeedServer into NewsActivity's list, then drives NewsAdInserter
 * by setting pendingAd and calling setCanInsertOnScroll or insertAd. The first ad must land right
 * after the last visible row, and the next one seven positions later. An ad whose slot would fall
 * past the list's end must stay pending, with the list unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.NewsFeedServer.waitFor;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.selvivo.nativenews.activity.NewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsAdInserterTest {

    @Test
    public void withNoFillTheFeedStaysAndAnAdGoesPastTheVisibleRowsKeepingItsInterval() throws Exception {
        NewsFeedServer server = new NewsFeedServer(RuntimeEnvironment.getApplication(), 20);
        try {
            NewsActivity activity = Robolectric.setupActivity(NewsActivity.class);
            RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            NewsFeedAdapter adapter = (NewsFeedAdapter) list.getAdapter();
            // Waits until rows are laid out and all 20 stories have loaded.
            waitFor(() -> list.getChildCount() > 0 && adapter.getItemCount() == 20);
            // A short scroll, followed by a wait for idle, settles the last visible position
            // before the inserter reads it.
            list.scrollBy(0, 50);
            waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
            assertEquals(20, adapter.getItemCount());

            NewsAdInserter inserter = new NewsAdInserter(RuntimeEnvironment.getApplication(), list);
            int last = ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition();
            // The ad is a dynamic proxy of AdResponse whose equals compares by identity and whose
            // other methods return null, so the assertions below compare it by reference.
            AdResponse ad = (AdResponse) java.lang.reflect.Proxy.newProxyInstance(AdResponse.class.getClassLoader(),
                    new Class<?>[]{AdResponse.class}, (proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0] : null);
            inserter.pendingAd = ad;
            // Turning on insertion on scroll places the pending ad at once and clears pendingAd.
            inserter.setCanInsertOnScroll(true);
            assertNull(inserter.pendingAd);
            assertEquals(ad, ((AdItemModel) adapter.items.get(last + 1)).ad);

            // The next ad keeps 7 positions from the last one, and one past the list's end waits.
            inserter.pendingAd = ad;
            inserter.insertAd();
            assertTrue(adapter.items.get(last + 8) instanceof AdItemModel);
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPosition(21);
            waitFor(() -> ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() == 21);
            inserter.pendingAd = ad;
            inserter.insertAd();
            assertNotNull(inserter.pendingAd);
            assertEquals(22, adapter.getItemCount());
        } finally {
            server.stop();
        }
    }
}
