package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.FrameLayout;

import com.selvivo.browser.R;
import com.selvivo.browser.widgets.optionmenu.OptionMenuGuideView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OptionMenuFragmentTest {
    /** The browser screen's part: it hosts the menu and hears what it does. */
    public static class Host extends Activity implements OptionMenuFragment.OptionMenuListener {
        final List<String> heard = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.option_menu);
            setContentView(container);
        }

        public void onAdModeChanged(boolean z) { heard.add("adMode:" + z); }
        public void onMenuClosed() { heard.add("closed"); }
        public void onMenuHidden() { heard.add("hidden"); }
        public void onMenuShown() { heard.add("shown"); }
        public void onVisibilityChanged(boolean z) { }
    }

    private Host host;
    private OptionMenuFragment menu;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Host.class).setup().get();
        menu = new OptionMenuFragment();
        menu.uiController = new UiController(host);
        host.getFragmentManager().beginTransaction().add(R.id.option_menu, menu).commitNow();
    }

    @Test
    public void speedModeIsToggledAndTheHostIsTold() {
        boolean before = BrowserSettings.getInstance(host).speedModeEnabled;
        menu.optionMenuView.findViewById(R.id.menu_speed_mode).performClick();

        assertEquals(!before, BrowserSettings.getInstance(host).speedModeEnabled);
        assertTrue(host.heard.contains("adMode:" + !before));
        assertEquals(host.getString(before ? R.string.quick_mode_off_toast : R.string.quick_mode_on_toast), ShadowToast.getTextOfLatestToast());
        menu.optionMenuView.findViewById(R.id.menu_speed_mode).performClick();
        assertFalse(BrowserSettings.getInstance(host).speedModeEnabled != before);
    }

    @Test
    public void theNotificationGuideShowsAndOpeningItTurnsTheNotificationOn() {
        OptionMenuGuideView guide = new OptionMenuGuideView(host, null);
        int shown = SearchNotifyPrefs.getInstance(host).getMenuGuideNum();
        SingletonContextHolder.getInstance(host).listener.onShow();

        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(host.getString(R.string.open_notify_quick_search), ((TextView) guide.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(shown + 1, SearchNotifyPrefs.getInstance(host).getMenuGuideNum());

        guide.findViewById(R.id.tv_open).performClick();
        assertEquals(View.GONE, guide.getVisibility());
        assertTrue(PreferenceStore.getBoolean(SearchNotifyPrefs.getInstance(host).context, "search_notify", "sp_search_notification_enabled", false));
    }
}
