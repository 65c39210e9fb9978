/*
 * Shows every item of a ListAdapter in one horizontal row inside a scroll view, and rebuilds the
 * whole row from the adapter whenever it is set or reports a change. setAdapter registers a
 * data-set observer whose two callbacks both lead to fill, so the row redraws after adapter edits
 * without any outside call. Taps on each item view become onItemClick calls on the stored
 * listener.
 */
package com.selvivo.browser.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A one-row list that scrolls sideways: the adapter's views side by side, each tap reported to the
 * item click listener.
 */
public class HorizontalListView extends HorizontalScrollView {
    /**
     * Sole child of the scroll view; it holds one adapter view per position, in position order.
     */
    private final LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Changed and invalidated both rebuild the row, and no item view is kept between rebuilds.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is detached first, so its later changes no longer rebuild this row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fill();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Rebuilds from scratch and passes null as convertView, so the adapter must create every view
     * anew; an adapter with zero items leaves the row empty.
     */
    private void fill() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View item = adapter.getView(i, null, row);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The parent argument is null because the row is not an AdapterView, so
                        // listeners must not use it; position is captured per iteration while the
                        // id is read at tap time.
                        itemClickListener.onItemClick(null, item, position, adapter.getItemId(position));
                    }
                }
            });
            row.addView(item);
        }
    }
}
