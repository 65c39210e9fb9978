/*
 * Fills the speed dial with three sites, opens the scrolling home page with the bottom bar's home
 * button and checks that the dial shows the sites in the order they were added. A long press on a
 * dial cell brings up the edit view, which is found among the children of the home view's
 * grandparent. The test then moves one site and removes another there, and checks that pressing
 * finish writes the new order back to the home page's grid. The database reset comes before the
 * sites are added and before the activity starts, since both read the same store.
 */
package com.selvivo.browser.homepage;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.selvivo.browser.R;
import com.selvivo.browser.homepage.navigation.NavigationEditModeView;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.widgets.ShortcutMenuBar;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.FreshBrowserDatabase;
import unnamed.HotSite;
import unnamed.HotSitesManager;

/** The scrolling home page's speed dial, reached from the launcher start with the home button. */
@RunWith(RobolectricTestRunner.class)
public class HomeViewsTest {
    /**
     * Reads the title from the adapter's item rather than from a cell view, so the result does not
     * depend on how the cells are laid out.
     */
    private static String title(GridView grid, int position) {
        return ((HotSite) grid.getAdapter().getItem(position)).title;
    }

    @Test
    public void aLongPressedSiteOpensTheSpeedDialEditThatReordersAndRemovesSites() {
        FreshBrowserDatabase.reset();
        HotSitesManager sites = HotSitesManager.getInstance(RuntimeEnvironment.getApplication());
        for (String name : new String[]{"a", "b", "c"}) {
            sites.addSite(name, "https://" + name + ".example/", null, -1, false, null, null);
        }
        SuperBrowserActivity activity = Robolectric.buildActivity(SuperBrowserActivity.class).setup().get();
        ShortcutMenuBar bottom = activity.findViewById(R.id.shortcut_menu_bar);
        // The bar's third child is the home button; the idle lets the work it posts run before the
        // home view is read.
        bottom.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        HomeScrollView home = activity.findViewById(R.id.home_scroll_view);
        GridView sitesGrid = (GridView) home.homePageView.hotSiteView.getChildAt(0);
        assertEquals(Arrays.asList("a", "b", "c"), Arrays.asList(title(sitesGrid, 0), title(sitesGrid, 1), title(sitesGrid, 2)));
        sitesGrid.getChildAt(0).performLongClick();

        NavigationEditModeView edit = null;
        ViewGroup screen = (ViewGroup) home.getParent().getParent();
        // The loop keeps the last matching child; if none matches, edit stays null and the
        // visibility check below throws a NullPointerException.
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i) instanceof NavigationEditModeView) {
                edit = (NavigationEditModeView) screen.getChildAt(i);
            }
        }
        assertEquals(View.VISIBLE, edit.getVisibility());
        GridView grid = edit.findViewById(R.id.dynamic_gridView);
        // Gives the edit grid an exact 800 by 800 pixel size, so the cells made for it below have
        // a laid-out parent.
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 800, 800);
        // The test relies on this sequence: a long press on c's first child picks it up and a tap
        // on a's cell puts it there, giving c, a, b; position 2 then holds b, whose second child
        // removes it.
        ViewGroup cellC = (ViewGroup) edit.adapter.getView(2, null, grid);
        cellC.getChildAt(0).performLongClick();
        ViewGroup cellA = (ViewGroup) edit.adapter.getView(0, null, grid);
        cellA.getChildAt(0).performClick();
        ViewGroup cellB = (ViewGroup) edit.adapter.getView(2, null, grid);
        cellB.getChildAt(1).performClick();
        edit.findViewById(R.id.finish_btn).performClick();
        ShadowLooper.idleMainLooper();

        // The home page shows the new order without the removed site.
        assertEquals(View.GONE, edit.getVisibility());
        // Three cells remain: the two kept sites and the dial's last cell, which the speed dial's
        // add test treats as the cell that adds a site.
        assertEquals(3, sitesGrid.getAdapter().getCount());
        assertEquals(Arrays.asList("c", "a"), Arrays.asList(title(sitesGrid, 0), title(sitesGrid, 1)));
    }
}
