package com.selvivo.browser.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.homepage.navigation.NavigationEditModeView;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BrowserCallback;
import unnamed.FreshBrowserDatabase;
import unnamed.HotSite;
import unnamed.UiController;

@RunWith(RobolectricTestRunner.class)
public class HomeViewsTest {
    private Activity activity;
    private UiController controller;

    @Before
    public void setUp() {
        FreshBrowserDatabase.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        controller = new UiController(activity);
        controller.ui = (BrowserCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BrowserCallback.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        controller.setCurrentTab(null);
    }

    @Test
    public void theHomeSearchBarSearchesItsWord() {
        HomeSearchBar bar = new HomeSearchBar(activity, null);
        bar.setController(controller);
        bar.setVoiceSupport(false);
        activity.setContentView(bar);

        ((TextView) bar.findViewById(R.id.search_edittext)).setText("weather today");
        bar.findViewById(R.id.search_icon).performClick();
        assertEquals("https://www.google.com/search?q=weather%20today",
                shadowOf(controller.getTabManager().getCurrentWebView()).getLastLoadedUrl());
    }

    private static HotSite site(String title) {
        HotSite site = new HotSite();
        site.title = title;
        site.url = "https://" + title + ".example/";
        return site;
    }

    @Test
    public void theSpeedDialEditReordersAndRemovesSites() {
        NavigationEditModeView edit = new NavigationEditModeView(activity, null);
        edit.setController(controller);
        HotSite a = site("a"), b = site("b"), c = site("c");
        edit.adapter.setSites(Arrays.asList(a, b, c));
        activity.setContentView(edit);
        GridView grid = edit.findViewById(R.id.dynamic_gridView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 800, 800);

        ViewGroup cellC = (ViewGroup) edit.adapter.getView(2, null, grid);
        cellC.getChildAt(0).performLongClick();
        ViewGroup cellA = (ViewGroup) edit.adapter.getView(0, null, grid);
        cellA.getChildAt(0).performClick();
        assertEquals(Arrays.asList(c, a, b), edit.adapter.items);

        ViewGroup cellB = (ViewGroup) edit.adapter.getView(2, null, grid);
        cellB.getChildAt(1).performClick();
        assertEquals(Arrays.asList(c, a), edit.adapter.items);

        edit.findViewById(R.id.finish_btn).performClick();
        assertEquals(View.GONE, edit.getVisibility());
        assertFalse(edit.adapter.orderChanged || edit.adapter.itemsRemoved);
        ShadowLooper.idleMainLooper();
    }
}
