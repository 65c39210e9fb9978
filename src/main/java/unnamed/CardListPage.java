/*
 * Shows the card list page and keeps its items and visibility in step with CardListManager2. b()
 * spaces the rows and builds a CardListImpl over the view. It then reloads the manager with a
 * config whose head is a PerformanceCard and whose list holds a weather card, and fills the list.
 * Later showings refetch the cards, hiding logs how long the page was visible, and a() recycles
 * the view holders.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taldario.lock.throne.R;
import com.taldario.lock.throne.ui.BaseThroneView;

import java.util.List;

import org.af.cardlist.CardListView;
import org.af.cardlist.core.CardListImpl;

/**
 * 卡片列表页面
 */
public final class CardListPage extends BaseThroneView {

    private boolean initialized;
    private long visibleSince;
    private CardListImpl cardList;

    public CardListPage(Context context) {
        super(context);
    }

    @Override
    protected final int getLayoutResID() {
        return R.layout.layout_throne_list_view;
    }

    @Override
    protected final void b() {
        // This lets the first showing after b() skip refreshCards, since b() has just filled the
        // list.
        initialized = true;

        CardListView cardListView = (CardListView) findViewById(R.id.cardlistview);
        cardListView.addCardItemDecoration(new RecyclerView.ItemDecoration() {
            /**
             * 每一项底部留出 8dp 间距
             *
             * @param outRect 定义偏移量的矩形
             * @param view    列表项的视图
             */
            @Override
            public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                final float density = view.getContext().getResources().getDisplayMetrics().density;
                // This is 8dp rounded to pixels: density 2.625 gives 21.5 and so 21, and density 3
                // gives 24.
                outRect.set(0, 0, 0, (int) (density * 8.0f + 0.5f));
            }
        });
        cardList = new CardListImpl(a.getApplicationContext(), cardListView);
        // The performance card heads the list; the weather card is the config's own card.
        CardListConfig.ConfigBuilder builder = new CardListConfig.ConfigBuilder();
        builder.headCard = new PerformanceCard();
        builder.cards.add(new WeatherCardModel(a));
        CardListManager2.reload(a.getApplicationContext(), new CardListConfig(builder, (byte) 0));
        refreshCards();
    }

    @Override
    public final void a() {
        super.a();
        CardListManager2.recycleHolders(cardList);
    }

    @Override
    public final void setViewVisibleHint(boolean isVisible) {
        super.setViewVisibleHint(isVisible);

        if (isVisible) {
            // This path returns early, having already passed true to updateHoldersVisibility.
            if (initialized) {
                visibleSince = System.currentTimeMillis();
                initialized = false;
                CardListManager2.updateHoldersVisibility(cardList, true);
                return;
            }

            refreshCards();
            visibleSince = System.currentTimeMillis();
        } else {
            // If the page is hidden before it was ever shown, visibleSince is still 0 and the
            // logged duration is the whole current clock value.
            EventTracker.logDuration("sl_double_ui", System.currentTimeMillis() - visibleSince);
        }

        CardListManager2.updateHoldersVisibility(cardList, isVisible);
    }

    private void refreshCards() {
        List<CardModel> cards = CardListManager2.getDisplayCards(a);

        // A null or empty result leaves the current items in place instead of clearing them.
        if (cards != null && cards.size() != 0) {
            cardList.clearData();

            for (CardModel card : cards) {
                cardList.addItem(card);
                // The holder class is registered once per card, so a class shared by several cards
                // is registered repeatedly.
                cardList.registerViewHolder(card.getViewHolderClass());
            }
        }
    }
}
