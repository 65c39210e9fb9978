/*
 * Shows the rank categories as a row of tabs drawn from the public items list. Whichever item has
 * selected set is drawn bright with its bottom line shown, and the others are drawn dim. The
 * adapter never notifies itself, so whoever changes items, the colours or the selected flags must
 * call a notify method before the tabs redraw.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.ralmeno.hotwordrank.R;
import org.ralmeno.hotwordrank.model.RankTabItem;

/**
 * The hot-word rank's category tabs: the selected one in selectedColor with its bottom line, a tap
 * hands the tab's position to callback.
 */
public final class HotWordRankTabAdapter extends RecyclerView.Adapter<RankTabViewHolder> {
    private final Context context;
    public OnItemClickListener callback;
    public List<RankTabItem> items = new ArrayList<RankTabItem>();
    /**
     * The same white as selectedColor at alpha 0x7F, which is about half opaque.
     */
    public int normalColor = 0x7FFFFFFF;
    public int selectedColor = 0xFFFFFFFF;

    public HotWordRankTabAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RankTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankTabViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hotword_rank_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(RankTabViewHolder holder, int position) {
        RankTabItem item = items.get(position);
        holder.tabIndex = position;
        if (item.selected) {
            // Set only for the selected tab; binds of other tabs leave the holder's earlier value
            // in place.
            holder.selectedIndex = position;
        }
        holder.titleView.setText(item.title);
        holder.titleView.setTextColor(item.selected ? selectedColor : normalColor);
        // INVISIBLE rather than GONE keeps the line's space, so a tab is the same height whether
        // it is selected or not.
        holder.bottomLine.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
        holder.setOnTabClickListener(callback, position);
    }
}
