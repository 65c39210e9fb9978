/*
 * Shows the list of privacy sites. They are loaded asynchronously through BookmarkManager's
 * handler and come back on this activity's own handler as message 1, which builds the adapter and
 * toggles the empty view. Edit mode is entered by long press or by the more menu's delete action,
 * and the item listeners read it too: rows become selectable and the bottom button deletes the
 * selected sites. Outside edit mode that button opens the add-sites screen, whose result reloads
 * the list. On resume a delayed message 2 may show a reminder leading to the question screen.
 */
package com.selvivo.browser.privacy.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.widgets.EditListTitleView;
import com.selvivo.browser.widgets.TitleBar;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.BookmarkManager;
import unnamed.BrowserSettings;
import unnamed.CommonDialog;
import unnamed.DisplayUtils2;
import unnamed.MediaEntry;
import unnamed.PrivacyConfig;
import unnamed.PrivacyEventListener;
import unnamed.PrivacyMorePopup;
import unnamed.PrivacySettings;
import unnamed.PrivacySiteStore;
import unnamed.PrivacySitesAdapter;
import unnamed.StatsReporter;

/**
 * 主要展示要全隐藏私密的网站列表
 */

public class PrivacyHomeActivity extends PrivacyBaseActivity implements View.OnClickListener, PrivacyEventListener {
    //edit 模式下底层
    TextView addSitesButton;
    //edit 模式
    EditListTitleView editBar;
    //展示列表
    private ListView sitesList;
    //空白区域
    private TextView emptyView;
    //标题区域
    TitleBar titleBar;
    //title更多按钮弹出框
    private PrivacyMorePopup moreMenu;

    /**
     * Both drawables use the same empty-list icon tinted by multiplication: dark gray for the dark
     * theme, white for the light theme.
     */
    private Drawable grayEmptyIcon, whiteEmptyIcon;
    /**
     * Stays null until the first load result arrives, so every listener and edit action checks it
     * before use.
     */
    ArrayList<MediaEntry> items = null;
    PrivacySitesAdapter adapter;
    /**
     * ItemClickListener and ItemLongClickListener read and write this flag as well as this class,
     * so all three must agree on its meaning.
     */
    boolean isEditMode = false;
    private boolean lightTheme = false;

    /**
     * Kept in a field so onPause can dismiss the reminder dialog if it is still showing.
     */
    private CommonDialog dialog;

    /**
     * Edit bar callbacks: select all or none, and cancel to leave edit mode.
     */
    private EditListTitleView.ViewClickListener editListener = new EditListTitleView.ViewClickListener() {

        @Override
        public final void onSelectAll(boolean z) {
            // Every row is set to the bar's new state, then the selection is recounted rather than
            // assumed, so an unloaded list gives a count of 0.
            if (items != null) {
                Iterator<MediaEntry> it = items.iterator();
                while (it.hasNext()) {
                    it.next().selected = z;
                }
            }
            updateSelectedCount(getSelectedCount());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        public final void onCancel() {
            exitEditMode();
        }
    };

    /**
     * Created during field setup on the main thread, so both messages run there: 1 delivers
     * entries from loadCallback, 2 shows the question reminder posted from onResume.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Each load result replaces the list and builds a fresh adapter, so a reload
                    // after adding sites starts with no rows selected.
                    items = (ArrayList<MediaEntry>) msg.obj;
                    adapter = new PrivacySitesAdapter(PrivacyHomeActivity.this, items);
                    sitesList.setAdapter(adapter);
                    updateEmptyState();
                    break;
                default:
                    break;
                case 2:
                    // Tapping OK, or anywhere on the root view because rootClickable is set,
                    // dismisses the dialog and opens the question screen in set mode
                    // (key_open_type 1).
                    dialog = new CommonDialog(PrivacyHomeActivity.this, BrowserSettings.getInstance(context).lightTheme);
                    dialog.iconView.setImageResource(R.drawable.set_privacy_question);
                    dialog.iconView.setVisibility(View.VISIBLE);
                    dialog.rootClickable = true;
                    dialog.titleView.setText(getString(R.string.privacy_set_privacy_question));
                    dialog.messageView.setText(getString(R.string.privacy_set_privacy_question_remind_content));
                    View.OnClickListener okListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DisplayUtils2.dismissDialog(dialog);
                            StatsReporter.logEvent(context, 11549, 1);
                            Intent intent = new Intent(PrivacyHomeActivity.this, PrivacyQuestionSetActivity.class);
                            intent.putExtra("key_open_type", 1);
                            startActivity(intent);
                        }
                    };
                    dialog.okButton.setText(getString(R.string.ok));
                    dialog.okButton.setOnClickListener(okListener);
                    if (dialog.rootClickable) {
                        dialog.rootView.setOnClickListener(okListener);
                    }
                    DisplayUtils2.showDialog(dialog);
                    // The reminder is recorded in PrivacyConfig as soon as the dialog shows,
                    // whether or not the user taps OK.
                    PrivacyConfig.getInstance();
                    PrivacyConfig.setQuestionReminded();
                    break;
            }
        }
    };

    /**
     * Actions offered by the more popup, which calls them through menuListener.
     */
    public interface MenuListener {
        void onPatternAction();

        void onQuestionAction();

        void onDeleteAction();
    }

    private MenuListener menuListener = new MenuListener() {
        @Override
        public void onDeleteAction() {
            // Same steps as ItemLongClickListener's long press, so keep the two in step when
            // changing how edit mode starts.
            StatsReporter.logEvent(context, 11554, 1);
            isEditMode = true;
            addSitesButton.setText(R.string.delete_download);
            if (adapter != null) {
                adapter.editMode = true;
                adapter.notifyDataSetChanged();
            }
            updateSelectedCount(0);
            editBar.setIsSelectedAll(false);
            editBar.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.GONE);
        }

        @Override
        public void onPatternAction() {
            Intent intent = new Intent(PrivacyHomeActivity.this, PatternActivity.class);
            // The menu passes pattern set type 2, unlike the type 1 that
            // PrivacyQuestionSetActivity passes after a successful question check.
            intent.putExtra("key_pattern_set_type", 2);
            startActivity(intent);
            StatsReporter.logEvent(context, 11552, 1);
        }

        @Override
        public void onQuestionAction() {
            Intent intent = new Intent(PrivacyHomeActivity.this, PrivacyQuestionSetActivity.class);
            intent.putExtra("key_open_type", 1);
            startActivity(intent);
            StatsReporter.logEvent(context, 11553, 1);
        }
    };

    /**
     * Only forwards the entries to handler as message 1, so the list and views are updated on the
     * main thread.
     */
    private PrivacySiteStore.LoadCallback loadCallback = new PrivacySiteStore.LoadCallback() {
        @Override
        public final void onLoaded(ArrayList<MediaEntry> entries) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(1, entries));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_home_layout);


        // The theme is read once here, so the selector and empty icon follow a theme change only
        // when the activity is created again.
        lightTheme = BrowserSettings.getInstance(context).lightTheme;
        emptyView = (TextView) findViewById(R.id.empty_view);
        editBar = (EditListTitleView) findViewById(R.id.edit_bar);
        editBar.setViewClickListener(editListener);
        sitesList = (ListView) findViewById(R.id.privacy_sites_list);
        titleBar = (TitleBar) findViewById(R.id.titelbar);
        titleBar.setmRightImageSrc(R.drawable.address_more);
        findViewById(R.id.back_icon).setOnClickListener(this);
        findViewById(R.id.right_image).setOnClickListener(this);
        addSitesButton = (TextView) findViewById(R.id.add_privacy_sites_btn);
        addSitesButton.setOnClickListener(this);
        sitesList.setOnItemClickListener(new ItemClickListener(this));
        sitesList.setOnItemLongClickListener(new ItemLongClickListener(this));

        grayEmptyIcon = context.getResources().getDrawable(R.drawable.empty_list_icon);
        grayEmptyIcon.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
        whiteEmptyIcon = context.getResources().getDrawable(R.drawable.empty_list_icon);
        whiteEmptyIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        if (lightTheme) {
            sitesList.setSelector(R.drawable.selector_bg_white);
            emptyView.setCompoundDrawablesWithIntrinsicBounds(null, whiteEmptyIcon, null, null);
        } else {
            sitesList.setSelector(R.drawable.selector_bg);
            emptyView.setCompoundDrawablesWithIntrinsicBounds(null, grayEmptyIcon, null, null);
        }

        // Loading starts only after the views are set up, because the message 1 handler sets the
        // adapter on sitesList.
        loadSites();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PrivacyConfig.getInstance();
        // The reminder is posted only if PrivacyConfig asks for it and a password is stored;
        // onDestroy drops the 500 ms message if the screen closes first.
        boolean remindNeedSet = PrivacyConfig.shouldRemindQuestion();
        boolean questionNeedSet = !TextUtils.isEmpty(PrivacySettings.getInstance(context).password);
        if (remindNeedSet && questionNeedSet) {
            handler.sendEmptyMessageDelayed(2, 500);
        }
    }

    /**
     * PrivacyEventListener callbacks need no work on this screen.
     */
    @Override
    public final void onProgress(int i) {

    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final void onCancel() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // A message 2 still pending is not removed here; only a dialog already showing is
        // dismissed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;

            case R.id.add_privacy_sites_btn:
                //编辑模式下底层
                if (isEditMode) {
                    if (items != null) {
                        // Walks from the end so a removal never shifts rows not yet visited. Each
                        // selected site's url goes to BookmarkManager's handler as message 35 if
                        // that handler exists, and the row leaves the local list either way.
                        for (int i = items.size() - 1; i >= 0; i--) {
                            MediaEntry entry = items.get(i);
                            if (entry != null && entry.selected) {
                                //删除该网站
                                BookmarkManager manager = BookmarkManager.getInstance();
                                String url = entry.url;
                                if (manager.handler != null) {
                                    manager.handler.sendMessage(manager.handler.obtainMessage(35, url));
                                }
                                items.remove(entry);
                            }
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Leaving edit mode also updates the empty view, so a list emptied by deletion
                    // shows the empty state.
                    exitEditMode();
                } else {
                    // Request code 1 makes onActivityResult reload the list, whatever result the
                    // add screen returns.
                    startActivityForResult(new Intent(this, PrivacyAddSitesActivity.class), 1);
                    StatsReporter.logEvent(context, 11551, 1);
                }
                break;

            case R.id.right_image:
                // A new popup is built on every tap and kept in moreMenu so the back key can close
                // it.
                moreMenu = new PrivacyMorePopup(PrivacyHomeActivity.this);
                moreMenu.show(titleBar);
                moreMenu.listener = menuListener;
                break;
            default:
                break;
        }
    }

    private void loadSites() {
        // The old list is cleared before the async reload; message 1 then replaces items with the
        // loaded list.
        if (items != null) {
            items.clear();
        }
        //异步加载网站列表，结果回调到 loadCallback
        BookmarkManager manager = BookmarkManager.getInstance();
        PrivacySiteStore.LoadCallback callback = loadCallback;
        if (manager.handler != null) {
            manager.handler.sendMessage(manager.handler.obtainMessage(34, callback));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            loadSites();
        }
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Pending load results and reminders are dropped so they cannot touch views or show a
            // dialog after the activity is destroyed.
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
            if (handler.hasMessages(2)) {
                handler.removeMessages(2);
            }
        }
        super.onDestroy();
    }

    /**
     * The remaining PrivacyEventListener callbacks are likewise left empty.
     */
    @Override
    public final void onUrlReplaced(String s, String s1) {

    }

    @Override
    public final void onUrlResult(String url, boolean success) {

    }

    @Override
    public final void onUrlChanged(String url) {

    }

    @Override
    public final void onStateChanged(boolean b) {

    }

    /**
     * Counts selected rows, skipping null entries; returns 0 while items has not loaded.
     */
    final int getSelectedCount() {
        int result = 0;
        if (items != null) {
            for (MediaEntry entry : items) {
                if (entry != null && entry.selected) {
                    result++;
                }
            }
        }
        return result;
    }

    final void updateSelectedCount(int count) {
        // The title resource is a format string filled with the count, so 2 selected rows gives
        // the title formatted with 2.
        String input = context.getString(R.string.pager_select_title);
        String delete_title = String.format(input, count);
        editBar.setSelectedCountText(delete_title);
    }

    //从编辑模式退出
    private void exitEditMode() {
        // Selections are cleared so that entering edit mode again starts with nothing selected.
        if (items != null) {
            for (MediaEntry entry : items) {
                entry.selected = false;
            }
        }

        isEditMode = false;
        addSitesButton.setText(R.string.add_privacy_sites);
        if (adapter != null) {
            adapter.editMode = false;
            adapter.notifyDataSetChanged();
        }
        editBar.setVisibility(View.GONE);
        updateSelectedCount(0);
        editBar.setIsSelectedAll(false);
        titleBar.setVisibility(View.VISIBLE);
        updateEmptyState();
    }

    private void updateEmptyState() {
        // The empty state shows when there is no adapter yet or it has no rows, as before the
        // first load arrives or after every site is deleted.
        if (adapter != null && adapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
            sitesList.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            sitesList.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes the popup first, then leaves edit mode; only when neither applies
                // does the default key handling run.
                if (moreMenu != null && moreMenu.isShowing()) {
                    moreMenu.dismiss();
                    return true;
                } else if (isEditMode) {
                    exitEditMode();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
