package org.af.cardlist;

/**
 * Listener kept by the card list; it has no callbacks.
 */
public interface CardListListener {
}
