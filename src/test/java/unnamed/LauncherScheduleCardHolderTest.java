/*
 * Starts the lock screen with no permissions granted and empty system providers, then opens the
 * schedule card and waits for its error view. It checks the error's title text. It also checks
 * that tapping the error opens the application-details settings screen for this package.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.calendarcard.R;
import com.taldario.locker.LockScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherScheduleCardHolderTest {

    @Test
    public void withoutCalendarPermissionTheLockScreensScheduleCardAsksForIt() throws Exception {
        LockScreenTest lockScreen = new LockScreenTest();
        lockScreen.startInCoreProcess();
        Application app = RuntimeEnvironment.getApplication();
        try {
            // Called with no arguments, so calendar permission stays denied, and every system
            // provider answers with empty rows.
            RecentCardHolderTest.providers();
            View card = RecentCardHolderTest.card(app, R.id.schedule_list_root_view);
            // The error view may be added later by background work, so the main looper runs until
            // it exists.
            NewsFeedServer.waitFor(() -> card.findViewById(R.id.schedule_list_error) != null);
            View error = card.findViewById(R.id.schedule_list_error);
            assertEquals("Allow calendar access to see your schedule",
                    ((TextView) error.findViewById(R.id.schedule_list_error_title)).getText().toString());
            error.performClick();
            // Only the activity started by this click is queued, because card() drained the
            // activities queued before it.
            Intent settings = shadowOf(app).getNextStartedActivity();
            assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
            assertEquals("package:" + app.getPackageName(), settings.getDataString());
        } finally {
            lockScreen.unlock();
        }
    }
}
