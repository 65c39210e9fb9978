/*
 * Shows memory and battery meters whose buttons open the booster and battery-scan screens. Binding
 * runs updateMeters, which fills the memory meter from MemoryUsageMonitor and the battery meter
 * from BatteryOverride or BatteryState, and passes the battery values to an AdaptiveBuffer as
 * hints. With no battery-time estimate, updateMeters posts one check a second later. The buffer
 * answers through onBufferChanged, which stores the time and rebinds a visible card so the meter
 * shows hours and minutes. setLockerShown clears the estimate and animates the meters when the
 * locker appears, and stops them when it hides.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.taldario.locker.sdk.R;
import com.taldario.performance.card.RoundProgressView;

import java.text.DecimalFormat;

import org.af.cardlist.CardListApi;
import org.af.cardlist.core.BaseCardModel;

public class PerformanceCard2 extends CardViewHolder<PerformanceCard> implements AdaptiveBuffer.BufferListener {

    /**
     * The same object as the base model once bound. It is kept typed so onBufferChanged can rebind
     * the card.
     */
    private PerformanceCard cardModel;

    private RoundProgressView memoryMeter;
    private RoundProgressView batteryMeter;
    private Context context;

    private MemoryUsageMonitor memoryInfo;

    /**
     * Kept so onBufferChanged can rebind at the last position, and only while the view is on
     * screen.
     */
    private int position;
    private boolean visible;

    @Override
    public final void bindModel(PerformanceCard cardModel, int position) {
        bindCard(cardModel, position);
    }

    @Override
    public void bindData(BaseCardModel cardModel, int position) {
        bindCard((PerformanceCard) cardModel, position);
    }

    public PerformanceCard2(Context context, CardListApi cardListApi) {
        super(context, cardListApi);
        this.context = context;
        memoryInfo = new MemoryUsageMonitor(context);
    }

    private void bindCard(PerformanceCard cardModel, int position) {
        super.bindModel(cardModel, position);
        this.position = position;
        this.cardModel = cardModel;
        updateMeters();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.layout_performance_card;
    }

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        memoryMeter = (RoundProgressView) view.findViewById(R.id.rpv_memory);
        batteryMeter = (RoundProgressView) view.findViewById(R.id.rpv_battery);

        memoryMeter.setPerformanceName(R.string.pc_performance_name_memory);
        memoryMeter.setBtnName(R.string.pc_memory_performance_button);

        batteryMeter.setPerformanceName(R.string.pc_performance_name_battery);
        batteryMeter.setBtnName(R.string.pc_battery_performance_button);

        memoryMeter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons pass the same event tag, which is empty only when no model is bound
                // yet.
                String event = model != null ? "locker_double_clean" : "";
                SceneRouter.openBoosterResult(context, event);
                reportEvent("locker_double_boost_btn", event);
                reportClick();
            }
        });

        batteryMeter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String event = model != null ? "locker_double_clean" : "";
                SceneRouter.openBatteryScan(context, event);
                reportEvent("locker_double_battery_btn", event);
                reportClick();
            }
        });

        // The buffer uses the application context and calls back into this holder. It exists only
        // after inflation, so updateMeters calls made before that give no hints.
        buffer = new AdaptiveBuffer(getContext().getApplicationContext());
        buffer.listener = this;
    }

    AdaptiveBuffer buffer;

    @Override
    public void onViewVisible(View view) {
        // visible gates the rebind in onBufferChanged.
        visible = true;
        super.onViewVisible(view);
    }

    @Override
    public void onViewCompletelyInvisible(View view) {
        visible = false;
        super.onViewCompletelyInvisible(view);
    }

    @Override
    public final void onRefresh() {
        super.onRefresh();

        // Asks the buffer's sampler to refresh. Nothing happens before inflation or when the
        // buffer has no sampler.
        if (buffer != null) {
            if (buffer.sampler != null) {
                buffer.sampler.refresh();
            }
        }
    }

    /**
     * True while a delayed buffer check is posted. Only onBufferChanged clears it, so at most one
     * check is queued at a time.
     */
    private boolean updatePending;

    @Override
    public final void setLockerShown(boolean lockerShown) {
        super.setLockerShown(lockerShown);

        // Clearing batteryTime makes updateMeters drop the shown estimate and post a fresh check
        // unless one is pending. Both meters then animate from current readings.
        if (lockerShown) {
            batteryTime = 0;
            updateMeters();
            if (cardModel != null) {
                if (memoryMeter != null) {
                    if (memoryInfo == null) {
                        memoryInfo = new MemoryUsageMonitor(context);
                    }
                    float memoryLoad = memoryInfo.getMemoryUsage();
                    memoryMeter.setMeterPercentWithAnimation(memoryLoad);
                }

                if (batteryMeter != null) {
                    int percentage;
                    if (BatteryOverride.enabled) {
                        percentage = BatteryOverride.primaryValue;
                    } else {
                        percentage = BatteryState.getInstance(context).level;
                    }
                    // The level is a percentage, so 75 becomes 0.75 for the meter.
                    batteryMeter.setMeterPercentWithAnimation((float) percentage / 100);
                }
            }
        } else {
            // Animations are stopped only when a model is bound, the same condition under which
            // they start.
            if (cardModel != null) {
                if (memoryMeter != null) {
                    memoryMeter.stopAnimation();
                }
                if (batteryMeter != null) {
                    batteryMeter.stopAnimation();
                }
            }
        }
    }

    /**
     * Each meter is filled only once its view is inflated; before that the call does nothing for
     * it.
     */
    private synchronized void updateMeters() {
        if (memoryMeter != null) {
            if (memoryInfo == null) {
                memoryInfo = new MemoryUsageMonitor(context);
            }
            float memoryLoad = memoryInfo.getMemoryUsage();
            // kB counts are divided by 1024 * 1024, giving GB shown with two decimals, so 1572864
            // becomes "1.50".
            float availableMemory = (float) (memoryInfo.totalMemory - ProcessMemory.getUsedMemory())
                    / (1024 * 1024);
            float totalMemory = (float) (memoryInfo.totalMemory) / (1024 * 1024);

            // The pattern prints exactly two decimals and at least one integer digit, so 0.5 shows
            // as "0.50".
            DecimalFormat df = new DecimalFormat("0.00");
            memoryMeter.setProgress(memoryLoad);

            memoryMeter.setLeftNumber(df.format(availableMemory));
            memoryMeter.setLeftUnit("GB");
            memoryMeter.setRightNumber("/ " + df.format(totalMemory));
            memoryMeter.setRightUnit("GB");
        }

        if (batteryMeter != null) {
            int percentage;
            // With the override on, the meter and the buffer hints take BatteryOverride's values.
            // Otherwise BatteryState supplies the level and status.
            if (BatteryOverride.enabled) {
                percentage = BatteryOverride.primaryValue;
                if (buffer != null) {
                    buffer.setSizeHints(BatteryOverride.primaryValue, BatteryOverride.secondaryValue);
                }
            } else {
                percentage = BatteryState.getInstance(context).level;
                int primaryValue = BatteryState.getInstance(context).level;
                int secondaryValue = BatteryState.getInstance(context).status;
                if (buffer != null) {
                    buffer.setSizeHints(primaryValue, secondaryValue);
                }
            }
            batteryMeter.setProgress((float) percentage / 100);
            // A non-zero batteryTime comes from onBufferChanged. BatteryTimes.estimate turns it
            // into hours and minutes, and minutes are raised to at least 1. Example: {0, 0} shows
            // "1" minutes with the hour fields blank, and {2, 15} shows 2 hours 15 minutes.
            if (batteryTime != 0) {
                int[] availableBatteryTime = BatteryTimes.estimate(batteryTime);
                if (availableBatteryTime[1] <= 0) {
                    availableBatteryTime[1] = 1;
                }

                if (batteryMeter != null) {
                    if (availableBatteryTime[0] > 0) {
                        batteryMeter.setLeftNumber(String.valueOf(availableBatteryTime[0]));
                        batteryMeter.setLeftUnit(R.string.pc_battery_available_hours);
                        batteryMeter.setRightNumber(String.valueOf(availableBatteryTime[1]));
                        batteryMeter.setRightUnit(R.string.pc_battery_available_minutes);
                    } else {
                        batteryMeter.setLeftNumber("");
                        batteryMeter.setLeftUnit("");
                        batteryMeter.setRightNumber(String.valueOf(availableBatteryTime[1]));
                        batteryMeter.setRightUnit(R.string.pc_battery_available_minutes);
                    }
                }
            } else if (!updatePending) {
                updatePending = true;
                // After 1000 ms a known estimate (not -1) goes to the buffer's listener at once.
                // Otherwise the buffer is marked as waiting for a level and, if it has recorded a
                // last level, asked to estimate from it.
                batteryMeter.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (buffer != null) {
                            AdaptiveBuffer current = buffer;
                            if (current.estimatedTime != -1L) {
                                if (current.listener != null) {
                                    Math.random();
                                    Math.random();
                                    long now = System.currentTimeMillis();
                                    // Example: a sample 120,000 ms old gets timeOffset added. A
                                    // sample 300,000 ms old, or a clock now earlier than
                                    // lastSampleTime, passes estimatedTime unchanged.
                                    long time = current.estimatedTime;
                                    // within five minutes of the last sample the offset is added
                                    long estimate = now >= current.lastSampleTime
                                            && now - current.lastSampleTime < 300000L
                                            ? current.estimatedTime + (long) current.timeOffset
                                            : time;
                                    current.listener.onBufferChanged(estimate);
                                }
                            } else {
                                current.waitingForLevel = true;
                                if (current.lastLevel != -1) {
                                    current.estimate(current.lastLevel);
                                }
                            }
                        }
                    }
                }, 1000);
            }
        }
    }

    /**
     * Battery time from the buffer. 0 means no estimate yet, which makes updateMeters post a
     * check.
     */
    private long batteryTime;

    @Override
    public final void onBufferChanged(long time) {
        // The rebind runs updateMeters with the new time. updatePending is cleared only
        // afterwards, so that rebind cannot post another check.
        batteryTime = time;
        if (visible && cardModel != null) {
            bindCard(cardModel, position);
        }
        updatePending = false;
    }
}
