/*
 * Enters edit mode on a long press of any row, with the same steps as the more menu's delete
 * action. The bottom button becomes the delete button, the adapter shows selection state, the
 * count resets to zero and the edit bar replaces the title bar.
 */
package com.selvivo.browser.privacy.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.selvivo.browser.R;

import unnamed.StatsReporter;

/**
 * 隐私模主页列表adapter长按Listener
 */
final class ItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final PrivacyHomeActivity activity;

    ItemLongClickListener(PrivacyHomeActivity privacyHomeActivity) {
        activity = privacyHomeActivity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!activity.isEditMode) {
            StatsReporter.logEvent(activity.context, 11555, 1);
            activity.isEditMode = true;
            activity.addSitesButton.setText(R.string.delete_download);
            if (activity.adapter != null) {
                activity.adapter.editMode = true;
                activity.adapter.notifyDataSetChanged();
            }
            activity.updateSelectedCount(0);
            activity.editBar.setIsSelectedAll(false);
            activity.editBar.setVisibility(View.VISIBLE);
            activity.titleBar.setVisibility(View.GONE);
            return true;
        }
        // Returning false while already in edit mode leaves the press unhandled, so the list can
        // still treat it as a tap.
        return false;
    }
}
