/*
 * Reuses ChannelAdapter for display and turns its channel selection callback into a tab click.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel tabs of the locker search; a tap hands the tab to clickListener.
 */
public final class TabAdapter extends ChannelAdapter {
    public List<TabItem> items = new ArrayList<TabItem>();
    public TabClickListener clickListener;

    public interface TabClickListener {
        void onTabClick(TabItem item);
    }

    public TabAdapter(Context context) {
        super(context);
        // The parent's data is this same list, so changes to items show in the adapter without
        // copying.
        data = items;
        listener = new ChannelSelectListener() {
            @Override
            public void onChannelSelected(ChannelItem item) {
                if (clickListener != null) {
                    // The cast holds as long as only TabItem objects are put in items.
                    clickListener.onTabClick((TabItem) item);
                }
            }
        };
    }
}
