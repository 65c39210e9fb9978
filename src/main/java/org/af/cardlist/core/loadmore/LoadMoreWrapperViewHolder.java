/*
 * Stands in for a LoadMoreViewHolder, passing view creation, layout, inflation and binding through
 * to it, and keeping the last load-more state so it can be applied again. setState stores the
 * value but pushes it to the inner holder only after the view has begun to show. bindData always
 * pushes the stored value, so a state set early reaches the screen on the next bind.
 */
package org.af.cardlist.core.loadmore;

import android.content.Context;
import android.view.View;

import org.af.cardlist.AFViewHolder;
import org.af.cardlist.core.BaseCardModel;

/**
 * This holder wraps the actual {@link LoadMoreViewHolder} and forwards
 * its lifecycle, state and clicks to it
 *
 * @see DefaultLoadMoreViewHolder
 */
public class LoadMoreWrapperViewHolder extends AFViewHolder implements View.OnClickListener {

    private LoadMoreViewHolder holder;
    private int state;
    private boolean shown;

    public LoadMoreWrapperViewHolder(Context context, LoadMoreViewHolder holder) {
        super(context, holder.getCardListApi());
        this.holder = holder;
    }

    @Override
    public void bindData(BaseCardModel model, int pos) {
        holder.bindData(model, pos);
        holder.setState(state);
    }

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        this.holder.onViewInflated(view);
    }

    @Override
    public void onViewBeginToShow(View view) {
        super.onViewBeginToShow(view);
        this.shown = true;
        // Replaces any click listener the inner holder set, so taps arrive here and go to the
        // inner holder's loadMore.
        view.setOnClickListener(this);
    }


    @Override
    public View onCreateView(Context context) {
        return this.holder.onCreateView(context);
    }

    @Override
    public int getLayoutResID() {
        return this.holder.getLayoutResID();
    }

    public void setState(int s) {
        this.state = s;
        if (this.shown) {
            holder.setState(this.state);
        }
    }

    @Override
    public void onClick(View v) {
        holder.loadMore();
    }
}
