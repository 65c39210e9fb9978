package org.af.cardlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.af.cardlist.core.BaseCardModel;
import org.af.cardlist.core.CardListImpl;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardListTest {

    public static class TextCard extends AFViewHolder<Text> {
        private TextView view;

        public TextCard(Context context, CardListApi api) {
            super(context, api);
        }

        @Override
        public View onCreateView(Context context) {
            return view = new TextView(context);
        }

        @Override
        public void bindData(Text model, int position) {
            view.setText(model.text);
        }
    }

    static class Text extends BaseCardModel {
        final String text;

        Text(String text) {
            this.text = text;
        }

        @Override
        public Class<? extends AFViewHolder> getViewHolderClass() {
            return TextCard.class;
        }
    }

    private CardListView view;
    private CardListImpl cardList;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new CardListView(activity);
        activity.setContentView(view);
        cardList = new CardListImpl(activity, view);
        cardList.registerViewHolder(TextCard.class);
    }

    private List<String> rows() {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.af_recyclerview);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            rows.add(row instanceof TextView ? ((TextView) row).getText().toString() : text(row));
        }
        return rows;
    }

    @Test
    public void cardsAddedInsertedUpdatedAndRemovedShowAsRows() {
        Text b = new Text("B");
        cardList.addItem(new Text("A"));
        cardList.addItem(b);
        cardList.addItem(new Text("C"), 1);
        cardList.updateItem(0, new Text("D"));
        cardList.removeItem(b);

        assertEquals("[D, C]", rows().toString());
        assertEquals(2, cardList.getCardsCount());
        // the rows that came into view were told so
        assertEquals(2, cardList.getViewHolderByType(TextCard.class).size());
    }

    @Test
    public void theLoadMoreFooterCallsBackAndRetriesOnClickAfterAFailure() {
        final int[] calls = new int[1];
        LoadMoreController controller = ((org.af.cardlist.core.LoadMoreConfig) cardList.enableLoadMore()
                .setPreLoadItemCountFactor(1)).build();
        controller.addOnLoadMoreListener(new LoadMoreController.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                calls[0]++;
            }
        });
        cardList.addItem(new Text("A"));

        // the footer comes into view under the only card
        assertEquals("[A, Loading…]", rows().toString());
        assertEquals(1, calls[0]);

        controller.setLoadState(LoadMoreController.STATE_LOADING_FAIL);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.af_recyclerview);
        assertEquals("Loading failed, tap to retry", text(rv.getChildAt(1)));
        rv.getChildAt(1).performClick();
        assertEquals(2, calls[0]);
        assertEquals("Loading…", text(rv.getChildAt(1)));

        controller.setLoadState(LoadMoreController.STATE_NO_MORE);
        assertEquals("No more", text(rv.getChildAt(1)));
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.tip)).getText().toString();
    }
}
