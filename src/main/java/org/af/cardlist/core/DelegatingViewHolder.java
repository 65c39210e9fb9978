/*
 * RecyclerView holder that forwards each card callback to a wrapped AFViewHolder. Visibility
 * changes are also reported to the owning registry: becoming visible attaches this holder and
 * becoming completely invisible detaches it, each before the delegate hears of the change.
 */
package org.af.cardlist.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.af.cardlist.AFViewHolder;
import org.af.cardlist.CardListApi;

public class DelegatingViewHolder extends RecyclerView.ViewHolder implements
		IAFViewHolder {
	private AFViewHolder delegate;
	private final ViewHolderRegistry owner;

	public DelegatingViewHolder(ViewHolderRegistry owner, View itemView, AFViewHolder delegate) {
		super(itemView);
		this.owner = owner;
		this.delegate = delegate;
	}

	public AFViewHolder getDelegate() {
		return delegate;
	}

	@Override
	public void bindData(BaseCardModel model, int position) {
		delegate.bindData(model, position);
	}

	@Override
	public final void onDestroy(View view) {
		delegate.onDestroy(view);
	}

	@Override
	public final void onViewBeginToShow(View view) {
		delegate.onViewBeginToShow(view);
	}

	/**
	 * Attaching first means the registry already tracks this holder while the delegate's visible
	 * callback runs.
	 */
	@Override
	public final void onViewVisible(View view) {
		owner.attachHolder(this);
		delegate.onViewVisible(view);
	}

	@Override
	public final void onViewCompletelyInvisible(View view) {
		// Detaching first means the registry has dropped this holder before the delegate reacts to
		// leaving the screen.
		owner.detachHolder(this);
		delegate.onViewCompletelyInvisible(view);
	}

	@Override
	public void onViewVisibleWithPercent(View view, int visiblePer) {
		delegate.onViewVisibleWithPercent(view, visiblePer);
	}

	@Override
	public void onBindDataRemoved() {
		delegate.onBindDataRemoved();
	}

	@Override
	public CardListApi getCardListApi() {
		return delegate.getCardListApi();
	}
}
