/*
 * View holder for a rank tab row that finds its tab layout, title and bottom line views and sends
 * clicks on the tab layout to an OnItemClickListener with the position given when the listener was
 * set.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.ralmeno.hotwordrank.R;

public final class RankTabViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout tabLayout;
    public TextView titleView;
    public View bottomLine;
    public int tabIndex = Integer.MAX_VALUE;
    public int selectedIndex = -1;

    public RankTabViewHolder(View itemView) {
        super(itemView);
        tabLayout = (LinearLayout) itemView.findViewById(R.id.search_rank_tab_layout);
        titleView = (TextView) itemView.findViewById(R.id.search_rank_tab_title);
        bottomLine = itemView.findViewById(R.id.search_rank_tab_bottom_line);
    }

    /**
     * The position is captured in the click handler, so a holder bound to another row must call
     * this again or it keeps reporting the old position.
     */
    public final void setOnTabClickListener(final OnItemClickListener listener, final int position) {
        tabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View paramView) {
                // With a null listener clicks do nothing.
                if (listener != null)
                    listener.onItemClick(position);
            }
        });
    }
}
