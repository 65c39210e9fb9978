/*
 * Lists offline-reader records through a ReaderListFragment and switches between a normal title
 * bar and an edit mode with select-all and delete. The fragment reports back through
 * ListItemCallback: selection changes drive the delete button and the selected-count text, and
 * opening a record starts OfflineReaderActivity with its url. Results from an edit screen with
 * request 4100 are written into the record at the adapter's edit position and saved by record id.
 * The back key first leaves edit mode, then dismisses an open item menu, and only then closes the
 * screen.
 */
package com.selvivo.browser.offlinereader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;
import com.selvivo.browser.widgets.EditListTitleView;
import com.selvivo.browser.widgets.TitleBar;

import unnamed.BrowserSettings;
import unnamed.HotSitesManager;
import unnamed.ListItemCallback;
import unnamed.ReaderListAdapter;
import unnamed.ReaderListFragment;
import unnamed.ReaderRecord;

public class OfflineReaderListActivity extends ThemeBaseActivity implements View.OnClickListener,
        ListItemCallback {

    private EditListTitleView editBar;
    private ReaderListFragment listFragment;
    private LinearLayout deleteButton;
    /**
     * True from a tap on the right icon until exitEditMode; the back key reads it to leave edit
     * mode instead of closing.
     */
    private boolean editMode;
    private TitleBar titleBar;
    private ImageView rightIcon;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_reader);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        ImageView backIcon = (ImageView) findViewById(R.id.back_icon);
        rightIcon = (ImageView) findViewById(R.id.right_image);
        backIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);

        deleteButton = (LinearLayout) findViewById(R.id.delete_btn);
        deleteButton.setOnClickListener(this);
        View line = findViewById(R.id.delete_line);
        boolean nightMode = BrowserSettings.getInstance(context).nightMode;
        // The divider is white at alpha 0x1a, about 10%, in night mode, and black at the same
        // alpha otherwise.
        line.setBackgroundColor(nightMode ? 0x1affffff :
                0x1a000000);

        editBar = (EditListTitleView) findViewById(R.id.edit_bar);
        editBar.setViewClickListener(editBarListener);

        listFragment = new ReaderListFragment();
        // The fragment is set up with its data type and night mode before it is added, and
        // loadData runs right after the transaction is committed.
        listFragment.dataType = 1;
        listFragment.setNightMode(BrowserSettings.getInstance(context).nightMode);
        getFragmentManager().beginTransaction().add(R.id.fragment_container, listFragment).commit();
        if (listFragment != null) {
            listFragment.loadData();
        }
    }

    private void updateSelectedCount(int selectedCount) {
        // The localized format string is filled with the count, so a count of 3 shows that format
        // with 3 in place, then set as the edit bar's title.
        String formatString = context.getString(R.string.bookmark_history_download_edit_title_selected_count);
        String targetString = String.format(formatString, selectedCount);
        editBar.setSelectedCountText(targetString);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results that carry data are handled; for request 4100 the edited name
        // and url come under the EDIT.name and EDIT.url keys.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 4100:
                    if (listFragment != null) {
                        // apply the edited name and url to the record being edited
                        if (data != null && listFragment.adapter != null) {
                            ReaderListAdapter adapter = listFragment.adapter;
                            String name = data.getStringExtra("com.selvivo.browser.EDIT.name");
                            String url = data.getStringExtra("com.selvivo.browser.EDIT.url");
                            // The record at the adapter's edit position is changed in memory,
                            // saved by id through updateRecord, and then the list is redrawn.
                            ReaderRecord record = adapter.getRecord(adapter.editPosition);
                            record.url = url;
                            record.title = name;
                            ReaderListAdapter.updateRecord(record.id, record.title, record.url);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    }

    private EditListTitleView.ViewClickListener editBarListener = new EditListTitleView.ViewClickListener() {
        @Override
        public void onSelectAll(boolean selectAll) {
            if (selectAll) {
                // On select-all the title uses the fragment's selected count read before
                // selectAll(true) is applied; on deselect it is set straight to 0.
                int count = listFragment.getSelectedCount();
                updateSelectedCount(count);
            } else {
                updateSelectedCount(0);
            }
            listFragment.selectAll(selectAll);
        }

        @Override
        public void onCancel() {
            exitEditMode();
        }
    };

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.right_image:
                // Entering edit mode clears the select-all state and count, swaps the title bar
                // for the edit bar, shows the delete button and puts the fragment into edit mode.
                editBar.setIsSelectedAll(false);
                updateSelectedCount(0);
                editMode = true;
                titleBar.setVisibility(View.GONE);
                editBar.setVisibility(View.VISIBLE);
                updateSelectedCount(0);
                deleteButton.setVisibility(View.VISIBLE);
                listFragment.setEditMode(true);
                break;
            case R.id.delete_btn:
                // After deleting, the delete button state is refreshed before leaving edit mode.
                listFragment.deleteSelected();
                updateDeleteButton();
                // exitEditMode then clears the selection and hides the delete button.
                exitEditMode();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key is always consumed here, whether it leaves edit mode, dismisses a
                // menu or closes the screen.
                handled = true;
                if (editMode) {
                    exitEditMode();
                } else {
                    // for fragment list
                    boolean menuDismissed = false;
                    if (listFragment != null) {
                        ReaderListAdapter adapter = listFragment.adapter;
                        // An open action menu on a list item is dismissed first, and in that case
                        // the screen stays open.
                        if (adapter != null && adapter.actionMenu != null && adapter.actionMenu.isShowing()) {
                            adapter.actionMenu.dismiss();
                            menuDismissed = true;
                        }
                    }
                    if (!menuDismissed) {
                        finish();
                    }
                }
                break;
            default:
                // Every other key goes to the default handling, and its result is returned.
                handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Restores the normal title bar and clears every edit state in the bar and the fragment; the
     * cancel button, the back key and delete all use it.
     */
    private void exitEditMode() {
        editMode = false;
        titleBar.setVisibility(View.VISIBLE);
        editBar.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        editBar.setIsSelectedAll(false);
        updateSelectedCount(0);
        listFragment.setEditMode(false);
        listFragment.selectAll(false);
    }

    @Override
    public void onAllSelected(boolean isAllSelected) {
        // Keeps the edit bar's select-all toggle in step with the fragment's selection.
        editBar.setIsSelectedAll(isAllSelected);
    }

    /**
     * The delete button is enabled only while at least one item is selected; otherwise it is dimmed
     * to 20% alpha and disabled.
     */
    private void updateDeleteButton() {
        int count = listFragment.getSelectedCount();
        if (count > 0) {
            deleteButton.setAlpha(1.0f);
            deleteButton.setEnabled(true);
        } else {
            deleteButton.setAlpha(0.2f);
            deleteButton.setEnabled(false);
        }
    }

    @Override
    public void onSelectionChanged() {
        // Each selection change checks the delete button again against the current selected count.
        updateDeleteButton();
    }

    @Override
    public void onSelectedCountChanged(int count) {
        // The fragment supplies the count, and the edit bar text is rebuilt from it.
        updateSelectedCount(count);
    }

    @Override
    public void onAddToHotSites(String title, String url) {
        // Only the title and url come from the record; the other arguments to addSite are fixed
        // values.
        HotSitesManager.getInstance(context).addSite(title, url, "", -1, false, "", "");
    }

    @Override
    public void onOpenUrlInTab(String strUrl, boolean openInCurTab) {
        // do nothing
    }

    @Override
    public void onOpenUrl(String url) {
        // The target activity reads this same "url" extra to load the page.
        Intent intent = new Intent(context, OfflineReaderActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void onListLoaded() {
        // do nothing
    }

    @Override
    public void onListEmpty() {

    }

}
