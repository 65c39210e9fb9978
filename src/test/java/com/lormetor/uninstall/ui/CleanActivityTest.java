/*
 * Tests CleanActivity opened with a package_name extra. A recorded size is shown, then cleaned and
 * its record deleted. An unknown package gets a random size under 1 MB. The activity also asks for
 * delayed popups and closes when system dialogs are closed.
 */
package com.lormetor.uninstall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lormetor.uninstall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CleanDialog;
import unnamed.PreferenceStore;
import unnamed.RemindDialog;

@RunWith(RobolectricTestRunner.class)
public class CleanActivityTest {

    private ActivityController<CleanActivity> open(String packageName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanActivity.class).putExtra("package_name", packageName);
        ActivityController<CleanActivity> controller = Robolectric.buildActivity(CleanActivity.class, intent).setup();
        // Idling the main looper lets posted work, such as showing the reminder, run before the
        // test reads any dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void cleaningShowsTheRecordedSizeCleanedAndDropsTheRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Records are keyed by the decimal hash code of the package name, with a value of the form
        // name:size in bytes.
        String key = String.valueOf("com.example.gone".hashCode());
        PreferenceStore.putString(app, "uninstall_clean_prefs", key, "com.example.gone:5000000");
        CleanActivity activity = open("com.example.gone").get();
        RemindDialog remind = (RemindDialog) ShadowDialog.getLatestDialog();
        // 5000000 / 1048576 = 4.768..., shown as 4.77 MB.
        assertEquals("The removed app left 4.77 MB of junk files behind.", remind.contentText.getText().toString());

        remind.findViewById(R.id.btn_clean).performClick();
        CleanDialog clean = (CleanDialog) ShadowDialog.getLatestDialog();
        assertTrue(clean.isShowing());
        // Cleaning finishes only after real time passes. The loop sleeps 50 ms and drains the main
        // looper until the result view shows, giving up after 10 s.
        long deadline = System.currentTimeMillis() + 10000;
        while (clean.resultView.getVisibility() != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("4.77 MB of junk files cleaned", clean.contentText.getText().toString());
        // The record is gone once cleaning ends.
        assertNull(PreferenceStore.getString(app, "uninstall_clean_prefs", key, null));
        clean.resultView.performClick();
        // Tapping the result closes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAppWithNoRecordShowsARandomSizeUnderOneMegabyte() {
        open("com.example.unknown");
        RemindDialog remind = (RemindDialog) ShadowDialog.getLatestDialog();
        // K?B accepts both plain bytes and KB, so the random size stays below a megabyte.
        assertTrue(remind.contentText.getText().toString().matches("The removed app left [\\d.,]+ K?B of junk files behind\\."));
    }

    @Test
    public void asksForDelayedPopupsAndClosesOnHome() {
        Application app = RuntimeEnvironment.getApplication();
        CleanActivity activity = open("com.example.unknown").get();
        // The first broadcast the activity sends asks for delayed popups.
        assertEquals("scene.tool.POPUP_DELAYED", shadowOf(app).getBroadcastIntents().get(0).getAction());

        // The system sends ACTION_CLOSE_SYSTEM_DIALOGS on a Home press, and the activity finishes
        // on it.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
