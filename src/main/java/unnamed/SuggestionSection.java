/*
 * A vertical layout: a heading text view over a nested layout that holds the rows. setRows throws
 * away and rebuilds every row view each time. Each row's click listener carries that row's index
 * in the list given, so the index means something only against that list. Night mode is
 * remembered, so rows built later get the same colours.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * One block of the suggestion overlays: a heading and its rows (a text and, for pages, the
 * address under it). A tap on a row is handed to the listener with the row's index.
 */
public class SuggestionSection extends LinearLayout {
    /** A row was tapped. */
    public interface OnRowClickListener {
        /**
         * index is the row's position in the list last passed to setRows.
         */
        void onRowClick(int index);
    }

    private final TextView heading;
    private final LinearLayout rows;
    private OnRowClickListener listener;
    /**
     * Kept so that setRows can colour new rows like the old ones.
     */
    private boolean nightMode;

    public SuggestionSection(Context context, int headingText) {
        super(context);
        setOrientation(VERTICAL);
        // 12 dp in pixels, used for all side padding. The heading's bottom and each row's top and
        // bottom use half of it.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        heading = new TextView(context);
        // headingText is a string resource id.
        heading.setText(headingText);
        heading.setTextSize(12);
        heading.setPadding(padding, padding, padding, padding / 2);
        addView(heading);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        addView(rows);
        // Hidden until setRows gets at least one row.
        setVisibility(GONE);
    }

    public void setOnRowClickListener(OnRowClickListener listener) {
        this.listener = listener;
    }

    /** Each row is {text, address}; the address may be null. The section hides while empty. */
    public void setRows(List<String[]> items) {
        rows.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            String[] item = items.get(i);
            TextView row = new TextView(getContext());
            row.setPadding(padding, padding / 2, padding, padding / 2);
            row.setText(item[1] == null ? item[0] : item[0] + "\n" + item[1]);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after the rows were built
                    // still gets the taps.
                    if (listener != null) {
                        listener.onRowClick(index);
                    }
                }
            });
            rows.addView(row);
        }
        // An empty list hides the whole section, heading included.
        setVisibility(items.isEmpty() ? GONE : VISIBLE);
        setNightMode(nightMode);
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        heading.setTextColor(nightMode ? 0xff757575 : 0xff9e9e9e);
        // Only the rows present now are coloured; rows added later get their colour when setRows
        // calls this method.
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((TextView) rows.getChildAt(i)).setTextColor(nightMode ? 0xffe0e0e0 : 0xff212121);
        }
    }
}
