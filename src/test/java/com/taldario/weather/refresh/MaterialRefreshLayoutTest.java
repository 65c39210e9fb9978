package com.taldario.weather.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MaterialRefreshLayoutTest {
    private int refreshes;

    private static boolean touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    @Test
    public void aPullPastTheHeaderRefreshesUntilFinishedAndAStartTaskRefreshesUntilTheTimeout() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MaterialRefreshLayout layout = new MaterialRefreshLayout(activity);
        TextView content = new TextView(activity);
        content.setClickable(true);
        layout.addView(content);
        layout.setMaterialRefreshListener(() -> refreshes++);
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, layout.sunLayout.getVisibility());

        touch(layout, MotionEvent.ACTION_DOWN, 0);
        touch(layout, MotionEvent.ACTION_MOVE, 20);
        touch(layout, MotionEvent.ACTION_MOVE, 400);
        touch(layout, MotionEvent.ACTION_UP, 400);
        assertEquals(View.VISIBLE, layout.sunLayout.getVisibility());
        assertEquals(1, refreshes);
        assertTrue(layout.isRefreshing);
        layout.finishRefreshing();
        assertFalse(layout.isRefreshing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, layout.sunLayout.getLayoutParams().height);

        // A short pull does not refresh.
        touch(layout, MotionEvent.ACTION_DOWN, 0);
        touch(layout, MotionEvent.ACTION_MOVE, 20);
        touch(layout, MotionEvent.ACTION_MOVE, 40);
        touch(layout, MotionEvent.ACTION_UP, 40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, refreshes);

        layout.post(new RefreshStartTask(layout));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, refreshes);
        assertEquals((int) layout.headerHeight, layout.sunLayout.getLayoutParams().height);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse(layout.isRefreshing);
    }
}
