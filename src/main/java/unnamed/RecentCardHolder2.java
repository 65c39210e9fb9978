/*
 * Wraps a recent-card holder so it fits this card list. The inner holder is built in the
 * constructor and creates, lays out and inflates the view. Visibility, destroy and unbind
 * callbacks run the wrapper's base version first and then the inner one. A click on the inner card
 * attaches the reporter's handler and reports a click against this wrapper's model.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import org.af.cardlist.CardListApi;
import org.af.cardlist.core.BaseCardModel;

public class RecentCardHolder2 extends CardViewHolder<RecentCardModel2> {

    private RecentCardHolder recentCard;

    @Override
    public final void bindModel(RecentCardModel2 cardModel, int position) {
        bindRecent(cardModel, position);
    }

    @Override
    public void bindData(BaseCardModel cardModel, int position) {
        bindRecent((RecentCardModel2) cardModel, position);
    }

    public RecentCardHolder2(Context context, CardListApi cardListApi) {
        super(context, cardListApi);
        recentCard = new RecentCardHolder(context, cardListApi);
        recentCard.listener = new RecentCardClickListener() {
            @Override
            public final void onClick() {
                CardReporter.getInstance().attach(getContext());
                reportClick();
            }
        };
    }

    private void bindRecent(RecentCardModel2 cardModel, int position) {
        // The outer model is kept for impression and click reports, while the inner holder binds
        // the model's recentData.
        super.bindModel(cardModel, position);

        recentCard.bindCardData(cardModel.recentData, position);
    }

    @Override
    public View onCreateView(Context context) {
        return recentCard.onCreateView(context);
    }

    @Override
    public int getLayoutResID() {
        return recentCard.getLayoutResID();
    }

    @Override
    public void onViewInflated(View view) {
        recentCard.onViewInflated(view);
    }

    @Override
    public void onViewVisible(View view) {
        super.onViewVisible(view);
        recentCard.onViewVisible(view);
    }

    @Override
    public void onViewCompletelyInvisible(View view) {
        super.onViewCompletelyInvisible(view);
        recentCard.onViewCompletelyInvisible(view);
    }

    @Override
    public void onDestroy(View view) {
        super.onDestroy(view);
        // The click listener is cleared before release and destroy, so a late click cannot report
        // through a torn-down wrapper.
        recentCard.listener = null;
        recentCard.release();
        recentCard.onDestroy(view);
    }

    @Override
    public void onBindDataRemoved() {
        super.onBindDataRemoved();
        recentCard.onBindDataRemoved();
    }

    @Override
    public void onViewVisibleWithPercent(View view, int percent) {
        super.onViewVisibleWithPercent(view, percent);
        recentCard.onViewVisibleWithPercent(view, percent);
    }
}
