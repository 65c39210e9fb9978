/*
 * Shows a list of SiteSuggestion rows. Each row is a vertical pair of text views, built once per
 * row view and then reused. SuggestionFilter hands the adapter new lists through setData, which
 * redraws the whole list. Night mode is fixed when the adapter is built, because it only colours
 * new rows.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/** Rows of site suggestions: the title over the address. */
public class SuggestionAdapter extends BaseAdapter {
    private final Context context;
    private final boolean nightMode;
    /**
     * Starts empty, so getCount works before the first setData.
     */
    private ArrayList<SiteSuggestion> data = new ArrayList<>();

    public SuggestionAdapter(Context context, boolean nightMode) {
        this.context = context;
        this.nightMode = nightMode;
    }

    public void setData(ArrayList<SiteSuggestion> data) {
        // The given list is kept as it is, not copied; null becomes an empty list.
        this.data = data == null ? new ArrayList<SiteSuggestion>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SiteSuggestion getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            // 12 dp converted to pixels; top and bottom use half of it.
            int padding = DisplayUtils2.dpToPx(context, 12);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            TextView title = new TextView(context);
            title.setTextSize(15);
            // The colour is set only when a row is first made, which is why night mode cannot
            // change later.
            title.setTextColor(nightMode ? Color.WHITE : 0xFF333333);
            TextView url = new TextView(context);
            url.setTextSize(12);
            url.setTextColor(0xFF9E9E9E);
            row.addView(title);
            row.addView(url);
        }
        SiteSuggestion item = getItem(position);
        ((TextView) row.getChildAt(0)).setText(item.title == null ? item.url : item.title);
        ((TextView) row.getChildAt(1)).setText(item.url);
        return row;
    }
}
