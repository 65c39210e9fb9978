/*
 * Lists the downloads: the activity queries the download provider's table for id, file name and
 * url, ordered by id descending, and binds each row to a two-line list item through a cursor
 * adapter. The back icon finishes the activity, and the cursor is released again in onDestroy.
 */
package com.selvivo.browser.download_v2;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;

/**
 * The download list: each download (a row of DownloadProvider's download_item_info) by file name
 * and url, newest first.
 */
public class DownloadListActivity extends ThemeBaseActivity {
    private static final Uri DOWNLOADS_URI = Uri.parse("content://com.superai.lambda.provider.download/download_item_info");
    private SimpleCursorAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_list);
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The "_id" column must be in the projection because CursorAdapter needs it. Sorting on it
        // descending puts the highest ids first.
        Cursor cursor = getContentResolver().query(DOWNLOADS_URI, new String[]{"_id", "file_name", "url"},
                null, null, "_id DESC");
        adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor,
                new String[]{"file_name", "url"}, new int[]{android.R.id.text1, android.R.id.text2}, 0);
        ListView listView = (ListView) findViewById(R.id.download_list);
        // With no rows, the list shows the empty view instead.
        listView.setEmptyView(findViewById(R.id.empty_view));
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // changeCursor(null) closes the old cursor, which the adapter otherwise keeps open.
        adapter.changeCursor(null);
    }
}
