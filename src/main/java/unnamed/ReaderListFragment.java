/*
 * Owns a ReaderListAdapter, fills it from the saved_page provider, and passes host commands into
 * it: night mode, edit mode, select-all and deleting the checked records. When the host activity
 * implements ListItemCallback it becomes the adapter's callback. Most methods return early while
 * adapter is null, that is before onCreateView, so calls made too soon are dropped. Only nightMode
 * is kept from such calls, and it is applied once the view is built.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivo.browser.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The saved-page list of OfflineReaderListActivity, read from DownloadProvider2's saved_page
 * table. A tap opens a page, or in edit mode checks it.
 */
public class ReaderListFragment extends Fragment implements AdapterView.OnItemClickListener {
    /** Kind of list the host asks for; 1 = saved pages, the only kind there is. */
    public int dataType;
    /**
     * Created in onCreateView and null before that; the host reaches it directly.
     */
    public ReaderListAdapter adapter;
    private boolean nightMode;

    public ReaderListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookmark, container, false);
        adapter = new ReaderListAdapter(getActivity());
        // Without a ListItemCallback host, opening pages and all selection and list reports do
        // nothing.
        if (getActivity() instanceof ListItemCallback) {
            adapter.callback = (ListItemCallback) getActivity();
        }
        // Applies a night mode that was set before the view existed.
        adapter.nightMode = nightMode;
        TextView emptyView = (TextView) view.findViewById(R.id.empty_view);
        emptyView.setText(R.string.offline_reader_empty);
        ListView listView = (ListView) view.findViewById(R.id.bookmark_list);
        // The list shows the empty view by itself whenever the adapter has no rows.
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Loads at once on the main thread, before the view is returned.
        loadData();
        return view;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        if (adapter != null) {
            adapter.nightMode = nightMode;
            adapter.notifyDataSetChanged();
        }
    }

    /** (Re)reads the saved pages, newest first. Before the view exists this does nothing. */
    public void loadData() {
        Activity activity = getActivity();
        if (adapter == null || activity == null) {
            return;
        }
        // Cleared first, so a reload replaces the list instead of adding to it.
        adapter.records.clear();
        // _id DESC puts the newest first; the projection order fixes the column indexes 0 to 3
        // read below.
        Cursor cursor = activity.getContentResolver().query(ReaderListAdapter.SAVED_PAGE_URI,
                new String[]{"_id", "title", "url", "path"}, null, null, "_id DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ReaderRecord record = new ReaderRecord();
                record.id = cursor.getLong(0);
                record.title = cursor.getString(1);
                record.url = cursor.getString(2);
                record.path = cursor.getString(3);
                adapter.records.add(record);
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
        // Every load reports onSelectionChanged, then exactly one of onListEmpty or onListLoaded.
        if (adapter.callback != null) {
            adapter.callback.onSelectionChanged();
            if (adapter.records.isEmpty()) {
                adapter.callback.onListEmpty();
            } else {
                adapter.callback.onListLoaded();
            }
        }
    }

    /** The number of saved pages listed: the host shows it on select-all and enables editing by it. */
    public int getSelectedCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Marks every record but reports no selected count to the callback.
     */
    public void selectAll(boolean selected) {
        if (adapter == null) {
            return;
        }
        for (ReaderRecord record : adapter.records) {
            record.selected = selected;
        }
        adapter.notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        if (adapter != null) {
            adapter.editMode = editMode;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removing through the iterator lets records leave the list during the loop without a
     * ConcurrentModificationException; storage is deleted before each removal.
     */
    public void deleteSelected() {
        if (adapter == null) {
            return;
        }
        Iterator<ReaderRecord> iterator = adapter.records.iterator();
        while (iterator.hasNext()) {
            ReaderRecord record = iterator.next();
            if (record.selected) {
                ReaderListAdapter.deleteRecord(getActivity(), record);
                iterator.remove();
            }
        }
        // No callback is told here, unlike a delete from a row's menu.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReaderRecord record = adapter.getRecord(position);
        if (record == null || adapter.callback == null) {
            return;
        }
        if (!adapter.editMode) {
            // The reader loads the file before the marker and keeps the page's url after it.
            adapter.callback.onOpenUrl("file://" + record.path + "apus_file_name_end" + record.url);
            return;
        }
        // The checked records are counted afresh after each toggle; e.g. 3 of 3 checked reports 3
        // and onAllSelected(true).
        record.selected = !record.selected;
        adapter.notifyDataSetChanged();
        int count = 0;
        for (ReaderRecord each : adapter.records) {
            if (each.selected) {
                count++;
            }
        }
        adapter.callback.onSelectedCountChanged(count);
        adapter.callback.onAllSelected(count == adapter.getCount());
    }
}
