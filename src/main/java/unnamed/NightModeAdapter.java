/*
 * Turns a copy of the channel list into plain centred TextViews. Each label comes from callback by
 * the channel's position, falling back to that number as text while no callback is set; colour
 * depends on selection first and nightMode second. nightMode and callback are public and read only
 * in getView, so a change shows after the next notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The search-channel strip's items (web, news, images...): each named by the search engine through
 * the callback, the selected one highlighted, coloured for day or night.
 */
public class NightModeAdapter extends BaseAdapter {
    private final Context context;
    public boolean nightMode;
    public BrowserUiListener callback;
    private List<HomeLayoutConfig> channels = new ArrayList<>();

    public NightModeAdapter(Context context, boolean nightMode) {
        this.context = context;
        this.nightMode = nightMode;
    }

    public void setItems(List<HomeLayoutConfig> items) {
        // Copied, so later changes to the caller's list do not reach the adapter unnoticed.
        channels = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public HomeLayoutConfig getChannel(int position) {
        return channels.get(position);
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return getChannel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        HomeLayoutConfig channel = channels.get(position);
        // 12 dp in pixels: at density 2.0 that is 24 px left and right and 12 px top and bottom.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setGravity(Gravity.CENTER);
        view.setText(callback == null ? String.valueOf(channel.position) : callback.getSearchEngineName(channel.position));
        int normal = nightMode ? 0xff9e9e9e : 0xff616161;
        // A selected channel keeps one colour in both modes; only unselected ones follow
        // nightMode.
        view.setTextColor(channel.selected ? 0xff1e88e5 : normal);
        return view;
    }
}
