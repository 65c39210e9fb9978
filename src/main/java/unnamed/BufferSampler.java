/*
 * Remembers the last battery level and turns it into a battery-time estimate through
 * BatteryTimeEstimator, which goes to the size listener. applySize and requestSize both store a
 * level and sample at once, and refresh repeats the sample with the stored level. The listeners
 * must be registered first, because a sample made without a size listener is dropped.
 */
package unnamed;

import android.content.Context;

/**
 * Samples the remaining battery time for a battery level and reports it to its size listener.
 */
public final class BufferSampler {
    private final Context context;
    private MemorySampler.RateListener rateListener;
    private MemorySampler.SizeListener sizeListener;
    /**
     * -1 means no level yet, so refresh does nothing until a level arrives.
     */
    private int level = -1;

    BufferSampler(Context context) {
        this.context = context;
    }

    public void register(MemorySampler.RateListener rateListener, MemorySampler.SizeListener sizeListener) {
        this.rateListener = rateListener;
        this.sizeListener = sizeListener;
    }

    /**
     * Samples at a new battery level.
     */
    public void applySize(int level) {
        this.level = level;
        refresh();
    }

    /**
     * Asks again at the given level, when the last answer was unknown.
     */
    public void requestSize(int level) {
        applySize(level);
    }

    /**
     * Samples again at the last level, since the device's settings (brightness, radios) may have
     * changed.
     */
    public void refresh() {
        // A negative level is stored but never sampled.
        if (level >= 0 && sizeListener != null) {
            sizeListener.onSizeChanged(BatteryTimeEstimator.estimateBatteryTime(context, level));
        }
    }
}
