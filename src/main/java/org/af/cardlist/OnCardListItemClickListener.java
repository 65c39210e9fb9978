/*
 * Callback that receives the adapter position and view of a tapped card.
 */
package org.af.cardlist;

import android.view.View;

public interface OnCardListItemClickListener {
    void onCardClicked(int position, View view);
}
