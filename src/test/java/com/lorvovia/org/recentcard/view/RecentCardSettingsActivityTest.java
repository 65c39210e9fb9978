package com.lorvovia.org.recentcard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.lorvovia.recentcard.R;
import com.wx.widget.ListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.PreferenceStore;
import unnamed.RecentCardHolderTest;
import unnamed.RecentCardModel2;

@RunWith(RobolectricTestRunner.class)
public class RecentCardSettingsActivityTest {

    @Test
    public void switchingPhotosOffIsStoredAndTheCardFollows() throws Exception {
        Activity card = RecentCardHolderTest.cardList("android.permission.READ_EXTERNAL_STORAGE");
        PreferenceStore.putBoolean(card, "smart_screen_shared_file_name", "recent_card_had_display_welcome", true);
        RecentCardHolderTest.photo(card);
        View list = RecentCardHolderTest.show(card, new RecentCardModel2(card));
        RecentCardHolderTest.waitFor(list, R.id.recent_card_photo_view);
        assertEquals(View.VISIBLE, list.findViewById(R.id.recent_card_photo_view).getVisibility());
        assertEquals(1, shadowOf(card.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());

        ActivityController<RecentCardSettingsActivity> controller = Robolectric.buildActivity(RecentCardSettingsActivity.class).setup();
        RecentCardSettingsActivity settings = controller.get();
        ListItem photo = settings.findViewById(R.id.recent_card_settings_photo_list_item);
        assertTrue(photo.isChecked());
        assertTrue(((ListItem) settings.findViewById(R.id.recent_card_settings_call_log_list_item)).isChecked());
        photo.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(photo.isChecked());
        controller.pause();

        assertFalse(PreferenceStore.getBoolean(card, "smart_screen_shared_file_name", "recent_card_photo_switch", true));
        assertTrue(PreferenceStore.getBoolean(card, "smart_screen_shared_file_name", "recent_card_call_log_switch", true));
        assertEquals(0, shadowOf(card.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());
        View again = RecentCardHolderTest.show(card, new RecentCardModel2(card));
        assertEquals(View.GONE, again.findViewById(R.id.recent_card_photo_view).getVisibility());

        settings.findViewById(R.id.card_manager_title_bar_back).performClick();
        assertTrue(settings.isFinishing());
    }
}
