package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import java.util.List;

/**
 * What the main controller (UiController), its tabs and their web views call on the browser
 * screen (BrowserHomeController).
 */
public interface BrowserCallback {
    void showLinkResults(List<BrowserTabItem> urls, boolean parseFinished);
    void onSearchInputChanged(String str);
    void appendSuggestion(String suggestion);
    void moveCursor(int offset);
    void onPageLoadStarted();
    void onProgressChanged(BrowserTab tab, int newProgress);
    void onTabStateChanged(BrowserTab tab, boolean isInTabManager, boolean animate, boolean isHomePage, int tabCount, boolean resetBars);
    void onPageTitleReceived(String pageTitle, boolean isUrl);
    void onAddressBarFocused();
    void onPageStarted(BrowserTab tab, WebView webView, String url);
    void onPageLoadFinished(BrowserTab tab);
    void onMenuDismissed();
    boolean showLinkContextMenu(View anchor, WebView.HitTestResult linkHitResult);
    void showHomePage();
    void onHotSitesChanged(List<HotSite> sites, List<HotSite> changedSites, boolean reordered, boolean updated);
    void onTabSelected(BrowserTab tab, boolean skipUiUpdate);
    void showSearchSuggestions();
    void setInputText2(String text);
    void updateAddressBar(boolean clearFocus);
    void showCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback);
    void hideCustomView();
    void shareHomepage();
    void scrollHomeToTop();
    void showBottomBar();
    void hideBottomBar();
    void showAddressMenu();
    void setSuggestion(AdResponse adResponse);
    void setSearchAdVisible(boolean visible);
}
