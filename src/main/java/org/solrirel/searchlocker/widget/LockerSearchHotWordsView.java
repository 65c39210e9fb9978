/*
 * Shows HWInfo entries as white text cells in a two-column grid. Callers fill the public
 * hotWordList and then call refreshDataList, which copies that list into the adapter's own list
 * and redraws. Later edits to hotWordList stay hidden until the next call. Each bound cell keeps
 * its word, and a tap passes it to whatever listener is set at that moment.
 */
package org.solrirel.searchlocker.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.solrirel.searchprotocol.lib.HWInfo;

/**
 * The locker search's hot words in two columns; a tap hands the word to the listener.
 */
public class LockerSearchHotWordsView extends RecyclerView {
    public boolean needRefresh = true;
    public List<HWInfo> hotWordList = new ArrayList<HWInfo>();
    public final HotWordsAdapter adapter = new HotWordsAdapter();
    private OnHotWordClickListener hotWordClickListener;

    public interface OnHotWordClickListener {
        void onHotWordClick(String hotword);
    }

    public LockerSearchHotWordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Span count 2: positions 0 and 1 share the first row, 2 and 3 the second, and so on.
        setLayoutManager(new GridLayoutManager(context, 2));
        setAdapter(adapter);
    }

    public void setOnHotWordClickListener(OnHotWordClickListener listener) {
        this.hotWordClickListener = listener;
    }

    /** Shows the words of hotWordList. */
    public void refreshDataList() {
        adapter.setData(hotWordList);
    }

    public final class HotWordsAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final List<HWInfo> words = new ArrayList<HWInfo>();

        public void setData(List<HWInfo> list) {
            // Clearing first makes the adapter hold its own copy; an empty list empties the grid,
            // and a null list makes addAll throw NullPointerException.
            words.clear();
            words.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return words.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setTextColor(Color.WHITE);
            view.setPadding(24, 16, 24, 16);
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Read once at bind time and captured by the click listener, so a recycled cell
            // reports the word it shows now.
            final String word = words.get(position).txt;
            ((TextView) holder.itemView).setText(word);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked on each tap, so a listener set after binding still gets clicks, and
                    // a tap with none set is ignored.
                    if (hotWordClickListener != null) {
                        hotWordClickListener.onHotWordClick(word);
                    }
                }
            });
        }
    }
}
