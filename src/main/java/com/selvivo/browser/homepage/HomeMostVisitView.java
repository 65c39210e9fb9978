/*
 * A vertical card made of a title and one horizontal row holding up to five equal-width cells.
 * refresh rebuilds the row from the browser provider's query, when the setting allows it, and
 * hides the whole card when the row ends up empty. It runs at construction, and
 * HomeScrollView.refresh calls it again. Each cell loads its touch icon through an IconLoader and,
 * when tapped, sends its url to the controller.
 */
package com.selvivo.browser.homepage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.R;

import unnamed.BrowserSettings;
import unnamed.UiController;

/**
 * The "most visited" card of the scrolling home page: the five pages visited most, from the
 * browser provider's bookmarks joined with their touch icons; a tap opens one.
 */
public class HomeMostVisitView extends LinearLayout {
    private static final Uri MOST_VISITED_URI = Uri.parse("content://com.superai.lambda.provider.Browser/bookmark_and_touchicon_info");
    public HomeHotSiteView.IconLoader loader = new HomeHotSiteView.IconLoader();
    UiController controller;
    private final LinearLayout row;

    public HomeMostVisitView(Context context) {
        this(context, null);
    }

    public HomeMostVisitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(R.string.most_visit_history_title);
        addView(title);
        row = new LinearLayout(context);
        addView(row);
        refresh();
    }

    /**
     * Reads the most visited pages again; the card hides while there are none, or while the
     * display settings turn it off.
     */
    public void refresh() {
        row.removeAllViews();
        // With the setting off, no query runs, the row stays empty and the card hides; a null
        // cursor from the provider ends the same way.
        Cursor cursor = BrowserSettings.getInstance(getContext()).mostVisitEnabled
                ? getContext().getContentResolver().query(MOST_VISITED_URI, null, null, null, null) : null;
        if (cursor != null) {
            try {
                int url = cursor.getColumnIndex("url");
                int title = cursor.getColumnIndex("title");
                int icon = cursor.getColumnIndex("touchicon_url");
                // Rows come in the provider's default order, since no sort order is passed. The
                // loop stops at the cursor's end or once five cells exist.
                while (cursor.moveToNext() && row.getChildCount() < 5) {
                    addPage(cursor.getString(url), cursor.getString(title), cursor.getString(icon));
                }
            } finally {
                // Closing in finally releases the cursor even if building a cell throws.
                cursor.close();
            }
        }
        setVisibility(row.getChildCount() == 0 ? GONE : VISIBLE);
    }

    private void addPage(final String url, String title, String iconUrl) {
        View cell = LayoutInflater.from(getContext()).inflate(R.layout.home_hot_site_item, row, false);
        ((TextView) cell.findViewById(R.id.home_site_title)).setText(title == null || title.isEmpty() ? url : title);
        loader.load((ImageView) cell.findViewById(R.id.home_site_icon), iconUrl);
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller != null) {
                    // A tap loads the url directly; until setController runs, taps are ignored.
                    controller.loadUrl(url);
                }
            }
        });
        // A width of 0 with weight 1 splits the row equally, so three pages get a third each.
        row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
