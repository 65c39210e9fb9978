/*
 * Runs the recent-card settings flow against a live lock screen. The card is started and shows a
 * photo, and its menu opens RecentCardSettingsActivity. Turning the photos switch off is stored on
 * pause and hides the photo on the next lock screen, and turning it back on is stored on the next
 * pause.
 */
package com.lorvovia.org.recentcard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.lorvovia.recentcard.R;
import com.taldario.locker.LockScreenTest;
import com.wx.widget.ListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.PreferenceStore;
import unnamed.RecentCardHolderTest;

@RunWith(RobolectricTestRunner.class)
public class RecentCardSettingsActivityTest {

    @Test
    public void theRecentCardsMenuSwitchesPhotosOffForTheNextLockScreen() throws Exception {
        LockScreenTest lockScreen = new LockScreenTest();
        lockScreen.startInCoreProcess();
        Application app = RuntimeEnvironment.getApplication();
        try {
            // The permission passed to RecentCardHolderTest's helpers and the photo they add give
            // the card something to show once it is started.
            RecentCardHolderTest.providers("android.permission.READ_EXTERNAL_STORAGE");
            RecentCardHolderTest.photo(app);
            View card = RecentCardHolderTest.card(app, R.id.recent_card_welcome_view);
            card.findViewById(R.id.recent_card_first_start_button).performClick();
            // waitFor is needed because the photo view does not show at once.
            RecentCardHolderTest.waitFor(card, R.id.recent_card_photo_view);
            assertEquals(View.VISIBLE, card.findViewById(R.id.recent_card_photo_view).getVisibility());

            card.findViewById(R.id.spread_card_title_menu).performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(RecentCardSettingsActivity.class.getName(), opened.getComponent().getClassName());
            ActivityController<RecentCardSettingsActivity> controller =
                    Robolectric.buildActivity(RecentCardSettingsActivity.class, opened).setup();
            ListItem photos = controller.get().findViewById(R.id.recent_card_settings_photo_list_item);
            assertTrue(photos.isChecked());
            photos.performClick();
            controller.pause();
            // The default passed is true, so false proves a value was written, and asserting right
            // after pause shows the switch is saved at that point.
            assertFalse(PreferenceStore.getBoolean(app, "smart_screen_shared_file_name", "recent_card_photo_switch", true));

            // Unlocking and fetching the card again shows the new setting on a fresh lock screen.
            lockScreen.unlock();
            card = RecentCardHolderTest.card(app, R.id.recent_card_welcome_view);
            assertEquals(View.GONE, card.findViewById(R.id.recent_card_photo_view).getVisibility());
            // switched back on after the pause, the switch is stored again
            controller.resume();
            photos.performClick();
            controller.pause();
            // The default passed is false, so true proves the second write.
            assertTrue(PreferenceStore.getBoolean(app, "smart_screen_shared_file_name", "recent_card_photo_switch", false));
            controller.get().findViewById(R.id.card_manager_title_bar_back).performClick();
            assertTrue(controller.get().isFinishing());
        } finally {
            // Unlocking in finally releases the lock screen even when an assertion fails.
            lockScreen.unlock();
        }
    }
}
