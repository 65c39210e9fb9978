/*
 * Drives the whole lock screen in Robolectric. Each test starts the app as its ":core" process. It
 * then sends the screen-off, battery, SMS or call-state broadcasts the locker reacts to. Next it
 * finds the locker among the window manager's views and checks what it shows and which activity
 * each tap starts. The helpers share the application field and the main looper, which is idled
 * after every event so that receivers and posted work run before the asserts. Tests that use a
 * WeatherHost stop it in a finally block, and the last test also restores the default time zone
 * there.
 */
package com.taldario.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.QueuedWork;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.telephony.TelephonyManager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvivo.browser.ad.locker.LockerSettingActivity;
import com.selvivo.browser.app.SuperBrowserApplication;
import com.selvivo.browser.cleananimation.battery.BatteryOptimizationActivity;
import com.selvivo.browser.cleananimation.turbine.CleanTurbineResultActivity;
import com.selvivo.browser.cleananimation.turbine.CleanTurbineResultActivityTest;
import com.taldario.battery.activity.LockerMainView;
import com.taldario.battery.fview.LockerActivity;
import com.taldario.locker.activity.DismissActivity;
import com.taldario.locker.sdk.R;
import com.taldario.weather.activity.LockerWeatherSettingActivity;
import com.taldario.weather.activity.WeatherDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.af.cardlist.core.DelegatingViewHolder;
import org.pelrivel.PelriVel;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import unnamed.CallStateMonitor;
import unnamed.CardConfig2;
import unnamed.CardReporter;
import unnamed.CardRows;
import unnamed.DeviceStateChecker;
import unnamed.GuideCardManager;
import unnamed.LockerConfigManager;
import unnamed.LockerSdk;
import unnamed.LockerSettings;
import unnamed.LockerWindowManager;
import unnamed.SceneCardConfig;
import unnamed.SceneCardHelper;
import unnamed.NewsFeedServer;
import unnamed.WeatherHost;
import unnamed.WeatherRequestManager;

/**
 * Setup must run before each test, because it clears the static singletons that would otherwise
 * keep the previous test's objects; teardown then removes any shown locker.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    /**
     * The Robolectric application, read after the ":core" application has been created on its base
     * context; every broadcast and every started-activity check goes through it.
     */
    private Application app;

    /**
     * The app starts in the ":core" process, where the lock screen lives. Each test has a new
     * application, so the lock screen's singletons and the bus with the views that an earlier
     * test left registered are dropped first.
     */
    @Before
    public void startInCoreProcess() throws Exception {
        // These fields are cleared before the new application is created, so that its onCreate
        // builds fresh instances bound to this test's context instead of reusing ones from an
        // earlier test.
        clear(EventBus.class, "defaultInstance");
        clear(LockerWindowManager.class, "windowManager");
        clear(CallStateMonitor.class, "instance");
        clear(LockerSdk.class, "instance");
        clear(LockerSdk.class, "context");
        clear(LockerConfigManager.class, "inst");
        clear(SceneCardConfig.class, "inst");
        clear(GuideCardManager.class, "sInstance");
        clear(DeviceStateChecker.class, "instance");
        clear(WeatherRequestManager.class, "instance");
        // These two are public statics and are reset directly; the low-battery flag goes back to
        // false so that a new low-battery card can be shown.
        SceneCardHelper.cardManager = null;
        SceneCardHelper.lowBatteryCardShown = false;
        clear(CardReporter.class, "instance");
        CardConfig2.instance = null;
        // Set before onCreate below, so the new application already runs under the ":core" name
        // when it starts.
        ShadowApplication.setProcessName("com.superai.lambda:core");
        PelriVel.setShumengDelegate(null);
        SuperBrowserApplication core = new SuperBrowserApplication();
        // Application.attach is not public, so it is called by reflection; it gives the new
        // application the test environment's base context, which the application needs before
        // onCreate.
        Method attach = Application.class.getDeclaredMethod("attach", Context.class);
        attach.setAccessible(true);
        attach.invoke(core, RuntimeEnvironment.getApplication().getBaseContext());
        core.onCreate();
        app = RuntimeEnvironment.getApplication();
        // Drawing overlays is allowed so that the locker appears as a window; the activity test
        // turns this off again.
        ShadowSettings.setCanDrawOverlays(true);
        LockerSettings.getInstance(app).setEnabled(app, true);
        // Two seconds of main-looper time let the work posted during startup run before a test
        // begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Sets a static field to null by reflection; the field must be static and of an object type,
     * or set throws.
     */
    private static void clear(Class<?> owner, String field) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Runs after each test so that no locker window is left in the window manager; idle runs the
     * work that the removal posts.
     */
    @After
    public void unlock() {
        LockerWindowManager.resetLocker(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The screen-off broadcast is what makes the locker appear; idling delivers it to receivers on
     * the main looper and runs what they post.
     */
    private void screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The battery reports its level, unplugged. */
    private void batteryAt(int level) {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, level);
        battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // A plugged value of 0 means no power source, which matches the discharging status.
        battery.putExtra(BatteryManager.EXTRA_PLUGGED, 0);
        app.sendBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** With the locker shown, a call rings and stops unanswered. */
    private void missedCallWhileLocked() {
        // Granted so that the later tap on the missed-call card can start an ACTION_CALL intent.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        screenOff();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing followed straight by idle, with no off-hook state in between, is a call that was
        // never answered.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scans every window view for the first LockerMainView; a null result means no locker window
     * is shown, which tests use to check that the locker went away.
     */
    public static LockerMainView shownLocker() {
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof LockerMainView) {
                return (LockerMainView) view;
            }
        }
        return null;
    }

    /** Lays the locker out at phone size, so that its lists show their rows. */
    private static LockerMainView laidOut(LockerMainView locker) {
        // RecyclerViews create child rows only during layout, so without this pass getChildCount
        // would stay 0; tests repeat it after a state change so the rows reflect that change.
        locker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        locker.layout(0, 0, 1080, 1920);
        return locker;
    }

    /**
     * Depth-first search for a visible TextView whose text equals the string exactly; views hidden
     * by themselves or by an ancestor do not count.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * After a screen-off, the pager has three pages and opens on page 1, the middle one; the
     * locker shows today's weekday and date without the year, and DismissActivity is started
     * beneath it.
     */
    @Test
    public void screenOffShowsTheLockerOnItsMiddlePage() {
        screenOff();
        LockerMainView locker = shownLocker();
        assertNotNull(locker);
        assertEquals(1, locker.viewPager.getCurrentItem());
        assertEquals(3, locker.viewPager.getAdapter().getCount());
        assertTrue(showsText(locker, DateUtils.formatDateTime(app, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR)));
        Intent behind = shadowOf(app).getNextStartedActivity();
        assertEquals(DismissActivity.class.getName(), behind.getComponent().getClassName());
    }

    @Test
    public void theLockerStaysAwayOnceSettingsSwitchedItOff() throws Exception {
        // ":core" has read the switch as on; Settings, in the main process, writes the file anew
        QueuedWork.waitToFinish();
        // QueuedWork.waitToFinish above flushes pending SharedPreferences writes first, so none of
        // them lands later and replaces this file; the file then holds only the switch, set to
        // false, and the next screen-off must neither show a window nor start an activity.
        try (FileWriter settings = new FileWriter(new File(app.getDataDir(), "shared_prefs/mod_charg.xml"))) {
            settings.write("<map><boolean name=\"sl_enabled\" value=\"false\" /></map>");
        }
        screenOff();
        assertNull(shownLocker());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theRemoteSwitchTurnsTheLockerOff() throws Exception {
        // A locker_cg.prop file in the files directory with locker.status=0 must keep the locker
        // away on the next screen-off, just as the settings switch does.
        try (FileWriter update = new FileWriter(new File(app.getFilesDir(), "locker_cg.prop"))) {
            update.write("locker.status=0\n");
        }
        screenOff();
        assertNull(shownLocker());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Without the overlay permission, no window is added and LockerActivity is started instead;
     * the same LockerMainView is the first child of its content view, and moving its pager to page
     * 0 finishes the activity.
     */
    @Test
    public void withoutTheOverlayPermissionTheLockerIsAnActivity() {
        ShadowSettings.setCanDrawOverlays(false);
        screenOff();
        assertNull(shownLocker());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockerActivity.class.getName(), started.getComponent().getClassName());
        LockerActivity activity = Robolectric.buildActivity(LockerActivity.class, started).setup().get();
        LockerMainView locker = (LockerMainView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, locker.viewPager.getCurrentItem());
        locker.viewPager.setCurrentItem(0);
        assertTrue(activity.isFinishing());
    }

    /**
     * Page 0 is the blank page: moving there removes the window, and the weather line must be
     * unregistered from the default EventBus once the locker is gone.
     */
    @Test
    public void swipingToTheBlankPageUnlocks() {
        screenOff();
        LockerMainView locker = shownLocker();
        View weatherLine = locker.findViewById(R.id.weather_view);
        assertTrue(EventBus.getDefault().isRegistered(weatherLine));
        locker.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shownLocker());
        assertFalse(LockerWindowManager.isShown());
        assertFalse(EventBus.getDefault().isRegistered(weatherLine));
    }



    /**
     * Same search as showsText, but it ignores visibility and returns the matching view so that
     * tests can click it or its parent; it returns null when nothing matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the next started activity and names it by its component class, or by its action for an
     * implicit intent; it throws if nothing was started.
     */
    private String nextScreen() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    /**
     * Counts every visible TextView with exactly this text, nested ones included, so that
     * duplicate cards are caught; two shown "Low battery" titles give 2.
     */
    private static int countText(View view, String text) {
        int count = view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += countText(((ViewGroup) view).getChildAt(i), text);
        }
        return count;
    }

    /**
     * At 25% the card warns about going below 30%. After readings of 19, 18 and 17, the same
     * single card must switch to the below-20% text rather than a second card being added.
     * Optimize starts BatteryOptimizationActivity, and within 500 ms the locker window is removed.
     */
    @Test
    public void aLowBatteryShowsOneLowPowerCardThatOpensTheBatteryScanAndTheLockerGoes() {
        screenOff();
        batteryAt(25);
        LockerMainView locker = laidOut(shownLocker());
        assertEquals(1, countText(locker, "Low battery"));
        assertTrue(showsText(locker, "Battery below 30%. Close the apps that drain it."));
        batteryAt(19);
        batteryAt(18);
        batteryAt(17);
        laidOut(locker);
        assertEquals(1, countText(locker, "Low battery"));
        assertTrue(showsText(locker, "Battery below 20%. Close the apps that drain it."));
        findText(locker, "Optimize").performClick();
        assertEquals(BatteryOptimizationActivity.class.getName(), nextScreen());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shownLocker());
    }

    @Test
    public void anSmsShowsItsCard() {
        screenOff();
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The extra holds one raw PDU under "pdus", the shape that the SMS_RECEIVED broadcast
        // carries; the card must show the sender's number and the message body.
        sms.putExtra("pdus", new Object[]{hex("07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07")});
        app.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
        LockerMainView locker = laidOut(shownLocker());
        assertTrue(showsText(locker, "+31641600986"));
        assertTrue(showsText(locker, "How are you?"));
    }

    /**
     * Turns a hex string into bytes two characters at a time; for example "1A" becomes 26 and "FF"
     * becomes (byte) 255, which is -1. An odd trailing character is ignored.
     */
    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    @Test
    public void aMissedCallShowsItsCardWhichCallsBack() {
        missedCallWhileLocked();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The loop above drains the activities already started, such as DismissActivity, so that
        // the next one read is the call.
        LockerMainView locker = laidOut(shownLocker());
        assertTrue(showsText(locker, "5550100"));
        ((View) findText(locker, "Missed call").getParent()).performClick();
        // The tap goes to the row holding the "Missed call" text; it must start ACTION_CALL to
        // tel:5550100, after which the locker steps aside.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100", call.getDataString());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shownLocker());
    }

    @Test
    public void theMenuOpensItsWebPagesAndTheLockSettings() {
        screenOff();
        LockerMainView locker = laidOut(shownLocker());
        // The menu button opens a PopupWindow; idling lets it show before the latest popup is
        // read.
        locker.findViewById(R.id.iv_locker_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        View content = menu.getContentView();
        // No window lays out the popup content here, so it is measured at full width with a height
        // of at most the screen and laid out to its measured height, which lets findText reach its
        // rows.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        while (shadowOf(app).getNextStartedActivity() != null) ;
        ((View) findText(content, "Search the web").getParent()).performClick();
        // After earlier activities are drained, a tap on the search row must start a screen that
        // carries the search page's URL in extra_url.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("https://duckduckgo.com/", web.getStringExtra("extra_url"));
        View settings = content.findViewById(R.id.ll_setting);
        // The settings row is reached with a raw down and up touch at (1, 1) rather than
        // performClick; it must start LockerSettingActivity and nothing else.
        settings.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        settings.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(LockerSettingActivity.class.getName(), nextScreen());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Page 2 holds the card list; pressing back there returns the pager to page 1.
     */
    @Test
    public void theRightPageShowsTheCardListAndBackReturnsToTheMiddle() {
        RecyclerView cards = rightPageCards();
        LockerMainView locker = shownLocker();
        assertTrue(cards.isShown());
        assertTrue(cards.getChildCount() > 0);
        locker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, locker.viewPager.getCurrentItem());
    }

    /**
     * Lists the delegate class of each laid-out row in order, so that two card lists can be
     * compared by kind; every view holder must be a DelegatingViewHolder or the cast fails.
     */
    private static List<Class<?>> cards(RecyclerView list) {
        List<Class<?>> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            cards.add(((DelegatingViewHolder) list.getChildViewHolder(list.getChildAt(i))).getDelegate().getClass());
        }
        return cards;
    }

    /** Long-presses a row and drags it until its top passes the target row's top. */
    private static void drag(RecyclerView list, int fromRow, int toRow) {
        View from = list.getChildAt(fromRow);
        // All events share one down time, so they form one gesture; the one-second idle after the
        // press lets the long press fire before the moves begin.
        long down = SystemClock.uptimeMillis();
        float x = from.getLeft() + from.getWidth() / 2f;
        float y = from.getTop() + from.getHeight() / 2f;
        // Four equal steps cover the gap between the two tops plus 4 px more. With the row at top
        // 200 and the target at 100, the step is (100 − 200 − 4) / 4 = −26, so the finger ends 104
        // px higher.
        float step = (list.getChildAt(toRow).getTop() - from.getTop() - 4f) / 4;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + step * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + step * 4, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theCardManagerKeepsAReorderAndASwitchWhenBackClosesIt() {
        RecyclerView list = rightPageCards();
        LockerMainView locker = shownLocker();
        List<Class<?>> expected = cards(list);
        // The edit button on the last card opens the card manager, whose card rows carry a
        // tv_title; more than two such rows are needed for both a drag and a switch.
        list.getChildAt(list.getChildCount() - 1).findViewById(com.taldario.lock.throne.R.id.edit_throne).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView manager = (RecyclerView) laidOut(locker).findViewById(com.taldario.lock.throne.R.id.rcv_card);
        // rows counts only children that have a title, so getChildAt(rows) below is the last
        // titled row when exactly one untitled child comes before them.
        int rows = 0;
        for (int i = 0; i < manager.getChildCount(); i++) {
            rows += manager.getChildAt(i).findViewById(com.taldario.lock.throne.R.id.tv_title) != null ? 1 : 0;
        }
        assertTrue(rows > 2);

        // the second card goes above the first, the last one is switched off, and back closes
        drag(manager, 2, 1);
        manager.getChildAt(rows).findViewById(com.taldario.lock.throne.R.id.iv_event).performClick();
        locker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(locker.findViewById(com.taldario.lock.throne.R.id.rcv_card));
        // Closing the manager removes its list and leaves the pager on page 2.
        assertEquals(2, locker.viewPager.getCurrentItem());
        // the performance card heads the list and stays out of the card manager
        expected.add(1, expected.remove(2));
        // The expected list is changed the same way as the manager: the entry at 2 moves to 1, and
        // the entry at index rows, the switched-off card, is removed.
        expected.remove(rows);
        assertEquals(expected, cards((RecyclerView) laidOut(locker).findViewById(org.af.cardlist.R.id.af_recyclerview)));
    }

    /**
     * Counts live threads whose class is named EventLoaderThread, so that the test can require
     * exactly one calendar loader.
     */
    private static int eventLoaders() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            count += thread.isAlive() && thread.getClass().getSimpleName().equals("EventLoaderThread") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void theScheduleCardShowsTodaysNextThreeEventsOnTheSecondScreenOffAndOpensThemAsideOfTheLocker() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        // The provider is registered under the calendar authority, and the cursor for that
        // authority is put in CardRows.ROWS below.
        Robolectric.setupContentProvider(CardRows.class, "com.android.calendar");
        long now = System.currentTimeMillis();
        MatrixCursor events = new MatrixCursor(new String[]{"_id", "dtstart", "dtend", "title", "allDay"});
        // Row 1 has already ended, row 3 has an empty title and row 5 is fourth in line, so the
        // card must list rows 2, 3 and 4, with the empty title shown as "(No title)".
        events.addRow(new Object[]{1, now - 60000, now - 1000, "Ended", 0});
        events.addRow(new Object[]{2, now + 60000, now + 120000, "Standup", 0});
        events.addRow(new Object[]{3, now + 180000, now + 240000, "", 0});
        events.addRow(new Object[]{4, now + 300000, now + 360000, "Review", 0});
        events.addRow(new Object[]{5, now + 420000, now + 480000, "Lunch", 0});
        CardRows.ROWS.put("com.android.calendar", events);
        screenOff();
        // The first locker is removed and the screen goes off again, because the card is expected
        // on this second lock screen.
        LockerWindowManager.resetLocker(app);
        shadowOf(Looper.getMainLooper()).idle();
        screenOff();
        LockerMainView locker = shownLocker();
        locker.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // the schedule card lies below the fold
        ((RecyclerView) locker.findViewById(org.af.cardlist.R.id.af_recyclerview)).scrollBy(0, 10000);
        NewsFeedServer.waitFor(() -> showsText(locker, "Standup"));
        // Exactly one EventLoaderThread must be alive once the events show.
        NewsFeedServer.waitFor(() -> eventLoaders() == 1);
        // header, the next three events, "more", buttons
        ViewGroup rows = (ViewGroup) locker.findViewById(com.example.calendarcard.R.id.schedule_list_root_view);
        assertEquals(6, rows.getChildCount());
        assertEquals("(No title)", text(rows.getChildAt(2), com.example.calendarcard.R.id.schedule_item_title));
        // The children run header, Standup, the untitled event, Review, then the "more" row at
        // index 4 and the buttons.
        assertEquals(com.example.calendarcard.R.id.schedule_item_more, rows.getChildAt(4).getId());
        // the event opens in the calendar, and the locker steps aside
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // Child 1 is Standup, whose row id is 2, so its tap opens events/2 with beginTime set to
        // now + 60000.
        rows.getChildAt(1).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("content://com.android.calendar/events/2", open.getDataString());
        assertEquals(now + 60000, open.getLongExtra("beginTime", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shownLocker());
        rows.findViewById(com.example.calendarcard.R.id.schedule_list_event_add).performClick();
        assertEquals(Intent.ACTION_INSERT, nextScreen());
    }

    /** The screen goes off and the locker is swiped to its right page, with its cards laid out. */
    private RecyclerView rightPageCards() {
        screenOff();
        LockerMainView locker = shownLocker();
        // Idling lets the page change settle before the locker is laid out.
        locker.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) laidOut(locker).findViewById(org.af.cardlist.R.id.af_recyclerview);
    }

    /**
     * Reads the text of the TextView with the given id under view; it fails if the id is missing
     * or is not a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theRightPageShowsThePerformanceCardWhichOpensTheBoosterThenTheWeatherCardWhichOpensTheCitySettingTheDetailsAndAnUpdate() throws Exception {
        // The host records each query it receives in queries; it is stopped in the finally block
        // whatever the asserts do.
        WeatherHost host = new WeatherHost(app);
        try {
            batteryAt(50);
            RecyclerView cards = rightPageCards();
            // memory in use and battery time left, from the device
            View memory = cards.getChildAt(0).findViewById(R.id.rpv_memory);
            View battery = cards.getChildAt(0).findViewById(R.id.rpv_battery);
            assertTrue(memory.isShown());
            // Memory numbers must have two decimals, such as 1.23 used and "/ 3.50" total, and the
            // total must be above zero.
            assertTrue(text(memory, R.id.rpv_left_number).matches("\\d+\\.\\d\\d"));
            String total = text(memory, R.id.rpv_right_number);
            assertTrue(total, total.matches("/ \\d+\\.\\d\\d") && Double.parseDouble(total.substring(2)) > 0);
            View weather = cards.getChildAt(1);
            // the weather line and the card locate the city
            NewsFeedServer.waitFor(() -> showsText(laidOut(shownLocker()), "Berlin") && host.queries.size() == 2);
            // The two queries come from the weather line and the card; two more seconds pass
            // before the battery time is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals("h", text(battery, R.id.rpv_left_unit));
            // Hours and minutes are combined into minutes; for example 5 h and 30 give 5 × 60 + 30
            // = 330, which must lie inside the asserted bounds.
            int minutes = Integer.parseInt(text(battery, R.id.rpv_left_number)) * 60 + Integer.parseInt(text(battery, R.id.rpv_right_number));
            assertTrue(minutes > 60 && minutes < 1833);
            // 21 °C shows as 70 °F in the United States.
            assertEquals("70°", text(weather, R.id.text_throne_temp));
            assertEquals("Sunny", text(weather, R.id.text_throne_desc));
            assertEquals("Tomorrow", text(weather, R.id.tv_throne_w_week_title2));
            assertEquals("81° / 54°", text(weather, R.id.tv_throne_w_week_region3));

            weather.findViewById(R.id.rl_throne_btn_update).performClick();
            // The update button shows "Updating…" at once and sends a third query; the label must
            // then start with "Updated at ".
            assertEquals("Updating…", text(weather, R.id.tv_throne_update));
            NewsFeedServer.waitFor(() -> host.queries.size() == 3
                    && text(weather, R.id.tv_throne_update).startsWith("Updated at "));
            while (shadowOf(app).getNextStartedActivity() != null) ;
            // With earlier activities drained, the city button, the card body and the memory gauge
            // each start their own screen.
            weather.findViewById(R.id.rl_throne_btn_city).performClick();
            assertEquals(LockerWeatherSettingActivity.class.getName(), nextScreen());
            weather.findViewById(R.id.ll_throne_weather_root).performClick();
            assertEquals(WeatherDetailActivity.class.getName(), nextScreen());
            memory.performClick();
            assertEquals(CleanTurbineResultActivity.class.getName(), nextScreen());
        } finally {
            host.stop();
        }
    }

    @Test
    public void whenTheHostFailsTheWeatherCardShowsTheKeptWeatherAndAsksAgainFiveSecondsLater() throws Exception {
        WeatherHost host = new WeatherHost(app);
        try {
            // a first lock screen's weather line and card locate the city and keep its weather
            View located = rightPageCards().getChildAt(1);
            NewsFeedServer.waitFor(() -> showsText(laidOut(shownLocker()), "70°  Berlin")
                    && text(located, R.id.text_throne_city).equals("Berlin"));
            LockerWindowManager.resetLocker(app);
            shadowOf(Looper.getMainLooper()).idle();
            // Status 500 makes the host fail for the second lock screen, and the kept Berlin
            // weather must still show.
            host.status = 500;
            View weather = rightPageCards().getChildAt(1);
            // the line and the card ask once; the card asks again five seconds later, not before
            NewsFeedServer.waitFor(() -> host.queries.size() == 4
                    && !WeatherRequestManager.getInstance(app).loadingWeather.get());
            // Queries 1 and 2 came from the first lock screen and 3 and 4 from this one; four
            // seconds later no retry has been sent, and the fifth second brings query 5.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(4, host.queries.size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            NewsFeedServer.waitFor(() -> host.queries.size() == 5);
            assertEquals("Berlin", text(weather, R.id.text_throne_city));
            assertEquals("70°", text(weather, R.id.text_throne_temp));
        } finally {
            host.stop();
        }
    }

    @Test
    public void withTheSystemLockOnTheGuideCardLeadsToItsSettings() throws Exception {
        try (FileWriter update = new FileWriter(new File(app.getFilesDir(), "se_cd.prop"))) {
            update.write("g.sc.switch=0\n");
        }
        // A secure keyguard and a non-interactive screen are set before the screen-off; the card's
        // tap must open security settings, and the locker then steps aside.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        screenOff();
        View card = findText(laidOut(shownLocker()), "Turn off the system screen lock");
        ((View) card.getParent()).performClick();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, nextScreen());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shownLocker());
    }

    @Test
    @Config(shadows = CleanTurbineResultActivityTest.ShadowBoostActivityManager.class)
    public void theBoostCardListsTheBackgroundAppsAndOpensTheBoosterResult() throws Exception {
        try (FileWriter update = new FileWriter(new File(app.getFilesDir(), "se_cd.prop"))) {
            update.write("g.sc.switch=0\n");
        }
        // One cached background process, the single app that the boost card must count.
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo("com.example.game", 4242, new String[]{"com.example.game"});
        game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(game));
        screenOff();
        View card = null;
        // Sleeping gives other threads real time, and idling runs what they post to the main
        // looper; 50 rounds of 100 ms allow up to 5 s for the card to show.
        for (int i = 0; i < 50 && card == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            card = findText(laidOut(shownLocker()), "1 app is slowing your phone down");
        }
        assertNotNull(card);
        ((View) findText(shownLocker(), "Boost").getParent()).performClick();
        assertEquals(CleanTurbineResultActivity.class.getName(), nextScreen());
    }

    /** Sets the local time to the start of the given hour: the card shows tomorrow from 19:00 on. */
    private static void localHour(int hour) {
        // Gives the minutes from the current UTC time of day to the target hour, rounded down,
        // plus one. At 08:30:30 UTC and hour 10, 89.5 minutes round down to 89, and adding one
        // gives 90.
        long minutes = Math.floorDiv(hour * 3600000L - System.currentTimeMillis() % 86400000L, 60000L) + 1;
        // The minutes are wrapped into −720 to 719 and turned into an offset in seconds. 90 gives
        // floorMod(810, 1440) × 60 − 43200 = 5400 s, so local time is 10:00:30. Hour 21 at 02:00
        // UTC gives −299 minutes, which is 21:01 of the day before.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((int) Math.floorMod(minutes + 720, 1440) * 60 - 43200)));
    }

    /** Unlocks, and the screen goes off again. */
    private void lockAgain() {
        LockerWindowManager.resetLocker(app);
        shadowOf(Looper.getMainLooper()).idle();
        screenOff();
    }

    @Test
    public void theWeatherCardsShowTodayAWarningThatOpensTheDetailsThenTomorrow() throws Exception {
        WeatherHost host = new WeatherHost(app);
        // The default zone is saved here and restored in finally, because localHour changes it for
        // the whole JVM.
        TimeZone zone = TimeZone.getDefault();
        try {
            // The host adds this warning to its replies, and the third lock screen must show its
            // description.
            host.warn = "{\"title\":\"Storm warning\",\"desc\":\"Gales tonight\",\"code\":3}";
            localHour(10);
            // the lock screen's weather line locates the city; each next lock screen offers a weather card
            screenOff();
            NewsFeedServer.waitFor(() -> showsText(laidOut(shownLocker()), "70°  Berlin"));
            lockAgain();
            NewsFeedServer.waitFor(() -> showsText(laidOut(shownLocker()), "Sunny  70°  Berlin"));
            lockAgain();
            NewsFeedServer.waitFor(() -> showsText(laidOut(shownLocker()), "Gales tonight"));
            while (shadowOf(app).getNextStartedActivity() != null) ;
            ((View) findText(shownLocker(), "Storm warning").getParent()).performClick();
            // the details screen shows the weather that the lock screen shows
            WeatherDetailActivity details = Robolectric.buildActivity(WeatherDetailActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            // The warning's tap starts WeatherDetailActivity, which is built here from that intent
            // and must load Berlin along with the humidity.
            NewsFeedServer.waitFor(() -> showsText(details.getWindow().getDecorView(), "Berlin"));
            assertTrue(showsText(details.getWindow().getDecorView(), "Humidity: 65.0%"));

            // From 21:00 on the card shows tomorrow, so today's Sunny line must be gone.
            localHour(21);
            lockAgain();
            NewsFeedServer.waitFor(() -> showsText(laidOut(shownLocker()), "Rain  79° / 52°  Berlin"));
            assertFalse(showsText(shownLocker(), "Sunny  70°  Berlin"));
        } finally {
            TimeZone.setDefault(zone);
            host.stop();
        }
    }
}
