/*
 * Shows a caller-owned list of MediaEntry rows, reusing row views; the list is not copied, so
 * changes to it, to editMode or to an entry's selected flag show after notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivo.browser.R;

import java.util.ArrayList;

/**
 * Rows of the privacy space's hidden sites: icon, title and url, with a check in edit mode.
 */
public final class PrivacySitesAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<MediaEntry> items;
    public boolean editMode;

    public PrivacySitesAdapter(Context context, ArrayList<MediaEntry> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public MediaEntry getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.privacy_site_item, parent, false);
        // An entry with an empty title shows its url in both text lines.
        MediaEntry entry = getItem(position);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        if (entry.icon != null) {
            // The icon bytes are decoded on every bind; bytes that fail to decode give a null
            // bitmap and an empty icon.
            icon.setImageBitmap(BitmapFactory.decodeByteArray(entry.icon, 0, entry.icon.length));
        } else {
            // Set in this branch too, so a recycled row never keeps the previous site's icon.
            icon.setImageResource(R.drawable.history_default_icon);
        }
        ((TextView) view.findViewById(R.id.title)).setText(TextUtils.isEmpty(entry.title) ? entry.url : entry.title);
        ((TextView) view.findViewById(R.id.url)).setText(entry.url);
        ImageView select = (ImageView) view.findViewById(R.id.select);
        select.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The check image is set even while hidden, so it is right as soon as edit mode turns on.
        select.setImageResource(entry.selected ? R.drawable.checkbox_on : R.drawable.checkbox_uncheck_bg_dark);
        return view;
    }
}
