package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.taldario.lock.throne.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CardPagesTest {
    private Activity activity;
    private final List<View> shownPages = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as the lock screen's right-hand page hosts the pages; the analytics SDK takes the events
        ViewCache.getInstance().listener = new ViewListener() {
            @Override
            public void onViewReady(View view) {
                shownPages.add(view);
            }

            @Override
            public void onReset() {
            }
        };
        CardConfig2.Builder builder = new CardConfig2.Builder();
        builder.listener = new SceneCardEventListener();
        CardConfig2.instance = new CardConfig2(builder, (byte) 0);
        SceneCardGate.appContext = activity.getApplicationContext();
        EventTracker.eventSink = new BundleCallback2() {
            @Override
            public void onResult(int code, Bundle data) {
                events.add(data.getString("name_s"));
            }
        };
    }

    private RecyclerView show(View page, int id) {
        activity.setContentView(page);
        RecyclerView rv = (RecyclerView) page.findViewById(id);
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv;
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = (TextView) rv.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void theCardListShowsTheCardsWithTheEditCardLastAndItsClickOpensTheCardManager() {
        CardListPage page = new CardListPage(activity);
        RecyclerView rv = show(page, org.af.cardlist.R.id.af_recyclerview);

        int count = rv.getAdapter().getItemCount();
        assertEquals(CardListManager2.getDisplayCards(activity).size(), count);
        assertTrue(count > 1);
        View edit = rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.edit_throne);
        edit.performClick();

        assertEquals(1, shownPages.size());
        assertTrue(shownPages.get(0) instanceof CardManagerPage);
        assertTrue(events.contains("sl_double_edit_btn"));
    }

    private static List<Class<?>> cards(RecyclerView rv) {
        List<Class<?>> cards = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            cards.add(((org.af.cardlist.core.DelegatingViewHolder) rv.getChildViewHolder(rv.getChildAt(i)))
                    .getDelegate().getClass());
        }
        return cards;
    }

    private void drag(RecyclerView rv, int fromRow, int toRow) {
        View from = rv.getChildAt(fromRow);
        View to = rv.getChildAt(toRow);
        long down = SystemClock.uptimeMillis();
        float x = from.getLeft() + from.getWidth() / 2f;
        float y = from.getTop() + from.getHeight() / 2f;
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // the dragged row's top passes the target row's top
        float step = (to.getTop() - from.getTop() - 4f) / 4;
        for (int i = 1; i <= 4; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, x, y + step * i, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, x, y + step * 4, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    @Test
    public void aReorderAndASwitchInTheCardManagerAreStoredAndTheCardListFollows() {
        List<Class<?>> shown = cards(show(new CardListPage(activity), org.af.cardlist.R.id.af_recyclerview));
        CardManagerPage manager = new CardManagerPage(activity);
        manager.setViewVisibleHint(true);
        RecyclerView rv = show(manager, R.id.rcv_card);
        List<String> titles = titles(rv);
        assertTrue(titles.size() > 2);
        List<String> names = new ArrayList<>();
        for (CardModel card : CardListManager2.getFilteredCards(activity)) {
            names.add(card.getCardName());
        }
        names.add(0, names.remove(1));
        names.set(names.size() - 1, names.get(names.size() - 1) + "#");

        // drag the second card above the first, then switch the last card off
        drag(rv, 2, 1);
        rv.getChildAt(titles.size()).findViewById(R.id.iv_event).performClick();
        manager.setViewVisibleHint(false);

        assertEquals(android.text.TextUtils.join(",", names),
                PreferenceStore.getString(activity, "sc", "19c789", ""));
        // the performance card heads the list and stays out of the card manager
        List<Class<?>> expected = new ArrayList<>(shown);
        assertEquals(PerformanceCard2.class, expected.remove(0));
        expected.add(0, expected.remove(1));
        expected.remove(titles.size() - 1);
        expected.add(0, PerformanceCard2.class);
        assertEquals(expected, cards(show(new CardListPage(activity), org.af.cardlist.R.id.af_recyclerview)));
    }
}
