/*
 * Builds five equal-width cells in a row and routes their taps through its own onClick. Back goes
 * to the activity's back handling, forward to the current tab's WebView, home to the UiController,
 * and tabs and menu to clickCallback. The menu cell holds two icon-and-label pairs, and each tap
 * swaps which pair shows, so the bar matches the option menu only while every open and close comes
 * through that tap. Colours and enabled states arrive from outside through updateState and
 * updateImages, which share the nightMode flag; hide and onShown move the bar with translationY.
 */
package com.selvivo.browser.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.R;

import unnamed.BrowserCallback;
import unnamed.BrowserTab;
import unnamed.UiController;

/**
 * The browser's bottom bar: back, forward, home, the tab count (opens the tab manager) and the
 * menu, which turns into "close" while the option menu is open.
 */
public class ShortcutMenuBar extends LinearLayout implements View.OnClickListener {
    public UiController mainController;
    public BrowserCallback clickCallback;
    private BrowserCallback searchCallback;
    public ImageView menuIcon;
    public TextView menuText;
    public ImageView closeIcon;
    public TextView closeText;
    private ImageView backButton;
    private ImageView forwardButton;
    private ImageView homeButton;
    private FrameLayout tabButton;
    private TextView tabCount;
    private FrameLayout menuButton;
    private View downloadBadge;
    private boolean nightMode;

    public ShortcutMenuBar(Context context) {
        this(context, null);
    }

    public ShortcutMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Buttons added straight to the bar get zero width and weight 1, so back, forward, home,
        // tabs and menu each take a fifth of the width.
        backButton = icon(this, R.drawable.shortcut_back, R.string.shortcut_back);
        forwardButton = icon(this, R.drawable.shortcut_forward, R.string.shortcut_forward);
        homeButton = icon(this, R.drawable.shortcut_home, R.string.shortcut_home);
        tabButton = cell();
        tabCount = new TextView(context);
        tabCount.setGravity(Gravity.CENTER);
        // Shows "1" until updateState passes the real count.
        tabCount.setText("1");
        tabCount.setContentDescription(context.getString(R.string.shortcut_tabs));
        tabButton.addView(tabCount, new FrameLayout.LayoutParams(-1, -1));
        menuButton = cell();
        LinearLayout menuColumn = new LinearLayout(context);
        menuColumn.setOrientation(VERTICAL);
        menuColumn.setGravity(Gravity.CENTER);
        menuButton.addView(menuColumn, new FrameLayout.LayoutParams(-1, -1));
        menuIcon = icon(menuColumn, R.drawable.shortcut_menu, R.string.shortcut_menu);
        menuText = label(menuColumn, R.string.shortcut_menu);
        closeIcon = icon(menuColumn, R.drawable.shortcut_close, R.string.shortcut_close);
        closeText = label(menuColumn, R.string.shortcut_close);
        // The close pair starts hidden: a visible menu pair means the menu is closed.
        closeIcon.setVisibility(GONE);
        closeText.setVisibility(GONE);
        downloadBadge = new View(context);
        downloadBadge.setBackgroundColor(0xffe53935);
        int badge = (int) (8 * getResources().getDisplayMetrics().density);
        // An 8 dp square in the menu cell's top end corner, drawn over the column because it is
        // added after it.
        menuButton.addView(downloadBadge, new FrameLayout.LayoutParams(badge, badge, Gravity.TOP | Gravity.END));
        downloadBadge.setVisibility(GONE);
        for (View v : new View[]{backButton, forwardButton, homeButton, tabButton, menuButton}) {
            v.setOnClickListener(this);
        }
        // Forward starts disabled until updateImages reports that the tab can go forward.
        forwardButton.setEnabled(false);
    }

    private FrameLayout cell() {
        FrameLayout cell = new FrameLayout(getContext());
        addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        return cell;
    }

    private ImageView icon(LinearLayout parent, int drawable, int description) {
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(drawable);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        icon.setContentDescription(getContext().getString(description));
        // Only direct children of the bar get weighted params; icons inside the menu column keep
        // their own size.
        if (parent == this) {
            parent.addView(icon, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        } else {
            parent.addView(icon);
        }
        return icon;
    }

    private TextView label(LinearLayout parent, int text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextSize(10);
        parent.addView(label);
        return label;
    }

    @Override
    public void onClick(View v) {
        // Back requires the context to be an Activity; the cast throws otherwise.
        if (v == backButton) {
            ((Activity) getContext()).onBackPressed();
        } else if (v == forwardButton) {
            // Each link is checked, so a missing controller, tab or WebView, or no forward
            // history, makes the tap do nothing.
            BrowserTab tab = mainController == null ? null : mainController.tabController.currentTab;
            if (tab != null && tab.webView != null && tab.webView.canGoForward()) {
                tab.webView.goForward();
            }
        } else if (v == homeButton) {
            if (mainController != null) {
                mainController.goHome();
            }
        } else if (v == tabButton) {
            if (clickCallback != null) {
                clickCallback.showTabManager();
            }
        } else if (v == menuButton) {
            if (clickCallback != null) {
                clickCallback.showMainMenu();
            }
            // A visible menu icon means the menu was closed, so this tap shows the close pair; the
            // next tap restores the menu pair, and either tap clears the badge.
            boolean open = menuIcon.getVisibility() == VISIBLE;
            menuIcon.setVisibility(open ? GONE : VISIBLE);
            menuText.setVisibility(open ? GONE : VISIBLE);
            closeIcon.setVisibility(open ? VISIBLE : GONE);
            closeText.setVisibility(open ? VISIBLE : GONE);
            downloadBadge.setVisibility(GONE);
        }
    }

    public void setSearchCallback(BrowserCallback callback) {
        this.searchCallback = callback;
    }

    public FrameLayout getTabBtn() {
        return tabButton;
    }

    /** Tab count, home-page and incognito state, after a tab change. */
    public void updateState(boolean inTabManager, boolean animate, boolean homePage, int tabCount, boolean incognito) {
        this.tabCount.setText(String.valueOf(tabCount));
        homeButton.setEnabled(!homePage);
        // Incognito colour wins over the theme; nightMode comes from the last updateImages call,
        // and a later updateImages sets the theme colour over the incognito one.
        setBackgroundColor(incognito ? 0xff424242 : nightMode ? 0xff212121 : 0xfffafafa);
        // In the tab manager the bar is GONE and gives up its space.
        setVisibility(inTabManager ? GONE : VISIBLE);
    }

    /** The forward button and the colours, for the current tab and the theme. */
    public void updateImages(boolean canGoForward, boolean nightMode) {
        this.nightMode = nightMode;
        forwardButton.setEnabled(canGoForward);
        // A disabled forward button is also dimmed to 30% alpha as a visible sign.
        forwardButton.setAlpha(canGoForward ? 1f : 0.3f);
        setBackgroundColor(nightMode ? 0xff212121 : 0xfffafafa);
        int text = nightMode ? 0xffbdbdbd : 0xff424242;
        tabCount.setTextColor(text);
        menuText.setTextColor(text);
        closeText.setTextColor(text);
    }

    public void setBarVisible(boolean visible) {
        // Showing again cancels any running slide, so it cannot move the bar back out after
        // translation is reset.
        if (visible) {
            animate().cancel();
            setTranslationY(0);
        }
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void hide(boolean animate) {
        if (animate) {
            // Slides down by its own height, off the bottom edge, while staying VISIBLE and
            // keeping its layout space; before the first layout the height is 0 and nothing moves.
            animate().translationY(getHeight()).setDuration(200).start();
        } else {
            setTranslationY(getHeight());
        }
    }

    public void onShown() {
        animate().cancel();
        setTranslationY(0);
        setVisibility(VISIBLE);
    }

    public void setButtonsEnabled(boolean enabled) {
        // Reaches only direct children: back, forward, home and the two cells; views inside the
        // menu column keep their own state.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    public void setDownloadBadgeVisible(boolean visible) {
        downloadBadge.setVisibility(visible ? VISIBLE : GONE);
    }
}
