package com.taldario.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvivo.browser.ad.locker.LockerSettingActivity;
import com.selvivo.browser.app.SuperBrowserApplication;
import com.selvivo.browser.cleananimation.battery.BatteryOptimizationActivity;
import com.selvivo.browser.cleananimation.turbine.CleanTurbineResultActivity;
import com.taldario.battery.activity.LockerMainView;
import com.taldario.locker.activity.DismissActivity;
import com.taldario.locker.sdk.R;
import com.taldario.weather.activity.LockerWeatherSettingActivity;
import com.taldario.weather.activity.WeatherDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrivel.PelriVel;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import unnamed.CallStateMonitor;
import unnamed.LockerSdk;
import unnamed.LockerWindowLauncher;
import unnamed.LockerSettings;
import unnamed.LockerWindowManager;
import unnamed.SceneCardHelper;
import unnamed.SceneRouter;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private Application app;

    /**
     * The app starts in the ":core" process, where the lock screen lives. Each test has a new
     * application, so the lock screen's singletons from an earlier test are dropped first.
     */
    @Before
    public void startInCoreProcess() throws Exception {
        clear(LockerWindowManager.class, "windowManager");
        clear(CallStateMonitor.class, "instance");
        clear(LockerSdk.class, "instance");
        clear(LockerSdk.class, "context");
        SceneCardHelper.cardManager = null;
        SceneCardHelper.lowBatteryCardShown = false;
        ShadowApplication.setProcessName("com.superai.lambda:core");
        PelriVel.setShumengDelegate(null);
        SuperBrowserApplication core = new SuperBrowserApplication();
        Method attach = Application.class.getDeclaredMethod("attach", Context.class);
        attach.setAccessible(true);
        attach.invoke(core, RuntimeEnvironment.getApplication().getBaseContext());
        core.onCreate();
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        LockerSettings.getInstance(app).setEnabled(app, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void clear(Class<?> owner, String field) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void unlock() {
        LockerWindowManager.resetLocker(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LockerMainView shownLocker() {
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof LockerMainView) {
                return (LockerMainView) view;
            }
        }
        return null;
    }

    /** Lays the locker out at phone size, so that its lists show their rows. */
    private static LockerMainView laidOut(LockerMainView locker) {
        locker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        locker.layout(0, 0, 1080, 1920);
        return locker;
    }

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

    @Test
    public void screenOffShowsTheLockerOnItsMiddlePage() {
        screenOff();
        LockerMainView locker = shownLocker();
        assertNotNull(locker);
        assertEquals(1, locker.viewPager.getCurrentItem());
        assertEquals(3, locker.viewPager.getAdapter().getCount());
        Intent behind = shadowOf(app).getNextStartedActivity();
        assertEquals(DismissActivity.class.getName(), behind.getComponent().getClassName());
    }

    @Test
    public void theLockerStaysAwayWhenSwitchedOff() {
        LockerSettings.getInstance(app).setEnabled(app, false);
        screenOff();
        assertNull(shownLocker());
    }

    @Test
    public void withoutTheOverlayPermissionTheLockerIsAnActivity() {
        ShadowSettings.setCanDrawOverlays(false);
        screenOff();
        assertNull(shownLocker());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.taldario.battery.fview.LockerActivity", started.getComponent().getClassName());
    }

    @Test
    public void swipingToTheBlankPageUnlocks() {
        screenOff();
        LockerMainView locker = shownLocker();
        locker.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shownLocker());
        assertFalse(LockerWindowManager.isShown());
    }

    @Test
    public void aLowBatteryShowsTheLowPowerCard() {
        screenOff();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 25);
        battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING);
        battery.putExtra(BatteryManager.EXTRA_PLUGGED, 0);
        app.sendBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
        LockerMainView locker = laidOut(shownLocker());
        assertTrue(showsText(locker, "Low battery"));
        assertTrue(showsText(locker, "Battery below 30%. Close the apps that drain it."));
    }

    @Test
    public void aMissedCallShowsItsCard() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        screenOff();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, "5550100");
        shadowOf(Looper.getMainLooper()).idle();
        LockerMainView locker = laidOut(shownLocker());
        assertTrue(showsText(locker, "5550100"));
        assertTrue(showsText(locker, "Missed call"));
    }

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

    private String nextScreen() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void theLowPowerCardOpensTheBatteryScanAndTheLockerGoes() {
        screenOff();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 15);
        app.sendBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
        findText(laidOut(shownLocker()), "Optimize").performClick();
        assertEquals(BatteryOptimizationActivity.class.getName(), nextScreen());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shownLocker());
    }

    @Test
    public void eachRouteOpensItsScreen() {
        SceneRouter.openWebView(app, "https://example.org/");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("org.solrirel.searchlocker.activity.LockerWebViewActivity", web.getComponent().getClassName());
        assertEquals("https://example.org/", web.getStringExtra("extra_url"));
        SceneRouter.openBoosterResult(app, "sl_boost_card");
        assertEquals(CleanTurbineResultActivity.class.getName(), nextScreen());
        SceneRouter.openWeatherDetail(app, "locker_double_weather");
        assertEquals(WeatherDetailActivity.class.getName(), nextScreen());
        LockerWindowLauncher.getInstance().handleAction(app, 0);
        assertEquals(LockerSettingActivity.class.getName(), nextScreen());
        LockerWindowLauncher.getInstance().handleAction(app, 6);
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, nextScreen());
        LockerWindowLauncher.getInstance().handleAction(app, 8);
        assertEquals(LockerWeatherSettingActivity.class.getName(), nextScreen());
    }

    @Test
    public void theMissedCallCardCallsBack() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        screenOff();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        ((View) findText(laidOut(shownLocker()), "Missed call").getParent()).performClick();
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
        locker.findViewById(R.id.iv_locker_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        View content = menu.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        while (shadowOf(app).getNextStartedActivity() != null) ;
        ((View) findText(content, "Search the web").getParent()).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("https://duckduckgo.com/", web.getStringExtra("extra_url"));
        View settings = content.findViewById(R.id.ll_setting);
        settings.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(LockerSettingActivity.class.getName(), nextScreen());
    }
}
