/*
 * Screen that shows the bookmark list in a tab pager, with an edit mode for selecting and deleting
 * entries. On create it takes the start page and the installed-browser flags from the launching
 * intent, or checks Android Browser and Chrome on a background task. In both cases the flags reach
 * the bookmark fragment through the handler on the main thread. The fragments call back through
 * BookmarkHistoryListener to open URLs, report selections and flag changes, and finish returns
 * RESULT_OK when something changed. Results from the edit screen are applied to the adapter item
 * that was last clicked.
 */
package com.selvivo.browser.bookmark;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.widgets.EditListTitleView;
import com.selvivo.browser.widgets.TitleBar;
import com.selvivo.browser.widgets.ViewPagerDisableScroll;
import com.selvivo.plus.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

import unnamed.BaseTabFragment;
import unnamed.BookmarkAdapter;
import unnamed.BookmarkFragment;
import unnamed.BrowserInstallChecker;
import unnamed.BookmarkItem;
import unnamed.BookmarkHistoryListener;
import unnamed.HotSitesManager;
import unnamed.BookmarkManager;
import unnamed.BrowserSettings;
import unnamed.TaskExecutor;
import unnamed.BaseFragmentPagerAdapter;

public class BookMarkAndHistoryActivity extends ThemeBaseActivity implements View.OnClickListener, BookmarkHistoryListener {

    private ViewPagerDisableScroll viewPager;
    private PagerSlidingTabStrip tabStrip;
    ArrayList<String> pageTitles;
    /**
     * Pager pages, indexed by pager position; currentPageIndex is used directly as an index here,
     * so the two must stay in step.
     */
    ArrayList<BaseTabFragment> fragments;
    private LinearLayout tabTitleLayout;

    private TitleBar titleBar;
    private LinearLayout deleteButton;
    private EditListTitleView editTitleBar;
    private ImageView backIcon;
    private ImageView rightImage;

    private BookmarkFragment bookmarkFragment;

    /**
     * Written by the background check or from the intent, then read on the main thread when the
     * handler message arrives.
     */
    private boolean chromeInstalled;

    private boolean androidBrowserInstalled;

    /**
     * True when the launcher already supplied both flags, so no background check is needed.
     */
    private boolean browserInstalledChecked = false;
    private static final int MSG_BROWSER_INSTALLED = 1;

    /**
     * Set by onItemChecked and onDataChanged; makes finish report RESULT_OK.
     */
    private boolean hasChanges;
    /**
     * While true, Back leaves edit mode instead of closing the screen.
     */
    private boolean inEditMode;

    /**
     * Built with the no-argument constructor during field initialisation, so it is bound to the
     * thread creating the activity and handleMessage runs on the main thread where fragment calls
     * are allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_BROWSER_INSTALLED:
                    if (bookmarkFragment != null) {
                        bookmarkFragment.setBrowsersInstalled(androidBrowserInstalled, chromeInstalled);
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_history);
        viewPager = (ViewPagerDisableScroll) findViewById(R.id.view_pager);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.indicator);
        backIcon = (ImageView) findViewById(R.id.back_icon);
        rightImage = (ImageView) findViewById(R.id.right_image);
        backIcon.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        deleteButton = (LinearLayout) findViewById(R.id.delete_btn);
        deleteButton.setOnClickListener(this);
        // The divider takes one of two colours depending on night mode.
        findViewById(R.id.delete_line).setBackgroundColor(BrowserSettings.getInstance(context)
            .nightMode ? 452984831 : 436207616);
        editTitleBar = (EditListTitleView) findViewById(R.id.edit_bar);
        editTitleBar.setViewClickListener(editBarListener);
        tabTitleLayout = (LinearLayout) findViewById(R.id.tab_title_layout);
        // The tab title row stays hidden; only the single bookmark page is added below.
        tabTitleLayout.setVisibility(View.GONE);

        fragments = new ArrayList<>(2);
        pageTitles = new ArrayList<>(2);

        bookmarkFragment = new BookmarkFragment();
        bookmarkFragment.type = 1;
        bookmarkFragment.setEditMode(BrowserSettings.getInstance(context).nightMode);
        fragments.add(0, bookmarkFragment);
        pageTitles.add(0, context.getString(R.string.bookmark_text));

        // Each getter checks the lists first, so an out-of-range position gives a null fragment or
        // an empty title instead of throwing.
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getFragmentManager()) {

            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments != null && fragments.size() > position ? (Fragment) fragments.get(position) : null;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageTitles != null && pageTitles.size() > position ? pageTitles.get(position) : "";
            }

        });

        tabStrip.setViewPager(viewPager);

        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public final void onPageSelected(int i) {
                // Changing pages resets the selected count to 0 and shows the newly selected
                // fragment.
                updateSelectedCount(0);
                refreshCurrentPage();
            }

            public final void onPageScrolled(int i, float v, int i1) {
            }

            public final void onPageScrollStateChanged(int i) {
            }
        });

        // Defaults to the first page when there is no intent or no pageIndex extra.
        int index = 0;
        Intent intent = getIntent();
        if (intent != null) {
            index = intent.getIntExtra("pageIndex", 0);
            browserInstalledChecked = intent.getBooleanExtra("browser_installed_check", false);
            if (browserInstalledChecked) {
                androidBrowserInstalled = intent.getBooleanExtra("android_browser_installed", false);
                chromeInstalled = intent.getBooleanExtra("chrome_installed", false);
            }
        }
        // The start page must be set before refreshCurrentPage below reads the current item.
        viewPager.setCurrentItem(index);

        if (!browserInstalledChecked) {
            // The checks run off the main thread; the fields are written there, and the message
            // hands them to the fragment on the main thread.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    boolean android = BrowserInstallChecker.isAndroidBrowserInstalled(context.getContentResolver());
                    boolean chrome = BrowserInstallChecker.isChromeInstalled(context);
                    androidBrowserInstalled = android;
                    chromeInstalled = chrome;
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_BROWSER_INSTALLED);
                    }
                }
            });
        } else {
            // Flags from the intent still go through the handler, so the fragment receives them
            // only after onCreate has returned.
            if (handler != null) {
                handler.sendEmptyMessage(MSG_BROWSER_INSTALLED);
            }
        }
        refreshCurrentPage();
    }

    final void updateSelectedCount(int currentCount) {
        // Fills the count into the localised format string, for example 0 right after entering or
        // leaving edit mode.
        editTitleBar.setSelectedCountText(String.format(context.getString(R.string.bookmark_history_download_edit_title_selected_count), currentCount));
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
        if (handler != null) {
            // Drops a queued install-flag message so it is not delivered to the fragment after the
            // screen is destroyed.
            handler.removeMessages(MSG_BROWSER_INSTALLED);
        }
    }

    /**
     * Shows the fragment at the pager's current position; the position must lie within fragments,
     * or get throws.
     */
    final void refreshCurrentPage() {
        if (viewPager == null) return;
        int index = currentPageIndex();
        BaseTabFragment fragment = fragments.get(index);
        fragment.show();
    }

    @Override
    public void finish() {
        // Without changes the result is left unset, so the caller gets the platform default
        // RESULT_CANCELED.
        if (hasChanges) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled edits and results without data are ignored.
        if (resultCode != RESULT_OK || data == null) return;
        switch (requestCode) {
            // The name and url extras read below are the keys EditActivity puts into its RESULT_OK
            // intent.
            case 4098:
                if (bookmarkFragment != null) {
                    BookmarkFragment fragment = bookmarkFragment;
                    if (data != null && fragment.bookmarkAdapter != null) {
                        BookmarkAdapter adapter = fragment.bookmarkAdapter;
                        String newName = data.getStringExtra("com.selvivo.browser.EDIT.name");
                        String newUrl = data.getStringExtra("com.selvivo.browser.EDIT.url");
                        // The edit is applied to adapter.clickedPosition, so that position must
                        // still point at the item that was opened in EditActivity.
                        BookmarkItem item = adapter.getItemAt(adapter.clickedPosition);
                        item.url = newUrl;
                        item.title = newName;
                        // The new values are sent via sendBookmark, then the list is redrawn to
                        // show the renamed entry.
                        BookmarkAdapter.sendBookmark(item.id, item.title, item.url);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.right_image:
                // Entering edit mode swaps the title bar for the edit bar, shows the delete
                // button, resets the count and locks paging so the selection stays on one page.
                editTitleBar.setIsSelectedAll(false);
                updateSelectedCount(0);
                inEditMode = true;
                titleBar.setVisibility(View.GONE);
                editTitleBar.setVisibility(View.VISIBLE);
                updateSelectedCount(0);
                deleteButton.setVisibility(View.VISIBLE);
                viewPager.setDisableScroll(true);
                fragments.get(currentPageIndex()).setShown(true);
                break;
            case R.id.delete_btn:
                // Hides the current page, updates the edit button's enabled state, then returns to
                // normal mode.
                fragments.get(currentPageIndex()).hide();
                updateDeleteButton();
                exitEditMode();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in this order: leave edit mode, otherwise close an open popup menu,
        // otherwise finish. Only one of these happens per press.
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (inEditMode) {
                    exitEditMode();
                    handled = true;
                    break;
                }
                if (bookmarkFragment != null) {
                    BookmarkAdapter adapter = bookmarkFragment.bookmarkAdapter;
                    // a visible popup on the bookmark list is closed first
                    if (adapter != null && adapter.menuPopup != null && adapter.menuPopup.isShowing()) {
                        adapter.menuPopup.dismiss();
                        handled = true;
                    }
                }
                if (handled) break;
                finish();
                handled = true;
                break;
            default:
                // Other keys keep the default handling.
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    /**
     * Restores the normal title bar, clears the select-all state and count, re-enables paging, and
     * resets the current page's shown and loaded flags.
     */
    private void exitEditMode() {
        inEditMode = false;
        titleBar.setVisibility(View.VISIBLE);
        editTitleBar.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        editTitleBar.setIsSelectedAll(false);
        updateSelectedCount(0);
        viewPager.setDisableScroll(false);
        int pageIndex = currentPageIndex();
        fragments.get(pageIndex).setShown(false);
        fragments.get(pageIndex).setLoaded(false);
    }

    private void updateDeleteButton() {
        // The edit button is enabled only when the page type is above 0; otherwise it is dimmed to
        // 0.2 alpha and cannot be clicked.
        boolean selected = (fragments.get(currentPageIndex())).getPageType() > 0;
        if (selected) {
            rightImage.setAlpha(1.0F);
            rightImage.setEnabled(true);
        } else {
            rightImage.setAlpha(0.2F);
            rightImage.setEnabled(false);
        }

    }

    private int currentPageIndex() {
        // Falls back to page 0 when the pager is not set.
        return viewPager != null ? viewPager.getCurrentItem(): 0;
    }

    /**
     * Opens the URL in SuperBrowserActivity with load_in_current set, then closes this screen. On
     * page index 2 the same string is also passed as extra_saved_page_file_name.
     */
    @Override
    public final void openUrl(String urlString) {
        Intent intent = new Intent(this, SuperBrowserActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlString));
        intent.putExtra("load_in_current", true);
        if (currentPageIndex() == 2) {
            intent.putExtra("extra_saved_page_file_name", urlString);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public final void onItemChecked(String key, boolean enabled) {
        // Forwards the check state to BookmarkManager and marks the screen as changed, so finish
        // returns RESULT_OK.
        BookmarkManager.getInstance().setChecked(key, enabled);
        hasChanges = true;
    }

    @Override
    public final void setAllSelected(boolean selected) {
        editTitleBar.setIsSelectedAll(selected);
    }

    @Override
    public final void onEditStateChanged() {
        updateDeleteButton();
    }

    @Override
    public final void onDataChanged() {
        hasChanges = true;
    }

    @Override
    public final void onPageSelected() {
        int index = currentPageIndex();
        // On page index 1 the edit button is always dimmed and disabled.
        if (index == 1 && rightImage != null) {
            rightImage.setAlpha(0.2F);
            rightImage.setEnabled(false);
        }
    }

    private EditListTitleView.ViewClickListener editBarListener = new EditListTitleView.ViewClickListener() {
        @Override
        public void onSelectAll(boolean selected) {
            // Select-all shows the page type value as the selected count; deselecting resets it to
            // 0. In both cases the page's loaded flag follows the selection.
            if (selected) {
                updateSelectedCount(fragments.get(currentPageIndex()).getPageType());
            } else {
                updateSelectedCount(0);
            }
            fragments.get(currentPageIndex()).setLoaded(selected);
        }

        @Override
        public void onCancel() {
            exitEditMode();
        }
    };

    @Override
    public final void onSelectedCountChanged(int count) {
        updateSelectedCount(count);
    }

    @Override
    public final void addBookmark(String url, String name) {
        // Adds the bookmark as a hot site with empty extra fields and -1 for the numeric argument.
        HotSitesManager.getInstance(context).addSite(name, url, "", -1, false, "", "");
    }
}
