/*
 * Backs a ListView of saved pages: records holds the rows, and getView binds each one to a
 * recycled bookmark_item view. Flags set by the owning fragment switch edit mode and night
 * colours. Each view's more button has one ItemClickListener, stored as the view's tag and given
 * the row's position on every bind. A tap stores that position in editPosition and opens a
 * MenuPopup wired to menuListener. The menu actions look up the record at editPosition, then
 * delete it through the saved_page provider with its file, send it to the edit screen, or hand it
 * to callback for the hot sites.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.app.SuperBrowserApplication;
import com.selvivo.browser.bookmark.EditActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * List adapter for saved pages, in the bookmark rows. A row's menu (delete, edit, add to hot
 * sites) acts on the record at editPosition, set when that row's more button is tapped.
 */
public final class ReaderListAdapter extends BaseAdapter {
    /**
     * Both delete and update pick rows of this table by _id.
     */
    public static final Uri SAVED_PAGE_URI = Uri.parse("content://com.superai.lambda.provider.download2/saved_page");
    /**
     * ReaderListFragment fills and clears this list; the adapter itself only removes records it
     * deletes.
     */
    ArrayList<ReaderRecord> records = new ArrayList<>();
    ListItemCallback callback;
    boolean editMode;
    boolean nightMode;
    public MenuPopup actionMenu;
    /**
     * A position, not a record, so a menu action uses whatever record sits at that position when
     * it runs.
     */
    public int editPosition;
    private final Context context;
    private final LayoutInflater inflater;

    public ReaderListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        return getRecord(i);
    }

    /** Null past the end. */
    public ReaderRecord getRecord(int i) {
        return i >= 0 && i < records.size() ? records.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it does not follow a record when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only a new view gets a listener; a recycled view keeps the one in its tag, so the tag
        // must always be an ItemClickListener.
        if (view == null) {
            view = inflater.inflate(R.layout.bookmark_item, viewGroup, false);
            ItemClickListener clickListener = new ItemClickListener(new ItemClickListener.Callback() {
                @Override
                public void onItemClick(View anchor, int position, int viewId) {
                    editPosition = position;
                    // A new popup on each tap, built with the night-mode flag as it is at that
                    // moment.
                    actionMenu = new MenuPopup(context, nightMode, 503, menuListener);
                    actionMenu.show(anchor);
                }
            });
            view.findViewById(R.id.bookmark_more).setOnClickListener(clickListener);
            view.setTag(clickListener);
        }
        ((ItemClickListener) view.getTag()).position = i;
        ReaderRecord record = records.get(i);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        icon.setImageResource(R.drawable.history_default_icon);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(record.title);
        TextView url = (TextView) view.findViewById(R.id.url);
        url.setText(record.url);
        ImageView check = (ImageView) view.findViewById(R.id.select);
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the button's space in edit mode, so the row layout does not shift.
        view.findViewById(R.id.bookmark_more).setVisibility(editMode ? View.INVISIBLE : View.VISIBLE);
        check.setImageResource(record.selected ? R.drawable.checkbox_on : R.drawable.checkbox_uncheck_bg_dark);
        if (record.selected) {
            // The checked box is tinted with MULTIPLY; the unchecked one gets setColorFilter(int),
            // which uses SRC_ATOP.
            check.setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
        } else {
            check.setColorFilter(nightMode ? -1 : -12303292);
        }
        title.setTextColor(nightMode ? -1 : -12303292);
        url.setTextColor(nightMode ? -2137940311 : -2143009724);
        View divider = view.findViewById(R.id.divider);
        divider.setBackgroundColor(nightMode ? 452984831 : 436207616);
        // The last row hides its divider; with one record, i = 0 equals getCount() - 1, so no
        // divider shows.
        divider.setVisibility(i == getCount() - 1 ? View.GONE : View.VISIBLE);
        return view;
    }

    /** Deletes the record's row and its saved file. */
    static void deleteRecord(Context context, ReaderRecord record) {
        // This touches only storage; the caller must remove the record from its list and refresh
        // the view.
        context.getContentResolver().delete(SAVED_PAGE_URI, "_id = ?", new String[]{String.valueOf(record.id)});
        if (record.path != null) {
            new File(record.path).delete();
        }
    }

    /** Stores an edited name and url. */
    public static void updateRecord(long id, String title, String url) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        // Uses the application context, so it needs no adapter or activity; only the title and url
        // columns change.
        SuperBrowserApplication.getAppContext().getContentResolver().update(SAVED_PAGE_URI, values,
                "_id = ?", new String[]{String.valueOf(id)});
    }

    private final BookmarkMenuListener menuListener = new BookmarkMenuListener() {
        @Override
        public void onDelete() {
            // If the list has shrunk since the menu opened, editPosition may be past the end;
            // getRecord then gives null and nothing is deleted.
            ReaderRecord record = getRecord(editPosition);
            if (record != null) {
                deleteRecord(context, record);
                // Removes by object, not by index, so the record found above is the one taken out.
                records.remove(record);
                notifyDataSetChanged();
                if (callback != null) {
                    callback.onSelectionChanged();
                }
            }
        }

        @Override
        public void onEdit() {
            ReaderRecord record = getRecord(editPosition);
            if (record != null) {
                // context must be an Activity for the cast below; the result comes back to that
                // activity's onActivityResult with request code 4100.
                Intent intent = new Intent(context, EditActivity.class);
                intent.putExtra("com.selvivo.browser.EDIT.name", record.title);
                intent.putExtra("com.selvivo.browser.EDIT.url", record.url);
                ((Activity) context).startActivityForResult(intent, 4100);
            }
        }

        @Override
        public void onShare() {
        }

        @Override
        public void onAddToHome() {
            ReaderRecord record = getRecord(editPosition);
            if (record != null && callback != null) {
                callback.onAddToHotSites(record.title, record.url);
                // The toast shows right after the callback, whatever the host did with the site.
                DisplayUtils2.showToast(context, context.getString(R.string.add_sucessfully), 0);
            }
        }

        @Override
        public void onMove() {
        }
    };
}
