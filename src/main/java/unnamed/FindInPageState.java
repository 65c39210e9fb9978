/*
 * Drop-down list of search engines for the address bar. The caller fills engineList and sets
 * adapter before calling showAt. showAt builds a new ListView and PopupWindow on each call and
 * keeps only the latest popup, which isShowing and dismiss, and their aliases isActive and exit,
 * act on. A row tap moves the selection through the anchor's seProvider and closes the popup.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;

import java.util.ArrayList;
import java.util.List;

import org.solrirel.searchprotocol.lib.SEInfo;

/**
 * The search-engine chooser that drops down from the address bar: one row per engine; a tap makes
 * it the address bar's engine.
 */
public class FindInPageState {
    private final Context context;
    private final boolean nightMode;
    public final List<SEInfo> engineList = new ArrayList<>();
    public Adapter adapter;
    private PopupWindow popup;

    public FindInPageState(Context context, boolean nightMode) {
        this.context = context;
        this.nightMode = nightMode;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public boolean isActive() {
        return isShowing();
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    public void exit() {
        dismiss();
    }

    /** Opens the list under the address bar. */
    public void showAt(final BrowserAddressBar anchor) {
        ListView list = new ListView(context);
        // Night mode swaps the list and row colours directly, without a theme resource.
        list.setBackgroundColor(nightMode ? 0xff212121 : 0xffffffff);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (anchor.seProvider != null) {
                    // The provider tells the address bar's listener about the new engine.
                    anchor.seProvider.setSelectedIndex(position);
                }
                dismiss();
            }
        });
        // The popup is half the address bar's width; passing true makes it focusable, so a touch
        // outside or the back key closes it.
        popup = new PopupWindow(list, anchor.getWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }

    /** One row per engine: its name. */
    public class Adapter extends BaseAdapter {
        private final List<SEInfo> engines;

        public Adapter(List<SEInfo> engines) {
            this.engines = engines;
        }

        @Override
        public int getCount() {
            return engines.size();
        }

        @Override
        public Object getItem(int position) {
            return engines.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids shift whenever the list order changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only when it is a TextView. Padding, text and colour are
            // set again on every call, so no state from an earlier row remains.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            // 12dp in pixels: at density 3.0 that is 36 pixels on each side.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setText(engines.get(position).name);
            row.setTextColor(nightMode ? 0xffe0e0e0 : 0xff212121);
            return row;
        }
    }
}
