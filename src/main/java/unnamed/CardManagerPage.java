/*
 * Hosts the card manager list and saves the user's card order. b() wires the back button to the
 * ViewCache listener's onReset, loads the cards and attaches an ItemTouchHelper driven by
 * DragSwipeCallback to the RecyclerView. Each showing reloads the filtered cards and keeps their
 * serialized order. Each hiding logs the time spent and saves the adapter's order when it differs
 * from that snapshot.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.taldario.lock.throne.R;
import com.taldario.lock.throne.ui.BaseThroneView;

import java.util.ArrayList;
import java.util.List;

public class CardManagerPage extends BaseThroneView {

    private String initialOrder;

    private CardManagerAdapter adapter;

    private long visibleSince;

    private List<CardModel> cards = new ArrayList<>();

    public CardManagerPage(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.layout_throne_card_manager_view;
    }

    @Override
    protected final void b() {
        findViewById(R.id.tv_back).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                ViewListener listener = ViewCache.getInstance().listener;
                if (listener != null) {
                    listener.onReset();
                }
            }
        });

        RecyclerView rcv = (RecyclerView) findViewById(R.id.rcv_card);
        Context context = a;
        // This must come before the callback and setAdapter, since it creates the adapter. If a is
        // null it returns early and adapter stays null.
        loadCards();
        rcv.setLayoutManager(new LinearLayoutManager(context));
        DragSwipeCallback callback = new DragSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rcv);

        rcv.setAdapter(adapter);
    }

    private void loadCards() {
        if (a == null) {
            return;
        }

        if (cards == null) {
            cards = new ArrayList<>();
        } else {
            cards.clear();
        }
        cards.addAll(CardListManager2.getFilteredCards(a));
        // This snapshot is compared against the adapter's order when the page is hidden.
        initialOrder = CardListManager2.serialize(cards);

        if (adapter == null) {
            adapter = new CardManagerAdapter(a);
        }

        // The adapter copies the entries into its own list, so drags change adapter.cards, not
        // this one. An empty list is ignored there, which leaves the old rows while initialOrder
        // already reflects the empty result.
        adapter.setCards(cards);
    }

    @Override
    public final void a() {
        super.a();
    }

    @Override
    public void setViewVisibleHint(boolean isVisible) {
        super.setViewVisibleHint(isVisible);
        if (isVisible) {
            loadCards();
            visibleSince = System.currentTimeMillis();
        } else {
            // 上报事件, 卡片管理器停留时长埋点
            EventTracker.logDuration("sl_double_edit_ui",
                    System.currentTimeMillis() - visibleSince);

            if (adapter != null) {
                // This reads adapter.cards because that list carries the user's reordering and
                // toggles.
                String order = CardListManager2.serialize(adapter.cards);
                if (!order.equals(initialOrder)) {
                    CardListManager2.saveOrder(a, order);
                }
            }
        }
    }
}
