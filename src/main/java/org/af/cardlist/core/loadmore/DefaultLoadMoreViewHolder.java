/*
 * Concrete load-more footer that shows a tip text and a progress bar from the load_more_view
 * layout, and asks for more data when tapped. onViewInflated must run first, because it looks up
 * both views and installs the click listener; until then setState does nothing. Each state sets
 * one tip string and shows the progress bar only while loading.
 */
package org.af.cardlist.core.loadmore;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.af.cardlist.CardListApi;
import org.af.cardlist.R;
import org.af.cardlist.core.BaseCardModel;

public class DefaultLoadMoreViewHolder extends LoadMoreViewHolder implements View.OnClickListener {

    public DefaultLoadMoreViewHolder(Context context, CardListApi cardListApi) {
        super(context, cardListApi);
    }

    private TextView tipView;
    private ProgressBar progressBar;


    @Override
    public void setState(int state) {
        // tipView is set only in onViewInflated, so a state pushed before inflation is dropped
        // rather than failing.
        if (tipView == null) {
            return;
        }
        // 0: init, 1: loading, 2: load failed, 3: no more data
        switch (state) {
            // State 0 hides the progress bar.
            case 0:
                this.tipView.setText(R.string.af_load_more);
                this.progressBar.setVisibility(View.GONE);
                break;
            case 1:
                this.tipView.setText(R.string.af_loading);
                this.progressBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                this.tipView.setText(R.string.af_load_fail);
                this.progressBar.setVisibility(View.GONE);
                break;
            case 3:
                this.tipView.setText(R.string.af_no_more_data);
                this.progressBar.setVisibility(View.GONE);
                break;
            default:
                // Any value outside 0 to 3, such as 4 or -1, throws here.
                throw new IllegalStateException("Illegal state: " + state);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.load_more_view;
    }

    @Override
    public void bindData(BaseCardModel model, int pos) {}

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        this.tipView = (TextView) view.findViewById(R.id.tip);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        loadMore();
    }
}
