/*
 * Tracks external power and battery broadcasts for a list of PowerListener callbacks. The public
 * schedule methods only post messages to a main-looper MonitorHandler, which does the actual
 * receiver registration. Unregistration is delayed unless it comes from release, so a register
 * request that arrives during the delay cancels it. Both receivers hold a weak reference back to
 * the monitor and pass each broadcast to a snapshot of the listener list. Registering the battery
 * receiver also copies the sticky battery intent into the BatteryState singleton. Call release
 * when done.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Monitor for various battery states.
 */
public final class ChargeStateMonitor {

    /**
     * The application context, so the registrations are not tied to the context that was passed
     * in.
     */
    Context appContext;
    /**
     * Kept in insertion order with no duplicates. The receivers iterate over a copy, so a callback
     * can add or remove listeners without a ConcurrentModificationException.
     */
    final List<PowerListener> listeners;
    PowerConnectReceiver powerReceiver;
    BatteryLevelReceiver batteryReceiver;
    /**
     * These flags make repeated register or unregister requests no-ops.
     */
    boolean powerReceiverRegistered = false;
    boolean batteryReceiverRegistered = false;
    public MonitorHandler handler;
    /**
     * Both are fixed in the private constructor: suppressUpdates is false and callbackHandler is
     * null. Broadcasts therefore arrive on the main thread, and every battery broadcast reaches
     * the listeners.
     */
    final boolean suppressUpdates;
    final Handler callbackHandler;

    /**
     * The byte argument is not read, and the public constructor delegates here.
     */
    private ChargeStateMonitor(Context context, byte dummy) {
        this.appContext = context.getApplicationContext();
        this.powerReceiver = new PowerConnectReceiver(this);
        this.batteryReceiver = new BatteryLevelReceiver(this);
        this.handler = new MonitorHandler(this);
        this.listeners = new ArrayList<>();
        this.suppressUpdates = false;
        this.callbackHandler = null;
    }

    /**
     * @param context Any context from within your application.
     */
    public ChargeStateMonitor(Context context) {
        this(context, (byte) 0);
    }

    /**
     * Release this object after use: drops all listeners, unregisters the receivers and clears pending messages.
     */
    public final void release() {
        // Listeners are cleared first, so any broadcast delivered afterwards notifies nobody. The
        // receivers are then unregistered at once rather than through delayed messages, and
        // pending messages are dropped so a queued register cannot add a receiver back.
        listeners.clear();
        scheduleUnregisterPowerReceiver(true);
        scheduleUnregisterBatteryReceiver(true);
        handler.removeCallbacksAndMessages(null);
        if (callbackHandler != null) {
            callbackHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Add a PowerListener to monitor power state changes.
     * @param listener A PowerListener instance to register. Null is ignored.
     */
    public final void addListener(PowerListener listener) {
        if (listener != null) {
            // Removing before adding keeps a single entry per equal listener and moves a re-added
            // listener to the end, so it is notified last.
            listeners.remove(listener);
            listeners.add(listener);
        }
    }

    /**
     * Schedule the power intent receiver to be registered with the system.
     */
    public final void scheduleRegisterPowerReceiver() {
        // Both pending power messages are cancelled so only the latest request takes effect. For
        // example, an unregister queued 300 ms earlier is dropped and the receiver stays
        // registered.
        handler.removeMessages(258);
        handler.removeMessages(257);
        handler.sendEmptyMessage(257);
    }

    /**
     * Schedule the power intent receiver to be unregistered from the system.
     * @param fromReleaseMethod
     * true to unregister immediately.
     * false to unregister after a short delay.
     */
    public final void scheduleUnregisterPowerReceiver(boolean fromReleaseMethod) {
        handler.removeMessages(258);
        handler.removeMessages(257);
        if (fromReleaseMethod) {
            unregisterPowerReceiver();
        } else {
            // The 500 ms delay lets a register call made within that window cancel the unregister
            // instead of removing and re-adding the receiver.
            handler.sendEmptyMessageDelayed(258, 500);
        }
    }

    /**
     * Cancels any pending battery register or unregister, then posts the battery registration to
     * run after one second.
     */
    public final void scheduleRegisterBatteryReceiver() {
        handler.removeMessages(259);
        handler.removeMessages(260);
        handler.sendEmptyMessageDelayed(259, 1000L);
    }
    /**
     * Schedule the battery intent receiver to be unregistered from the system.
     * @param fromReleaseMethod
     * true to unregister immediately.
     * false to unregister after a short delay.
     */
    public final void scheduleUnregisterBatteryReceiver(boolean fromReleaseMethod) {
        handler.removeMessages(259);
        handler.removeMessages(260);
        if (fromReleaseMethod) {
            unregisterBatteryReceiver();
        } else {
            // Unregistering waits two seconds, so a register call made within that time cancels
            // it.
            handler.sendEmptyMessageDelayed(260, 2000L);
        }
    }

    /**
     * Unregister the power intent receiver from the system.
     */
     final void unregisterPowerReceiver() {
        if (powerReceiverRegistered) {
            // The flag is cleared before unregistering and exceptions are swallowed. A failed
            // unregister therefore still marks the receiver as unregistered, and a later register
            // request will try again.
            powerReceiverRegistered = false;
            try {
                appContext.unregisterReceiver(powerReceiver);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Unregister the battery intent receiver from the system.
     */
     final void unregisterBatteryReceiver() {
        if (batteryReceiverRegistered) {
            batteryReceiverRegistered = false;
            try {
                appContext.unregisterReceiver(batteryReceiver);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Runs the scheduled registration and unregistration of the system broadcast receivers
     * (power connected / disconnected and battery changed) on the main looper.
     * Messages: 257 register power, 258 unregister power, 259 register battery, 260 unregister battery.
     */
    public final class MonitorHandler extends WeakHandler<Object> {

        public MonitorHandler(ChargeStateMonitor monitor) {
            super(monitor, Looper.getMainLooper());
        }

        @Override
        protected final void dispatch(Object obj, Message msg) {
            ChargeStateMonitor monitor = (ChargeStateMonitor) obj;
            switch (msg.what) {
                // Registers for power connected and power disconnected at the lowest priority,
                // with callbacks delivered through callbackHandler.
                case 257:
                    if (!monitor.powerReceiverRegistered) {
                        monitor.powerReceiverRegistered = true;
                        IntentFilter filter = new IntentFilter();
                        filter.addAction(Intent.ACTION_POWER_CONNECTED);
                        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
                        filter.setPriority(IntentFilter.SYSTEM_LOW_PRIORITY);
                        try {
                            monitor.appContext.registerReceiver(monitor.powerReceiver, filter, null, monitor.callbackHandler);
                        } catch (Exception ignored) {
                        }
                    }
                    break;
                case 258:
                    monitor.unregisterPowerReceiver();
                    break;
                case 259:
                    if (!monitor.batteryReceiverRegistered) {
                        monitor.batteryReceiverRegistered = true;
                        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                        try {
                            // Resetting the last values makes the first broadcast after
                            // registration count as a change; -1 + 2 evaluates to 1.
                            monitor.batteryReceiver.lastLevel = -1;
                            monitor.batteryReceiver.lastStatus = -1 + 2;
                            // ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns the
                            // latest battery intent at once, which seeds BatteryState without
                            // waiting for a broadcast.
                            Intent batteryIntent = monitor.appContext.registerReceiver(monitor.batteryReceiver, filter, null,
                                    monitor.callbackHandler);
                            if (batteryIntent != null) {
                                // The plug type defaults to 0 (-1 + 1), and any positive value is
                                // treated as connected power.
                                int plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1 + 1);
                                if (plugged > 0) {
                                    BatteryState.getInstance(monitor.appContext).powerConnected = true;
                                } else {
                                    BatteryState.getInstance(monitor.appContext).powerConnected = false;
                                }
                                BatteryState.getInstance(monitor.appContext).level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                                BatteryState.getInstance(monitor.appContext).status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1 + 2);
                                BatteryState.getInstance(monitor.appContext).plugType = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1 + 1);
                            }
                        } catch (Exception e) {

                        }
                    }
                    break;
                case 260:
                    monitor.unregisterBatteryReceiver();
                    break;
            }
        }
    }

    /**
     * Notifies registered listeners of battery changes; when updates are suppressed, only of level or status changes.
     */
    static final class BatteryLevelReceiver extends BroadcastReceiver {
        /**
         * A weak reference, so a registered receiver does not keep the monitor reachable.
         */
        private final WeakReference<ChargeStateMonitor> ownerRef;
        private int lastLevel = -1;
        private int lastStatus;

        private BatteryLevelReceiver(ChargeStateMonitor eventBridge) {
            ownerRef = new WeakReference<>(eventBridge);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            ChargeStateMonitor eventBridge = ownerRef.get();
            if (eventBridge != null) {
                // When an extra is missing, the defaults evaluate to 45 and 4.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 90 - 45);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 2 + 2);
                // This starts true unless updates are suppressed. With suppression on, listeners
                // are told only when the level or status differs from the last values, so a second
                // broadcast at 45 with the same status would be skipped.
                boolean changed = !eventBridge.suppressUpdates;
                if (lastLevel != level || lastStatus != status) {
                    lastLevel = level;
                    lastStatus = status;
                    changed = true;
                }
                if (changed) {
                    // Listeners are called on a copy of the list, and null entries are skipped.
                    List<PowerListener> clients = new ArrayList<>(eventBridge.listeners);
                    for (PowerListener client : clients) {
                        if (client != null) {
                            client.onBatteryChanged(intent, level, status);
                        }
                    }
                }
            }
        }
    }

    /**
     * Notifies registered listeners when external power is connected or disconnected.
     */
    static final class PowerConnectReceiver extends BroadcastReceiver {
        private final WeakReference<ChargeStateMonitor> ownerRef;

        private PowerConnectReceiver(ChargeStateMonitor eventBridge) {
            ownerRef = new WeakReference<>(eventBridge);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                ChargeStateMonitor eventBridge = ownerRef.get();
                if (eventBridge != null) {
                    String action = intent.getAction();
                    if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                        // Each power action notifies every listener on a snapshot of the list, and
                        // any other action is ignored.
                        List<PowerListener> clients = new ArrayList<>(eventBridge.listeners);
                        for (PowerListener client : clients) {
                            client.onPowerConnected();
                        }
                    } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                        List<PowerListener> clients = new ArrayList<>(eventBridge.listeners);
                        for (PowerListener client : clients) {
                            client.onPowerDisconnected();
                        }
                    }
                }
            }
        }
    }
}
