/*
 * Handles taps on rows of the privacy site list, and does nothing while items have not loaded or
 * PrivacyConfig reports locked. In edit mode a tap toggles that row's selection and refreshes the
 * edit bar's select-all state and count. Otherwise it opens the row's url in SuperBrowserActivity
 * in incognito and closes the list screen.
 */
package com.selvivo.browser.privacy.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.selvivo.browser.main.SuperBrowserActivity;

import unnamed.MediaEntry;
import unnamed.PrivacyConfig;
import unnamed.StatsReporter;

/**
 * 隐私模式主页列表的adapter Listener
 */
final class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final PrivacyHomeActivity activity;

    ItemClickListener(PrivacyHomeActivity privacyHomeActivity) {
        activity = privacyHomeActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.items != null) {
            PrivacyConfig.getInstance();
            if (!PrivacyConfig.isLocked()) {
                MediaEntry entry = activity.items.get(position);
                if (activity.isEditMode && activity.adapter != null) {
                    entry.selected = !entry.selected;
                    activity.adapter.notifyDataSetChanged();
                    int count = activity.getSelectedCount();
                    // Select-all is on only when every row is selected: 3 of 3 turns it on, 2 of 3
                    // turns it off.
                    if (count != activity.items.size()) {
                        activity.editBar.setIsSelectedAll(false);
                    } else {
                        activity.editBar.setIsSelectedAll(true);
                    }
                    activity.updateSelectedCount(count);
                } else {
                    String url = entry.url;
                    Intent intent = new Intent(activity, SuperBrowserActivity.class);
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    // The extras ask the browser to load the url in incognito rather than in the
                    // current page, with the url also passed as the query.
                    intent.putExtra("load_in_current", false);
                    intent.putExtra("load_in_incognito", true);
                    intent.putExtra("query", url);
                    activity.startActivity(intent);
                    activity.finish();
                    StatsReporter.logEvent(activity.context, 11562, 1);
                }
            }
        }
    }
}
