/*
 * Card model base type: each subclass names the holder class that renders it.
 */
package org.af.cardlist.core;

import org.af.cardlist.AFViewHolder;

public abstract class BaseCardModel {
	public abstract Class<? extends AFViewHolder> getViewHolderClass();
}
