/*
 * Shows a popup of browser actions for the address bar and runs the chosen one. createView
 * inflates the layout and keeps it in contentView, which bindViews then searches, so createView
 * has to run first. bindViews gives each item this class as its click listener and colors that
 * follow darkTheme, then shows or hides share and privacy according to the current tab. onClick
 * maps the clicked item's id to an action and then dismisses the popup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.bookmark.BookMarkAndHistoryActivity;
import com.selvivo.browser.download_v2.DownloadListActivity;
import com.selvivo.browser.home.HomeActivity;
import com.selvivo.browser.settings.SettingsActivity;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;

public final class AddressPopupMenu extends BaseMenuPopup implements View.OnClickListener {
    /**
     * Host activity used to start the other screens; it is assigned from outside, and while it is
     * null the bookmark, download, home and settings items only dismiss the popup.
     */
    public Activity activity;
    private View contentView;
    private String currentUrl;
    private boolean darkTheme = false;
    private UiController menuCallback;
    private TextView privacyButton;
    private TextView shareButton;
    private boolean showPrivacyAction = false;

    /**
     * darkTheme is fixed here and read by every styleMenuItem call; a null browserUiController
     * makes onClick do nothing at all.
     */
    public AddressPopupMenu(Context context, boolean darkTheme, UiController browserUiController, boolean showPrivacyAction) {
        super(context, 2);
        this.darkTheme = darkTheme;
        this.menuCallback = browserUiController;
        this.showPrivacyAction = showPrivacyAction;
    }

    @Override
    public final View createView() {
        // Inflated with no parent and kept for the findViewById calls in bindViews and
        // styleMenuItem.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.address_popupwindow, null);
        this.contentView = inflate;
        return inflate;
    }

    @Override
    public final void bindViews() {
        this.privacyButton = (TextView) this.contentView.findViewById(R.id.add_privaty_site_btn);
        // The privacy item gets its styling here only when a privacy password is set; with an
        // empty or null password it is hidden.
        if (!TextUtils.isEmpty(PrivacySettings.getInstance(this.context).password)) {
            styleMenuItem(R.id.add_privaty_site_btn, R.drawable.menu_privacy_site);
        } else {
            this.privacyButton.setVisibility(View.GONE);
        }
        // Styling each item is also what attaches its click listener, so an item left out of this
        // list would not react to taps.
        styleMenuItem(R.id.menu_bookmark, R.drawable.share_page);
        styleMenuItem(R.id.menu_download, R.drawable.share_page);
        styleMenuItem(R.id.menu_share, R.drawable.share_page);
        styleMenuItem(R.id.add_privaty_site_btn, R.drawable.share_page);
        styleMenuItem(R.id.menu_quick_mode, R.drawable.share_page);
        styleMenuItem(R.id.menu_setting, R.drawable.share_page);
        styleMenuItem(R.id.menu_new_home, R.drawable.share_page);
        this.shareButton = (TextView) this.contentView.findViewById(R.id.menu_share);
        // Share and privacy are shown when there is no callback or the current tab is not the home
        // page. With a null callback, the current tab is not looked up.
        if (this.menuCallback == null || !this.menuCallback.getTabManager().currentTab.isHomePage()) {
            this.shareButton.setVisibility(View.VISIBLE);
            this.privacyButton.setVisibility(View.VISIBLE);
            return;
        }
        this.shareButton.setVisibility(View.GONE);
        this.privacyButton.setVisibility(View.GONE);
    }

    /**
     * Finds viewId as a TextView, routes its clicks to onClick and applies the theme colors. The
     * popup background is reset on every call, but darkTheme never changes, so each call sets the
     * same one. Each id must resolve to a TextView in the inflated layout, or the cast or the
     * listener call fails.
     */
    private void styleMenuItem(int viewId, int iconRes) {
        TextView textView = (TextView) this.contentView.findViewById(viewId);
        textView.setOnClickListener(this);
        this.context.getResources().getDrawable(iconRes);
        if (!this.darkTheme) {
            this.contentView.setBackgroundResource(R.drawable.circle_corner_bg_white);
            textView.setTextColor(-12303292);
            textView.setBackgroundResource(R.drawable.selector_bg);
            return;
        }
        this.contentView.setBackgroundResource(R.drawable.circle_corner_bg_black);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.selector_bg_white);
    }

    public final void onClick(View view) {
        // Nothing happens, not even a dismiss, unless the view, the address bar and the callback
        // are all present; once past this check, every id ends in dismiss().
        if (view != null && this.addressBar != null && this.menuCallback != null) {
            boolean quickModeOn = true;
            switch (view.getId()) {
                case R.id.add_privaty_site_btn: {
                    // The page to save is read from the address bar's own controller, not
                    // menuCallback; if that controller or its current tab is missing nothing is
                    // saved, but the report below is still sent.
                    BrowserAddressBar bar = this.addressBar;
                    BrowserTab tab = bar.uiController != null ? bar.uiController.getTabManager().currentTab : null;
                    if (tab != null && bar.uiController != null) {
                        bar.uiController.addPrivacySite(tab.getUrl(), tab.getTitle(), tab.getFavicon());
                    }
                    StatsReporter.report(this.context, 11559, 1);
                    break;
                }
                case R.id.menu_bookmark:
                    Intent intent = new Intent(this.context, BookMarkAndHistoryActivity.class);
                    if (this.activity != null) {
                        this.activity.startActivityForResult(intent, 4097);
                        break;
                    }
                    break;
                case R.id.menu_download:
                    if (this.activity != null) {
                        this.activity.startActivity(new Intent(this.activity, DownloadListActivity.class));
                        break;
                    }
                    break;
                case R.id.menu_new_home:
                    if (this.activity != null) {
                        this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
                        break;
                    }
                    break;
                case R.id.menu_quick_mode:
                    // Flips the stored speed-mode flag: if it is on, quickModeOn becomes false and
                    // the off toast shows; if it is off, quickModeOn stays true and the on toast
                    // shows.
                    if (BrowserSettings.getInstance(this.context).speedModeEnabled) {
                        quickModeOn = false;
                    }
                    BrowserSettings.getInstance(this.context).setSpeedModeEnabled(quickModeOn);
                    if (quickModeOn) {
                        DisplayUtils2.showToast(this.context, this.context.getString(R.string.quick_mode_on_toast), 0);
                    } else {
                        DisplayUtils2.showToast(this.context, this.context.getString(R.string.quick_mode_off_toast), 0);
                    }
                    AddressBarUpdater.getInstance(this.activity).update(this.activity);
                    break;
                case R.id.menu_setting:
                    if (this.activity != null) {
                        this.activity.startActivity(new Intent(this.activity, SettingsActivity.class));
                        break;
                    }
                    break;
                case R.id.menu_share: {
                    UiController callback = this.menuCallback;
                    callback.sharePage();
                    break;
                }
            }
            dismiss();
        }
    }
}
