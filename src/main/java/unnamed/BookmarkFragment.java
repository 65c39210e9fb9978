/*
 * Shows provider rows marked as bookmarks, newest first, in a ListView backed by a
 * BookmarkAdapter. The adapter is created once and kept when the view is rebuilt. show reloads its
 * item list from the provider, hide deletes the checked rows, and taps either open a url or toggle
 * a check, with each change reported to the hosting activity through BookmarkHistoryListener.
 */
package unnamed;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvivo.browser.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The bookmark page of BookMarkAndHistoryActivity. The host calls BaseTabFragment's methods by
 * what they do here: setEditMode = night mode, setShown = edit mode on/off, setLoaded = select
 * all, hide = delete the selected bookmarks, show = reload, getPageType = number of bookmarks.
 */
public class BookmarkFragment extends BaseTabFragment implements BookmarkCallback, AdapterView.OnItemClickListener {
    public int type;
    public BookmarkAdapter bookmarkAdapter;
    private boolean nightMode;
    private boolean androidBrowserInstalled;
    private boolean chromeInstalled;
    /**
     * Set only when the host activity implements the interface; every report is skipped while it
     * is null.
     */
    private BookmarkHistoryListener listener;

    /**
     * A public no-argument constructor lets the framework rebuild the fragment.
     */
    public BookmarkFragment() {
    }

    public void setBrowsersInstalled(boolean androidBrowser, boolean chrome) {
        androidBrowserInstalled = androidBrowser;
        chromeInstalled = chrome;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookmark, container, false);
        if (getActivity() instanceof BookmarkHistoryListener) {
            listener = (BookmarkHistoryListener) getActivity();
        }
        // The adapter and its items outlive view rebuilds.
        if (bookmarkAdapter == null) {
            bookmarkAdapter = new BookmarkAdapter(getActivity());
            bookmarkAdapter.callback = this;
        }
        // A night-mode value set before the view existed is applied here.
        bookmarkAdapter.nightMode = nightMode;
        ListView listView = (ListView) view.findViewById(R.id.bookmark_list);
        listView.setEmptyView(view.findViewById(R.id.empty_view));
        listView.setAdapter(bookmarkAdapter);
        listView.setOnItemClickListener(this);
        // The list loads as soon as the view exists.
        show();
        return view;
    }

    @Override
    public void show() {
        // Before the first view or after detaching there is nothing to fill.
        if (bookmarkAdapter == null || getActivity() == null) {
            return;
        }
        ArrayList<BookmarkItem> items = new ArrayList<>();
        // Columns are read by index: 0 _id, 1 title, 2 url, 3 favicon. Only rows whose bookmark
        // flag is "1" are selected.
        Cursor cursor = getActivity().getContentResolver().query(BookmarkManager.BOOKMARKS_URI,
                new String[]{"_id", "title", "url", "favicon"}, "bookmark = ?", new String[]{"1"}, "_id DESC");
        // A null cursor leaves an empty list, which still replaces the old one.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                BookmarkItem item = new BookmarkItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
                item.icon = cursor.getBlob(3);
                items.add(item);
            }
            cursor.close();
        }
        // The whole list is swapped, so any checks made earlier are dropped.
        bookmarkAdapter.items = items;
        bookmarkAdapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onEditStateChanged();
        }
    }

    @Override
    public void hide() {
        if (bookmarkAdapter == null || bookmarkAdapter.items == null) {
            return;
        }
        boolean deleted = false;
        // The iterator's remove avoids a ConcurrentModificationException while deleting during the
        // loop.
        Iterator<BookmarkItem> iterator = bookmarkAdapter.items.iterator();
        while (iterator.hasNext()) {
            BookmarkItem item = iterator.next();
            if (item.selected) {
                // The delete matches by url, so every bookmark row with that url goes from the
                // provider, even though only checked rows leave the list now.
                BookmarkManager.getInstance().deleteBookmark(item.url);
                iterator.remove();
                deleted = true;
            }
        }
        bookmarkAdapter.notifyDataSetChanged();
        // The host is told only when at least one row was removed.
        if (deleted && listener != null) {
            listener.onDataChanged();
        }
    }

    @Override
    public void setLoaded(boolean selectAll) {
        if (bookmarkAdapter == null || bookmarkAdapter.items == null) {
            return;
        }
        // Sets every check without reporting a new count to the host.
        for (BookmarkItem item : bookmarkAdapter.items) {
            item.selected = selectAll;
        }
        bookmarkAdapter.notifyDataSetChanged();
    }

    @Override
    public void setEditMode(boolean nightMode) {
        this.nightMode = nightMode;
        if (bookmarkAdapter != null) {
            bookmarkAdapter.nightMode = nightMode;
            bookmarkAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setShown(boolean editMode) {
        if (bookmarkAdapter != null) {
            bookmarkAdapter.editMode = editMode;
            bookmarkAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getPageType() {
        return bookmarkAdapter == null ? 0 : bookmarkAdapter.getCount();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BookmarkItem item = bookmarkAdapter.getItemAt(position);
        // getItemAt may give null, and a click needs both an item and a host.
        if (item == null || listener == null) {
            return;
        }
        if (!bookmarkAdapter.editMode) {
            listener.openUrl(item.url);
            return;
        }
        // Toggles this row, then counts the checks again. With 3 rows all checked, the host gets 3
        // and setAllSelected(true).
        item.selected = !item.selected;
        bookmarkAdapter.notifyDataSetChanged();
        int count = 0;
        for (BookmarkItem each : bookmarkAdapter.items) {
            if (each.selected) {
                count++;
            }
        }
        listener.onSelectedCountChanged(count);
        listener.setAllSelected(count == bookmarkAdapter.getCount());
    }

    @Override
    public void onBookmarksChanged() {
        if (listener != null) {
            listener.onDataChanged();
            listener.onEditStateChanged();
        }
    }

    /**
     * Forwarded as addBookmark with the same url and title.
     */
    @Override
    public void addQuickLink(String url, String title) {
        if (listener != null) {
            listener.addBookmark(url, title);
        }
    }
}
