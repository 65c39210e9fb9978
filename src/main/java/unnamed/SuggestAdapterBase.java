/*
 * Keeps its own list of SuggestItem and builds one white text view per item; updateSuggestions
 * replaces the list and redraws every cell. Binding attaches a click listener that reports the
 * word shown. The listener field is read at click time, so a listener set after binding still gets
 * the taps.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.solrirel.searchlocker.widget.LockerSearchSuggestView;

/**
 * The suggestion cells: each shows one suggestion, and a tap hands it to the click listener.
 */
public class SuggestAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    /**
     * A copy of the last suggestions passed in, never the caller's list.
     */
    private final List<SuggestItem> items = new ArrayList<SuggestItem>();
    private LockerSearchSuggestView.OnSuggestClickListener suggestClickListener;
    private LockerSearchSuggestView.OnSuggestTextUpClickListener textUpClickListener;

    public SuggestAdapterBase(Context context) {
        this.context = context;
    }

    public void updateSuggestions(List<SuggestItem> suggestions, String keyword) {
        items.clear();
        // A null list leaves the adapter empty.
        if (suggestions != null) {
            items.addAll(suggestions);
        }
        notifyDataSetChanged();
    }

    public void setSuggestClickListener(LockerSearchSuggestView.OnSuggestClickListener listener) {
        this.suggestClickListener = listener;
    }

    public void setTextUpClickListener(LockerSearchSuggestView.OnSuggestTextUpClickListener listener) {
        this.textUpClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The padding values are in pixels and are not scaled by density.
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 16, 24, 16);
        // ViewHolder is abstract, so an empty anonymous subclass is made.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The word is captured on each bind, so a reused holder reports the word it now shows.
        final String word = items.get(position).word;
        ((TextView) holder.itemView).setText(word);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (suggestClickListener != null) {
                    suggestClickListener.onSuggestClick(word);
                }
            }
        });
    }
}
