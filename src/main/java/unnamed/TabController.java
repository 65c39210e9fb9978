/*
 * Holds two tab lists and the current tab. Creating a tab only adds it to its list; setCurrentTab
 * is what marks a tab active and tells the UI. Every UI update goes through controller.ui and is
 * skipped while that is null. Closing a tab destroys its web view and, if that tab was current,
 * picks a successor by the rule in closeTab.
 */
package unnamed;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The browser's tabs: the normal and the private (incognito) ones, and which one is current.
 * BrowserHomeController's pieces named it TabSwitcher too.
 */
public class TabController {
    private final UiController controller;
    public final List<BrowserTab> normalTabs = new ArrayList<>();
    public final List<BrowserTab> privateTabs = new ArrayList<>();
    public int maxTabs = 16;
    /**
     * Null before the first tab is made current, and again after the current tab is closed with no
     * tab left.
     */
    public BrowserTab currentTab;

    public TabController(UiController controller) {
        this.controller = controller;
    }

    public int getTabCount() {
        return normalTabs.size() + privateTabs.size();
    }

    public WebView getCurrentWebView() {
        return currentTab == null ? null : currentTab.webView;
    }

    /**
     * The tab at index in the list of the current tab's kind, or in the other kind's list when
     * others is set.
     */
    public BrowserTab getTab(int index, boolean others) {
        boolean incognito = currentTab != null && currentTab.incognito;
        // With a normal tab current, others false picks normalTabs and others true picks
        // privateTabs; with a private tab current, it is the reverse. With no current tab, the
        // current kind counts as normal.
        List<BrowserTab> tabs = incognito != others ? privateTabs : normalTabs;
        // An index out of range gives null rather than an exception.
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /** Opens a tab on the home page and adds it to its list; it is not made current. */
    public BrowserTab createTab(boolean incognito) {
        BrowserTab tab = new BrowserTab(controller, incognito);
        (incognito ? privateTabs : normalTabs).add(tab);
        tab.loadHomePage();
        return tab;
    }

    /** Makes tab the current one and shows it on the screen. */
    public void setCurrentTab(BrowserTab tab) {
        if (currentTab != null) {
            // Only one tab is marked active at a time.
            currentTab.isActive = false;
        }
        currentTab = tab;
        tab.isActive = true;
        if (controller.ui != null) {
            controller.ui.onTabSelected(tab, false);
            // The tab count covers both kinds.
            controller.ui.onTabStateChanged(tab, false, false, tab.isHomePage(), getTabCount(), true);
        }
    }

    public void switchToTab(int index, boolean others) {
        BrowserTab tab = getTab(index, others);
        if (tab != null) {
            setCurrentTab(tab);
        }
    }

    /** The tab switch animation ended: the bars show the current tab again. */
    public void finishTabSwitch(boolean animate) {
        if (currentTab != null && controller.ui != null) {
            controller.ui.onTabStateChanged(currentTab, false, animate, currentTab.isHomePage(), getTabCount(), true);
        }
    }

    /** Leaves the tab manager on tab; onExit, if given, runs afterwards. */
    public void exitTabManage(BrowserTab tab, boolean animate, Runnable onExit) {
        if (tab != null) {
            setCurrentTab(tab);
            // Calling finishTabSwitch right after setCurrentTab sends the tab state again, this
            // time with the animate flag.
            finishTabSwitch(animate);
        }
        // onExit runs even when tab is null.
        if (onExit != null) {
            onExit.run();
        }
    }

    /** Closes tab; when it was the current one, the last remaining tab of its kind (or any) takes over. */
    public void closeTab(BrowserTab tab) {
        normalTabs.remove(tab);
        privateTabs.remove(tab);
        tab.webView.destroyWebView();
        if (tab == currentTab) {
            // Cleared first, so setCurrentTab does not touch the closed tab.
            currentTab = null;
            // Private tabs take over when the closed tab was private and private tabs remain, or
            // when no normal tab remains. For example, closing the current private tab with no
            // private tab left but normal tabs [A, B] makes B current.
            List<BrowserTab> rest = !privateTabs.isEmpty() && tab.incognito || normalTabs.isEmpty() ? privateTabs : normalTabs;
            // If neither list has a tab, currentTab stays null and the UI is not told.
            if (!rest.isEmpty()) {
                setCurrentTab(rest.get(rest.size() - 1));
            }
        }
    }
}
