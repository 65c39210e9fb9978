/*
 * Callback that receives the view when the scroll-to-top button is clicked.
 */
package org.af.cardlist;

import android.view.View;

public interface OnScrollToTopBtnClickedListener {
    void onScrollToTopBtnClicked(View view);
}
