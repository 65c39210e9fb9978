/*
 * Checks that credit task 67 starts the reward loading screen with from set to 18, and that this
 * screen closes itself when no ad comes. Only create is run on the controller, so the finish must
 * come from work posted during onCreate and run when the main looper idles. It cannot come from
 * later lifecycle steps.
 */
package com.selvivo.browser.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.CreditTaskHelper;

@RunWith(RobolectricTestRunner.class)
public class RewardLoadingActivityTest {

    @Test
    public void creditTask67OpensTheRewardScreenWhichClosesWhenNoAdComes() {
        Application app = RuntimeEnvironment.getApplication();
        CreditTaskHelper.jumpByTaskId(app, 67);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RewardLoadingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(18, started.getIntExtra("from", 0));

        ActivityController<RewardLoadingActivity> controller = Robolectric.buildActivity(RewardLoadingActivity.class, started).create();
        // Right after create the screen is still open, so finishing is not immediate.
        assertFalse(controller.get().isFinishing());
        // Idling runs the posted work, after which the screen is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }
}
